/*
 * Lets the user add a new emergency contact or edit an existing one, then posts it to the server
 * and refreshes the local copy. The "from" extra chooses the mode: "adapter" means edit, so the
 * contact id is read, the fields are prefilled from the database, and that id is sent with the
 * request. Save runs getAllData, which validates the input and starts AddemergencyContact. On
 * success that task chains DownloadEmergenceyContact to refetch the contacts into the database.
 * Both tasks share pDialog1, which is shown before the post and dismissed by whichever task ends
 * the chain.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvatra.supertron.healthmemoirs.adapter.EmergencyContactAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.EmergencyContact;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityAddEmergencyContacts extends AppCompatActivity implements View.OnClickListener {
    Context context;
    HMDatabaseHandler db;
    ConnectionDetector cd;
    ProgressDialog pDialog1;
    List<EmergencyContact> listcontacts = new ArrayList<EmergencyContact>();
    private EditText et_name,et_how_do,et_phone;
    private Button bt_save;
    private String st_name,st_how_to,st_phone;
    String from,ids;
    EmergencyContactAdapter commAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_emergency_contact);
        context=this;
        cd = new ConnectionDetector(context);
        db = new HMDatabaseHandler(context);
        // The launching intent must carry a "from" extra, and any value other than "adapter" opens
        // the screen in add mode.
        from=getIntent().getExtras().getString("from");
        initializeViews();
        if(from.equals("adapter"))
        {
            ids=getIntent().getExtras().getString("contactid");
            prepareeditdata();
        }
    }
    private  void prepareeditdata()
    {
        if(listcontacts.size() > 0)
        {
            listcontacts.clear();
        }
        // The list is replaced by the database result for ids, and only its first record prefills
        // the inputs; a field that is empty in that record leaves its input blank.
        listcontacts=db.getAllEmergencyContactsById(ids);
        if(!listcontacts.get(0).getContact_name().isEmpty())
        {
            et_name.setText(listcontacts.get(0).getContact_name());
        }
        if(!listcontacts.get(0).getContact_source().isEmpty())
        {
            et_how_do.setText(listcontacts.get(0).getContact_source());
        }
        if(!listcontacts.get(0).getContact_phone().isEmpty())
        {
            et_phone.setText(listcontacts.get(0).getContact_phone());
        }

    }
    private void initializeViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Created once here and reused by both background tasks, so one dialog stays up through
        // the post and the refetch.
        pDialog1 = new ProgressDialog(context);
        et_name=(EditText)findViewById(R.id.et_name);
        et_how_do=(EditText)findViewById(R.id.et_how_do);
        et_phone=(EditText)findViewById(R.id.et_phone);
        bt_save=(Button)findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        if(v==bt_save)
        {
            getAllData();
        }
    }
    /**
     * The checks run in the order connectivity, name, phone, and only the first failure shows a
     * toast. The trimmed values are kept in fields because the background task reads them later. A
     * phone field holding only "+91" counts as empty and is rejected.
     */
    private void getAllData() {
        st_name=et_name.getText().toString().trim();
        st_how_to=et_how_do.getText().toString().trim();
        st_phone=et_phone.getText().toString().trim();
        if (cd.isConnected()) {
            if (!st_name.isEmpty()) {
                if (!st_phone.isEmpty() && !st_phone.equals("+91")) {
                    new AddemergencyContact().execute();
                } else {
                    HMUtils.showToastShort(context, "Please Enter The Number");
                }
            } else {
                HMUtils.showToastShort(context, "Please Enter The Name");
            }
        } else {
            HMUtils.showToastShort(context, "Internet Connection Required");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            // Handles the toolbar up arrow as a back press and consumes the event.
            case android.R.id.home:
                onBackPressed();
                retValue =true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    class AddemergencyContact extends AsyncTask<String, String, String> {
        /**
         * Written on the background thread and read in onPostExecute; it stays false if the
         * request throws or returns false.
         */
        boolean flag=false;
        @Override
        protected String doInBackground(String... args) {

            try {
                // Sets the generic message preference to the no-connection message before posting,
                // for the server's answer to replace; the dialogs shown at the end of the chain
                // read it back through getGenericMsgPreferences.
                HMUtils.setGenericPreferences(context, getString(R.string.msg_internet));


                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
                params.add(new BasicNameValuePair("device_type", "A"));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
                params.add(new BasicNameValuePair("contact_name", st_name));
                params.add(new BasicNameValuePair("contact_phone", st_phone));
                params.add(new BasicNameValuePair("contact_source", st_how_to));
                // Only edit mode adds contact_id, so a new contact is posted without any id.
                if(from.equals("adapter"))
                {
                    params.add(new BasicNameValuePair("contact_id", ids));
                }
                Log.d("values_posted", params.toString());
                flag = HMRestCallManager.getInstance(context).addEmergencycontact(params);
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog *
         */
        protected void onPostExecute(String file_url) {
            // On success the dialog stays up and the refetch task dismisses it; on failure it is
            // dismissed here and the stored message is shown.
            if (flag) {
                new DownloadEmergenceyContact().execute();
            } else {
                pDialog1.dismiss();
                HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }
    }
    public class DownloadEmergenceyContact extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The local table is written only when the download returns true, while onPostExecute
            // dismisses the dialog either way.
            if (HMRestCallManager.getInstance(context).download_emergency()) {
                db.insertemergencycontact();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog1.dismiss();
            HMUtils.showResultDialog(context,HMUtils.getGenericMsgPreferences(context));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
