/*
 * Stand-in for Google Play services' GoogleApiClient. play-services-base is served, but its client
 * only connects an API through that API's own client, and the one API the app adds, App Indexing
 * (play-services-appindexing), is not served; nor is there a Play services process to bind to.
 * So the client only keeps the APIs it was built with and whether connect() or disconnect() was
 * called last.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final List<Api> apis;
    private boolean connected;

    GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public static final class Builder {
        private final List<Api> apis = new ArrayList<Api>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
