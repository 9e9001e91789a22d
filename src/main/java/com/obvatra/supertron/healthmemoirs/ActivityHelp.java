/*
 * Shows a help screen that sets up the toolbar and the shared navigation drawer, then fills one
 * text view with text from HMUtils.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

public class ActivityHelp extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    private Drawer result;
    Context mContext;
    TextView tv_help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_inc);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        result = HMUtils.setNavigation(mContext, savedInstanceState, toolbar);

        initializeViews();
    }

    private void initializeViews() {
        tv_help = (TextView) findViewById(R.id.tv_help);
        // The text is whatever HMUtils.get_emergency_login returns for the content string
        // resource; tv_help must be looked up first.
        tv_help.setText(HMUtils.get_emergency_login(mContext,mContext.getString(R.string.content)));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Every item just closes the start-side drawer, and returning true marks the tapped item
        // as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View v) {

    }

}
