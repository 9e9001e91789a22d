/*
 * Lists one kind of stored health reading (blood pressure, sugar or weight), chosen by the "from"
 * extra of the launching intent. When the if_post extra is "yes", a background task first
 * downloads readings through HMRestCallManager and stores them in HMDatabaseHandler, then shows
 * the list. Otherwise the list is read from the database straight away. Both paths end in
 * prepareresource, which re-queries the database, builds a new adapter and shows the empty-message
 * view when nothing comes back. The add menu item opens the matching entry screen, and a public
 * static field exposes the live instance between onCreate and onDestroy.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

import com.obvatra.supertron.healthmemoirs.adapter.HCAdapter;
import com.obvatra.supertron.healthmemoirs.adapter.HCBPAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.HealthChecker;
import com.obvatra.supertron.healthmemoirs.classtype.HealthCheckerBP;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

public class ActivityHealthStatistics extends AppCompatActivity {

    Context context;
    String from_flag;
    TextView msg;
    Drawer result;
    HCBPAdapter hcbpAdapter;
    HCAdapter hcAdapter;
    RecyclerView rv_data_list;
    List<HealthCheckerBP> hcbp_list = new ArrayList<HealthCheckerBP>();
    List<HealthChecker> hc_list = new ArrayList<HealthChecker>();
    HMDatabaseHandler db;
    ProgressDialog pDialog;
    /**
     * Keeps this default unless the intent carries an if_post extra; only the exact value "yes"
     * triggers a download in onCreate.
     */
    String if_post = "lk";

    /**
     * Public and static so the current screen can be reached without a reference; onDestroy clears
     * it only if it still points at the instance being destroyed.
     */
    public static ActivityHealthStatistics activityHealthStatistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityHealthStatistics = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_statistics);
        context = this;
        // from_flag drives the title, which table is loaded and which add screen opens, so the
        // launching intent must carry extras with this key.
        from_flag = getIntent().getExtras().getString(getString(R.string.from));
        try {
            // Passing the current if_post as the default keeps it when the key is absent; any
            // exception is printed and the default stays in place.
            if_post = getIntent().getExtras().getString(getString(R.string.if_post), if_post);

        } catch (Exception e) {
            e.printStackTrace();


        }

        db = new HMDatabaseHandler(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (from_flag.equals(getString(R.string.bp_post))) {
            getSupportActionBar().setTitle("Blood Pressure");
        } else if (from_flag.equals("sugar_post")) {
            getSupportActionBar().setTitle("Sugar");
        } else if (from_flag.equals("weight_post")) {
            getSupportActionBar().setTitle("Weight");
        } else {
            // Any flag other than the three *_post values is used as the title itself, e.g. the
            // plain blood pressure, sugar or weight string from R.string.
            getSupportActionBar().setTitle(from_flag);
        }

        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        // Must run before either load path below, since both use msg, rv_data_list and pDialog
        // created there.
        initializeViews();

        if (if_post.equals("yes")) {

            prepareDownload();
        } else {
            prepareresource(from_flag);
        }

    }

    /**
     * Only the three *_post flags start a task, and sugar and weight share DownloadHClist; any
     * other flag starts nothing, so no list is loaded on this path.
     */
    private void prepareDownload() {
        if (from_flag.equals(getString(R.string.bp_post))) {

            new Downloadbplist().execute();
        } else if (from_flag.equals("sugar_post")) {
            new DownloadHClist().execute();
        } else if (from_flag.equals("weight_post")) {
            new DownloadHClist().execute();
        }

    }

    /**
     * Each block accepts both the display-name form and the *_post form of its flag, so one screen
     * serves both the local and the download path.
     */
    public void prepareresource(String from_flag) {
        if (from_flag.equals(getString(R.string.blood_pressure)) || from_flag.equals(getString(R.string.bp_post)) ) {
            // Clearing first empties the list still held by the previous adapter before the field
            // is pointed at the fresh query result.
            if (hcbp_list.size() > 0) {
                hcbp_list.clear();
            }

            hcbp_list = db.getAllHCBP("");
            // A new adapter is built on every call rather than updating the old one; with zero
            // rows the old adapter is left attached and only the message is shown.
            if (hcbp_list.size() > 0) {
                hcbpAdapter = new HCBPAdapter(context, R.layout.list_item_bp, hcbp_list,"dashboard");
                rv_data_list.setAdapter(hcbpAdapter);
                hcbpAdapter.notifyDataSetChanged();
                msg.setVisibility(View.GONE);
            } else {
                msg.setVisibility(View.VISIBLE);
            }
        }
        if (from_flag.equals(getString(R.string.weight)) || from_flag.equals("weight_post")) {
            if (hc_list.size() > 0) {
                hc_list.clear();
            }

            // Sugar and weight both come from getAllHC filtered by a type string, and share
            // hc_list and hcAdapter; the same type string is passed to the adapter.
            hc_list = db.getAllHC("weight");
            if (hc_list.size() > 0) {
                // The weight and sugar rows reuse the blood pressure row layout.
                hcAdapter = new HCAdapter(context, R.layout.list_item_bp, hc_list,"weight");
                rv_data_list.setAdapter(hcAdapter);
                hcAdapter.notifyDataSetChanged();
                msg.setVisibility(View.GONE);
            } else {
                msg.setVisibility(View.VISIBLE);
            }
        }
        if (from_flag.equals(getString(R.string.sugar)) || from_flag.equals("sugar_post")) {
            if (hc_list.size() > 0) {
                hc_list.clear();
            }

            hc_list = db.getAllHC("sugar");
            if (hc_list.size() > 0) {
                hcAdapter = new HCAdapter(context, R.layout.list_item_bp, hc_list,"sugar");
                rv_data_list.setAdapter(hcAdapter);
                hcAdapter.notifyDataSetChanged();
                msg.setVisibility(View.GONE);
            } else {
                msg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initializeViews() {
        // Not cancelable by Back or an outside touch, so the dialog stays up until a download task
        // dismisses it in onPostExecute.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setMessage("Please Wait");

        msg = (TextView) findViewById(R.id.msg);
        rv_data_list = (RecyclerView) findViewById(R.id.rv_data_list);
        // A RecyclerView draws no rows until it has a layout manager.
        rv_data_list.setLayoutManager(new LinearLayoutManager(this));
        rv_data_list.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onDestroy() {
        // Comparing first stops an older instance being destroyed late from wiping out a newer
        // instance's reference.
        if (activityHealthStatistics == this) {
            activityHealthStatistics = null;
        }
        super.onDestroy();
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
                // Opens the add screen matching the flag, accepting both flag forms, and always
                // passes the hc string as its "from" extra; an unmatched flag opens nothing.
                if (from_flag.equals(getString(R.string.blood_pressure)) || from_flag.equals(getString(R.string.bp_post))) {
                    Intent intent = new Intent(context, ActivityAddStatisticsBloodPressure.class);
                    intent.putExtra(getString(R.string.from), getString(R.string.hc));
                    startActivity(intent);
                } else if (from_flag.equals(getString(R.string.sugar)) || from_flag.equals("sugar_post")) {
                    Intent intent = new Intent(context, ActivityAddStatisticsSugar.class);
                    intent.putExtra(getString(R.string.from), getString(R.string.hc));
                    startActivity(intent);
                } else if (from_flag.equals(getString(R.string.weight)) || from_flag.equals("weight_post")) {
                    Intent intent = new Intent(context, ActivityAddStatisticsWeight.class);
                    intent.putExtra(getString(R.string.from), getString(R.string.hc));
                    startActivity(intent);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground runs the network call, and
     * onPostExecute dismisses the dialog and reloads from the database back on the UI thread.
     */
    public class Downloadbplist extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Rows are inserted only when the download call returns true; on false the database
            // keeps whatever it already held.
            if (HMRestCallManager.getInstance(context).download_bplist()) {
                db.insertBp(context);

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog.dismiss();

            // Runs whether or not the download succeeded, so the list always reflects the
            // database's current contents.
            prepareresource(from_flag);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.show();
        }
    }

    /**
     * Same flow as Downloadbplist but for the shared sugar/weight list; prepareresource then picks
     * the type by from_flag.
     */
    public class DownloadHClist extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if (HMRestCallManager.getInstance(context).download_hclist()) {
                db.insertHC(context);

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog.dismiss();

            prepareresource(from_flag);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.show();
        }
    }
}
