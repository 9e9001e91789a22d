/*
 * Sets up a medicine detail screen with the toolbar, the navigation drawer and references to its
 * text and image views. It reuses the doctor menu, where the add action opens ActivityAddDoc, home
 * acts as back and search does nothing. The views are looked up once in initializeViews after
 * setContentView, since findViewById only works once the layout is set.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

public class ActivityMedicineDetails extends AppCompatActivity implements View.OnClickListener {

    Context context;
    Drawer result;
    private TextView tv_medicine,tv_dosage1,tv_dosage2,tv_med_profile,tv_med_name,tv_med_time1,tv_med_time2,tv_quantity,tv_quantity1;
    private ImageView iv_med_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_medicine_details);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The drawer is built from the toolbar, so setSupportActionBar must run first.
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        initializeViews();
    }

    /**
     * Holds the view references so that other code in the class can fill them. Each lookup depends
     * on the layout set in onCreate.
     */
    private void initializeViews() {
        tv_medicine = (TextView) findViewById(R.id.tv_medicine);
        tv_med_profile = (TextView) findViewById(R.id.tv_med_profile);
        tv_med_name = (TextView) findViewById(R.id.tv_med_name);
        tv_dosage1 = (TextView) findViewById(R.id.tv_dosage1);
        tv_dosage2 = (TextView) findViewById(R.id.tv_dosage2);
        tv_med_time1 = (TextView) findViewById(R.id.tv_med_time1);
        tv_med_time2 = (TextView) findViewById(R.id.tv_med_time2);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        tv_quantity1 = (TextView) findViewById(R.id.tv_quantity1);
        iv_med_image = (ImageView) findViewById(R.id.iv_med_image);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        return true;
    }

    /**
     * Calls finish before the default back handling; either step alone would close this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Opens ActivityAddDoc without extras and leaves this screen on the back stack.
            case R.id.action_add:
                Intent intent = new Intent(context, ActivityAddDoc.class);
                startActivity(intent);

                break;
            // Search is consumed here, so the item gets no default handling.
            case R.id.action_search:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View view) {

    }
}
