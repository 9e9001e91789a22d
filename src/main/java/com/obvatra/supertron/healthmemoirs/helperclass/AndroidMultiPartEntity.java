/*
 * Counts upload progress. writeTo wraps the destination stream in CountingOutputStream before the
 * multipart body is written. Every write through that wrapper adds its byte count to a running
 * total and passes the total to the ProgressListener.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// Multipart entity that reports the bytes written so far to its listener.
public class AndroidMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public AndroidMultiPartEntity(final ProgressListener listener) {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, this.listener));
    }

    public interface ProgressListener {
        void transferred(long num);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;

        public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Writes the whole slice straight to out. FilterOutputStream's own array write goes
            // one byte at a time through write(int), which would count each byte twice.
            out.write(b, off, len);
            this.transferred += len;
            // The listener gets the cumulative total, not the chunk size: writes of 4096 and then
            // 1024 bytes report 4096, then 5120.
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }
}
