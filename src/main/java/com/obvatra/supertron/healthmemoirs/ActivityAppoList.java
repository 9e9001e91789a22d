/*
 * Lists appointments read from the local database, choosing the doctor or patient set by the
 * "from" extra passed in the launching Intent. On creation the list is drawn from stored rows
 * first. When a connection is available, DownloadAppointments then fetches appointments, saves
 * them to the database and redraws the list. onResume redraws from the database again, so the
 * screen always shows the local copy and never the server response directly. The add menu item
 * opens the family member picker.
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

import com.obvatra.supertron.healthmemoirs.adapter.AppoinmentAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Appointments;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

public class ActivityAppoList extends AppCompatActivity implements View.OnClickListener {


    RecyclerView rv_doc_name;
    AppoinmentAdapter appoadapter;
    TextView msg;
    Context context;
    HMDatabaseHandler db;
    private String from_flag;
    ConnectionDetector cd;
    Drawer result;
    private int theme = 0;
    private int style = 0;
    ProgressDialog pDialog1;
    private String title;
    /**
     * Replaced by each prepareresource call with a new list from the database; the adapter is
     * rebuilt around it each time.
     */
    List<Appointments> appolist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_inc);
        context = this;
        db = new HMDatabaseHandler(context);
        cd = new ConnectionDetector(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The launching Intent must carry extras, including the "from" and "title" keys;
        // prepareresource compares from_flag, so a missing value fails there.
        from_flag = getIntent().getExtras().getString(getString(R.string.from));
        title = getIntent().getExtras().getString(getString(R.string.title));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);

        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);

        // initializeViews must run before prepareresource, because prepareresource uses msg and
        // rv_doc_name, which it looks up.
        initializeViews();
        prepareresource();

        // Offline, the stored list is loaded again; online, the download task refreshes the
        // database and then redraws.
        if (cd.isConnected()) {
            new DownloadAppointments().execute();
        } else {
            prepareresource();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        prepareresource();
    }

    @Override
    protected void onDestroy() {
        if (pDialog1.isShowing()) {
            pDialog1.dismiss();
        }
        super.onDestroy();
    }

    private void prepareresource() {
        // The doc_appointment flag loads rows of type "doc"; any other flag value loads "pat".
        if (from_flag.equals(context.getString(R.string.doc_appointment))) {
            appolist = db.getAppointmentList("doc");
            if (appolist.size() > 0) {
                msg.setVisibility(View.GONE);
                appoadapter = new AppoinmentAdapter(context, R.layout.list_appoinments, appolist, from_flag);
                rv_doc_name.setAdapter(appoadapter);
                appoadapter.notifyDataSetChanged();
            } else {
                // Both branches set the same no-records text, so the message does not depend on
                // the flag.
                if (from_flag.equals(context.getString(R.string.doc_appointment))) {
                    msg.setText(R.string.no_records_msg);

                } else {
                    msg.setText(R.string.no_records_msg);
                }
                msg.setVisibility(View.VISIBLE);
            }
        } else {
            appolist = db.getAppointmentList("pat");
            if (appolist.size() > 0) {
                msg.setVisibility(View.GONE);
                appoadapter = new AppoinmentAdapter(context, R.layout.list_appoinments, appolist, from_flag);
                rv_doc_name.setAdapter(appoadapter);
                appoadapter.notifyDataSetChanged();
            } else {
                if (from_flag.equals(context.getString(R.string.doc_appointment))) {
                    msg.setText(R.string.no_records_msg);

                } else {
                    msg.setText(R.string.no_records_msg);
                }
                msg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initializeViews() {
        rv_doc_name = (RecyclerView) findViewById(R.id.rv_doc_name);
        rv_doc_name.setLayoutManager(new LinearLayoutManager(this));
        rv_doc_name.setItemAnimator(new DefaultItemAnimator());
        pDialog1 = new ProgressDialog(context);
        msg = (TextView) findViewById(R.id.msg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after super ends the activity even when back handling would otherwise
        // keep it.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_add:
                // Adding starts ActivityFamilyMembers with this list's appointment flag, so the member
                // choice comes before the appointment form.
                Intent intent = new Intent(context, ActivityFamilyMembers.class);
                intent.putExtra(getString(R.string.from), from_flag);
                intent.putExtra("title", getString(R.string.selectmembers));
                startActivity(intent);
                return true;
            case R.id.action_search:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows a modal progress dialog, downloads appointments, and stores them locally only if the
     * download call returns true.
     */
    public class DownloadAppointments extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            //download appointments
            if (HMRestCallManager.getInstance(context).download_appoinments()) {
                db.insertappointmentList(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            super.onPostExecute(results);
            // Redraws from the database whether or not the download succeeded, then removes the
            // dialog.
            prepareresource();

            if (pDialog1.isShowing()) {
                pDialog1.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }
    }

}
