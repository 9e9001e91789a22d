/*
 * Lists saved insurance entries from the local database in a RecyclerView and shows a no-records
 * message when there are none. The list is loaded from initializeViews during onCreate and again
 * on every onResume, so an entry saved on the add screen appears when the user returns. The add
 * menu item opens ActivityAddInsurance, and the home button closes the screen.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.InsuranceListingAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Insurancelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

public class ActivityInsuranceListing extends AppCompatActivity implements View.OnClickListener {
    Context context;
    Dialog dialog;
    Drawer result;
    TextView msg;
    private RecyclerView rv_prescriptions;
    List<Insurancelist> insurancelist = new ArrayList<Insurancelist>();
    HMDatabaseHandler db;
    InsuranceListingAdapter adapter;
    ConnectionDetector cd;
    ProgressDialog pDialog1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        cd = new ConnectionDetector(context);
        db = new HMDatabaseHandler(context);
        // initializeViews also loads the list, so db must already exist when it runs.
        initializeViews();
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
    }

    private void initializeViews() {
        rv_prescriptions = (RecyclerView) findViewById(R.id.rv_prescriptions);
        rv_prescriptions.setLayoutManager(new LinearLayoutManager(this));
        rv_prescriptions.setItemAnimator(new DefaultItemAnimator());
        msg = (TextView) findViewById(R.id.msg);
        prepareresource();

    }

    private void prepareresource() {
        // Clearing empties the list the current adapter holds before the field is replaced by a
        // new query result.
        if (insurancelist.size() > 0) {
            insurancelist.clear();
        }
        insurancelist = db.getAllInsurance();
        // On data a new adapter is built each time with an empty mode string; with no rows the old
        // adapter stays attached and only the message is changed.
        if (insurancelist.size() > 0) {
            msg.setVisibility(View.GONE);
            adapter = new InsuranceListingAdapter(context, R.layout.listbar_insurance, insurancelist, "");
            rv_prescriptions.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            msg.setVisibility(View.VISIBLE);
            // The message text is set only on the empty path, so its layout text shows until the
            // first empty result.
            msg.setText(R.string.no_records_msg);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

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

            case R.id.action_add:
                Intent intent = new Intent(context, ActivityAddInsurance.class);
                // Tells the add screen it was opened for a new insurance entry through the shared
                // "from" extra key.
                intent.putExtra(context.getString(R.string.from), context.getString(R.string.add_insurance));
                startActivity(intent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first launch the database is queried twice.
        prepareresource();
    }
}
