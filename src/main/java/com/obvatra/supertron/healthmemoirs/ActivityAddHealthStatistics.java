/*
 * Shows a health statistics menu with three buttons, each opening ActivityHealthStatistics for one
 * category: blood pressure, weight or sugar. The toolbar is set as the action bar before
 * HMUtils.setNavigation receives it, and the returned drawer is kept in result. Each launch passes
 * the category under the from key and "no" under the if_post key. Both keys come from string
 * resources, so the receiving screen must read the same resource keys.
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
import android.widget.Button;

import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

public class ActivityAddHealthStatistics extends AppCompatActivity implements View.OnClickListener {
    private Button bt_blood_pressure,bt_sugar,bt_weight;
    Context context;
    Drawer result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_statistics_home);
        context=this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Called only after setSupportActionBar, with the same toolbar and the saved state passed
        // through.
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        initializeViews();
    }

    private void initializeViews() {
        bt_blood_pressure=(Button)findViewById(R.id.bt_blood_pressure);
        bt_sugar=(Button)findViewById(R.id.bt_sugar);
        bt_weight=(Button)findViewById(R.id.bt_weight);
        bt_blood_pressure.setOnClickListener(this);
        bt_weight.setOnClickListener(this);
        bt_sugar.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow runs onBackPressed, but every item, home included, still returns whatever
        // the superclass returns.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        // These are three separate ifs, but a view equals at most one button, so a click starts at
        // most one activity. Each launch sets if_post to "no".
        if(v == bt_blood_pressure)
        {
            Intent blood = new Intent(context, ActivityHealthStatistics.class);
            blood.putExtra(context.getString(R.string.from), context.getString(R.string.blood_pressure));
            blood.putExtra(context.getString(R.string.if_post), "no");
            startActivity(blood);
        }
        if(v == bt_weight)
        {
            Intent weightintent = new Intent(context, ActivityHealthStatistics.class);
            weightintent.putExtra(context.getString(R.string.from), context.getString(R.string.weight));
            weightintent.putExtra(context.getString(R.string.if_post), "no");
            startActivity(weightintent);
        }
        if(v == bt_sugar)
        {
            Intent sugar = new Intent(context, ActivityHealthStatistics.class);
            sugar.putExtra(context.getString(R.string.from), context.getString(R.string.sugar));
            sugar.putExtra(context.getString(R.string.if_post), "no");
            startActivity(sugar);
        }
    }
}
