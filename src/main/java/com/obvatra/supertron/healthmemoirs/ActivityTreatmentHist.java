/*
 * Shows the medication history recorded for one doctor and the current member profile, and lets
 * the user share it. onCreate reads the doctor ID from the intent. initializeViews then sets up
 * the RecyclerView and runs the database query that fills the header names and the list. The share
 * menu item checks connectivity and starts an AsyncTask that posts device, user, profile and
 * doctor IDs on a background thread. Back on the main thread, the task either opens a share with
 * the subject and URL held in preferences or shows the stored message.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.DocHistAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityTreatmentHist extends AppCompatActivity implements View.OnClickListener {

    /**
     * Doctor ID from the "doctorid" extra; it selects both the local records and the share
     * request.
     */
    String docid;

    DocHistAdapter historyadapter;
    TextView tv_patient_name, tv_doc_name;

    List<Medicationlist> medilist = new ArrayList<>();
    List<Medicationlist> medilist_exp = new ArrayList<>();
    ProgressDialog pDialog1;

    Context context;
    HMDatabaseHandler db;

    RecyclerView exp_list;

    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_hist);

        context = ActivityTreatmentHist.this;
        db = new HMDatabaseHandler(context);
        cd = new ConnectionDetector(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enables the toolbar's up arrow, which is handled as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The intent must carry extras, because getExtras() is used without a null check.
        docid = getIntent().getExtras().getString("doctorid");

        initializeViews();

    }

    private void initializeViews() {
        // This dialog is replaced by a new one in the share task's onPreExecute.
        pDialog1 = new ProgressDialog(ActivityTreatmentHist.this);

        tv_patient_name = (TextView) findViewById(R.id.patient_name);
        tv_doc_name = (TextView) findViewById(R.id.doc_name);

        exp_list = (RecyclerView) findViewById(R.id.exp_list);
        exp_list.setLayoutManager(new LinearLayoutManager(this));
        exp_list.setItemAnimator(new DefaultItemAnimator());

        prepareresource();

    }


    private void prepareresource() {

        if (medilist.size() > 0)
            medilist.clear();

        if (medilist_exp.size() > 0)
            medilist_exp.clear();


        // The same query fills two lists: the first row of this one supplies the header names, and
        // the second list backs the adapter. With no rows, the headers keep their layout text and
        // no adapter is set.
        medilist = db.getMedicationListBY(docid, HMUtils.get_memeberid(context));

        if (medilist.size() > 0) {
            tv_patient_name.setText(medilist.get(0).getProf_name());
            tv_doc_name.setText(medilist.get(0).getDoc_name());
        }

        medilist_exp = db.getMedicationListBY(docid, HMUtils.get_memeberid(context));
        if (medilist_exp.size() > 0) {
            historyadapter = new DocHistAdapter(context, R.layout.list_profiles_doctor, medilist_exp, "");
            exp_list.setAdapter(historyadapter);
            historyadapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();

                break;

            case R.id.action_share:
                // Sharing needs the network; when offline, the item only shows the msg_internet
                // toast.
                if (cd.isConnected()) {
                    new ShareTreatmentHisory().execute();
                } else {
                    HMUtils.showToastShort(context, context.getResources().getString(R.string.msg_internet));

                }
                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    // Posts the share request for this doctor's history, then opens the share chooser
    class ShareTreatmentHisory extends AsyncTask<String, String, String> {

        /**
         * Set from the server call's result on the background thread and read in onPostExecute; it
         * stays false when the call throws.
         */
        boolean flag = false;

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pDialog1 = new ProgressDialog(context);
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }

        protected String doInBackground(String... args) {
            // Building Parameters
            try {
                // The generic preferences are reset before the request, and onPostExecute reads
                // the share subject, URL or message back from preferences afterwards.
                HMUtils.setGenericPreferences(context, "");
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
                // device_type is the fixed value "A"; user_id is trimmed, while the profile ID is
                // sent as stored.
                params.add(new BasicNameValuePair("device_type", "A"));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
                params.add(new BasicNameValuePair("profile_id", HMUtils.get_memeberid(context)));
                params.add(new BasicNameValuePair("doctor_id", docid));
                params.add(new BasicNameValuePair("type", "doctor"));
                Log.d("sharevalues_posted", params.toString());
                flag = HMRestCallManager.getInstance(context).addshare(params);
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog *
         */
        @SuppressWarnings("deprecation")
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once done
            pDialog1.dismiss();

            // On success the share goes out with the subject and URL from preferences. On failure,
            // including an exception in doInBackground, the stored message is shown in a long
            // toast.
            if (flag) {
                HMUtils.shareAll1(context, HMUtils.getGenericShareSubject(context), HMUtils.getGenericShareurl(context));
            } else {
                pDialog1.dismiss();

                HMUtils.showToastLong(context, HMUtils.getGenericMsgPreferences(context));

            }
        }

    }


}
