/*
 * Stand-in for TedPicker's ImagePickerActivity (com.gun0912:tedpicker is not served): a small
 * picker that lists the image files of the shared Pictures folder and of the app's own pictures
 * folder as a checkable list. Images passed in under "image_uris" start checked. Done returns
 * RESULT_OK with the checked files under "image_uris" as Uris whose text is the file's absolute
 * path (the upload does new File(uri.toString())); Back cancels.
 */
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePickerActivity extends Activity {
    public static final String EXTRA_IMAGE_URIS = "image_uris";

    private static Config config = new Config();
    private final List<File> images = new ArrayList<File>();
    private ListView listView;

    public static void setConfig(Config config) {
        ImagePickerActivity.config = config != null ? config : new Config();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addImages(getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        List<String> names = new ArrayList<String>();
        for (File file : images) {
            names.add(file.getName());
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, names));

        ArrayList<Uri> chosen = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_URIS);
        if (chosen != null) {
            for (Uri uri : chosen) {
                for (int i = 0; i < images.size(); i++) {
                    if (images.get(i).getAbsolutePath().equals(uri.toString())) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }

        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0; i < images.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        uris.add(Uri.parse(images.get(i).getAbsolutePath()));
                    }
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra(EXTRA_IMAGE_URIS, uris);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(done, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void addImages(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".bmp")
                    || name.endsWith(".webp"))) {
                images.add(file);
            }
        }
    }
}
