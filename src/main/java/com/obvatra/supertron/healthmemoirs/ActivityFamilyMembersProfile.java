/*
 * Lets the user add a new family member profile or edit an existing one, then sends it to the
 * server and refreshes the local profile tables. onCreate builds the form and, when the extra
 * "from" is "adapter", loads the stored profile whose id came in "member_id" into the fields.
 * Pressing save checks the form and starts a chain of three background tasks: AddFamily posts the
 * form, Downloadprofilelist fetches and stores profiles, and updatelist fetches again and updates
 * the details table. The one progress dialog pDialog stays open through the whole chain and is
 * dismissed only by the task that ends it.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.obvatra.supertron.healthmemoirs.classtype.Profiles;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityFamilyMembersProfile extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,DatePickerDialog.OnDateSetListener
{
    private EditText et_name,et_mobile,et_address;
    /**
     * Set to the activity itself in onCreate, before any helper or task that needs a Context is
     * made.
     */
    Context context;
    private Button bt_dob,bt_save,bt_skip;
    private Spinner sp_relation,sp_blood,sp_gender;
    /**
     * Form values read in onClick on save and read later by AddFamily on its background thread, so
     * they must be set before that task starts.
     */
    private String st_name,st_relation,st_mobile,st_address,st_dob,st_gender,st_blood;
    private String familyadd_url;
    ProgressDialog pDialog;
    /**
     * Backing lists for the three spinners; index 0 of each is a placeholder prompt string, and
     * prepareeditvalues maps stored text back to a position with indexOf.
     */
    List<String> blood = new ArrayList<String>();
    List<String> gender = new ArrayList<String>();
    List<String> relation = new ArrayList<String>();
    HMDatabaseHandler db;
    /**
     * Holds the stored profile being edited; only element 0 is used.
     */
    List<Profiles> listData = new ArrayList<Profiles>();
    /**
     * Id of the profile being edited; only set in edit mode and sent as profile_id.
     */
    String profile_id;
    /**
     * Passed to updateProfile; becomes "1" only when the profile being edited is the user's own.
     */
    String self_profile = "0";
    ConnectionDetector cd;
    /**
     * "adapter" means edit mode; any other value means a new member is being added.
     */
    String from;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_profile_inc);
        context = this;
        db = new HMDatabaseHandler(context);
        cd = new ConnectionDetector(context);
        // Must run before prepareeditvalues, because it finds the views and fills the spinner
        // lists that prepareeditvalues selects from.
        initializeViews();
        Log.d("clickedflag",""+HMUtils.getPrepAddModePref(context));
        from = getIntent().getExtras().getString("from");
        if(from.equals("adapter")) {
            profile_id = getIntent().getExtras().getString("member_id");
            prepareeditvalues();
        }
    }

    /**
     * Fills the form from the stored profile, checking each column for empty text so blank columns
     * keep the defaults set in initializeViews.
     */
    private void prepareeditvalues() {
        if(listData.size()>0)
        {
            listData.clear();
        }
        listData  = db.getAllProfilesById(profile_id);
        if(!listData.get(0).getProf_self_profile().isEmpty())
        {
            // For the user's own profile the relationship list is reduced to just "Self" and the
            // spinner is locked, so the relation cannot be changed.
            if(listData.get(0).getProf_self_profile().equals("1"))
            {
                self_profile = "1";
                relation.clear();
                relation.add("Self");
                sp_relation.setEnabled(false);
                sp_relation.setClickable(false);
            }
        }
        else{
            self_profile = "0";
        }
        if(!listData.get(0).getProf_name().isEmpty())
        {
            et_name.setText(listData.get(0).getProf_name());
            et_name.setSelection(et_name.getText().length());
        }
        if(!listData.get(0).getProf_self_profile().isEmpty())
        {
        }
        if(!listData.get(0).getProf_image().isEmpty())
        {
        }
        if(!listData.get(0).getProf_relationship().isEmpty())
        {
            // indexOf matches the stored text exactly against the list, so the stored value must
            // equal one of the entries to select it.
            sp_relation.setSelection(relation.indexOf(listData.get(0).getProf_relationship()));
        }
        if(!listData.get(0).getProf_mobile().isEmpty())
        {
            // Replaces the "+91 " prefix put in by initializeViews; a profile with no stored
            // mobile keeps that prefix.
            et_mobile.setText(listData.get(0).getProf_mobile());
            et_mobile.setSelection(et_mobile.getText().length());
        }
        if(!listData.get(0).getProf_address().isEmpty())
        {
            et_address.setText(listData.get(0).getProf_address());
            et_address.setSelection(et_address.getText().length());
        }
        if(!listData.get(0).getProf_blood_grp().isEmpty())
        {
            sp_blood.setSelection(blood.indexOf(listData.get(0).getProf_blood_grp()));
        }
        if(!listData.get(0).getProf_dob().isEmpty())
        {
            // A date of "0000-00-00" is treated like no date, so the button keeps its default
            // text.
            if(!listData.get(0).getProf_dob().equals("0000-00-00"))
            {
                bt_dob.setText(HMUtils.getFormattedDate1(listData.get(0).getProf_dob()));
            }
        }
        if(!listData.get(0).getProf_gender().isEmpty())
        {
            sp_gender.setSelection(gender.indexOf(listData.get(0).getProf_gender()));
        }

    }

    /**
     * Finds the views, wires click and selection listeners to this activity, and fills the three
     * spinners, each starting with a placeholder prompt taken from string resources.
     */
    private void initializeViews()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        et_name = (EditText)findViewById(R.id.et_name);
        sp_relation = (Spinner)findViewById(R.id.sp_relation);
        et_mobile = (EditText)findViewById(R.id.et_mobile);
        et_address= (EditText)findViewById(R.id.et_address);
        sp_blood= (Spinner)findViewById(R.id.sp_blood);
        bt_dob  = (Button)findViewById(R.id.bt_date);
        // The gender spinner uses the view with id sp_schedule.
        sp_gender= (Spinner)findViewById(R.id.sp_schedule);
        bt_save = (Button)findViewById(R.id.bt_save);
        bt_skip= (Button)findViewById(R.id.bt_skip);
        pDialog = new ProgressDialog(context);

        // Prefills the country code and puts the cursor after it so the user types straight after
        // the prefix.
        et_mobile.setText("+91 ");
        et_mobile.setSelection(et_mobile.getText().length());
        bt_dob.setOnClickListener(this);
        bt_save.setOnClickListener(this);
        bt_skip.setOnClickListener(this);

        sp_relation.setOnItemSelectedListener(this);
        relation.add(getResources().getString(R.string.select_relationship));
        relation.add("Spouse");
        relation.add("Kid");
        relation.add("Father");
        relation.add("Mother");
        relation.add("Brother");
        relation.add("Sister");
        relation.add("Grand Father");
        relation.add("Grand Mother");
        relation.add("Other");
        ArrayAdapter<String> realtion_dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_textview, relation);
        realtion_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_relation.setAdapter(realtion_dataAdapter);

        sp_blood.setOnItemSelectedListener(this);
        blood.add(getResources().getString(R.string.select_bloodgroup));
        blood.add("O +");
        blood.add("O -");
        blood.add("A +");
        blood.add("A -");
        blood.add("B +");
        blood.add("B -");
        blood.add("AB +");
        blood.add("AB -");
        ArrayAdapter<String> blood_dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_textview, blood);
        blood_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_blood.setAdapter(blood_dataAdapter);
        sp_blood.setPrompt("Select blood group");

        sp_gender.setOnItemSelectedListener(this);
        gender.add(getResources().getString(R.string.select_gender));
        gender.add("Male");
        gender.add("Female");
        ArrayAdapter<String> gender_dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_textview, gender);
        gender_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_gender.setAdapter(gender_dataAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public void onClick(View v)
    {
        if(v==bt_dob)
        {
            // The picker opens on the current date rather than on any date already shown on the
            // button.
            final  Calendar now = Calendar.getInstance();
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    this,now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));
            dpd.setThemeDark(false);
            dpd.vibrate(false);
            dpd.dismissOnPause(false);
            dpd.showYearPickerFirst(false);
            dpd.show(getFragmentManager(), "Datepickerdialog");
        }
        if(v==bt_save)
        {
            // Reads every field on save; st_dob is the button's display text and is turned into
            // the database format only when AddFamily builds the request.
            st_name = et_name.getText().toString().trim();
            st_mobile = et_mobile.getText().toString().trim();
            st_address = et_address.getText().toString().trim();
            st_dob = bt_dob.getText().toString().trim();
            st_gender = sp_gender.getSelectedItem().toString().trim();
            st_blood = sp_blood.getSelectedItem().toString().trim();
            st_relation = sp_relation.getSelectedItem().toString().trim();

           // Name and address are required and a network connection must be present; the three
           // spinner placeholders are sent as empty strings rather than as their prompt text.
           if(!st_name.isEmpty()) {
               if(st_gender.equals(getResources().getString(R.string.select_gender)))
               {
                   st_gender="";
               }
               if(st_blood.equals(getResources().getString(R.string.select_bloodgroup)))
               {
                   st_blood="";
               }
               if(st_relation.equals(getResources().getString(R.string.select_relationship)))
               {
                   st_relation="";
               }
               if (!st_address.trim().isEmpty()) {
                   if (cd.isConnected())
                   {
                       new AddFamily().execute();
                   } else
                   {
                       HMUtils.showToastShort(context, "Internet Connection Required");
                   }
               } else {
                   HMUtils.showToastShort(context, "Please Enter Address");
               }
           }
            else {
               HMUtils.showToastShort(context,"Please add your name");
           }
        }
        if(v==bt_skip)
        {
            onBackPressed();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        // The picker gives a zero-based month, so the pre-increment makes it one-based, for
        // example month 0 becomes 1, before the string is reformatted for display.
        String strDateTime = year+"-"+ ++monthOfYear+"-"+dayOfMonth;
        bt_dob.setText(HMUtils.getFormattedDate10(strDateTime));
        // Text is turned black once a date has been picked.
        bt_dob.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            //respond to menu item selection
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Posts the form to the server through updateProfile and, on success, starts
     * Downloadprofilelist without dismissing the dialog.
     */
    class AddFamily extends AsyncTask<String, String, String>
    {
        boolean flag = false;
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Replaces the dialog made in initializeViews, so later tasks in the chain dismiss
            // this instance.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please Wait");
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);

            pDialog.show();
        }


        protected String doInBackground(String... args) {
            try {
                // Stores the no-connection message before the call so that any dialog shown
                // afterwards uses only text saved during this request, or that message.
                HMUtils.setGenericPreferences(context,getString(R.string.msg_internet));
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
                params.add(new BasicNameValuePair("device_type", "A"));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context)));
                params.add(new BasicNameValuePair("prof_name", st_name.trim()));
                params.add(new BasicNameValuePair("prof_relationship", st_relation.trim()));
                params.add(new BasicNameValuePair("prof_mobile", st_mobile.trim()));
                params.add(new BasicNameValuePair("prof_address", st_address.trim()));
                params.add(new BasicNameValuePair("prof_blood_grp", st_blood.trim()));
                params.add(new BasicNameValuePair("prof_dob", HMUtils.getFormattedDate_Databaseformat(st_dob.trim())));
                params.add(new BasicNameValuePair("prof_gender", st_gender));
                // Only edit mode sends profile_id; without it the request carries no id for an
                // existing profile.
                if(from.equals("adapter")) {
                    params.add(new BasicNameValuePair("profile_id",profile_id));
                }
                Log.d("values_posted",params.toString());
                flag=HMRestCallManager.getInstance(context).updateProfile(params,self_profile);
            }
            catch (Exception ex)
            {

            }
            return null;
        }
        protected void onPostExecute(String file_url)
        {
            if(flag)
            {
                new Downloadprofilelist().execute();
            }
            else
            {
                pDialog.dismiss();
                HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
            }
        }
    }
    /**
     * Downloads all profiles and, if that works, stores them and updates the details table, then
     * passes on to updatelist; on failure it shows the message and closes the dialog.
     */
    public class Downloadprofilelist extends AsyncTask<Void,Void,Void>
    {
        boolean flag = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(HMRestCallManager.getInstance(context).download_profiles()) {
                db.insertProfiles();
                db.update_tbl_profile_details(context);
                flag=true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(flag) {
                new updatelist().execute();
            }
            else {
                HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
                pDialog.dismiss();
            }
        }
    }
    /**
     * Last task in the chain: downloads profiles again, updates the details table when that
     * download works, and always shows the stored message and closes the dialog.
     */
    public class updatelist extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(HMRestCallManager.getInstance(context).download_profiles()) {
                db.update_tbl_profile_details(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
            pDialog.dismiss();
        }
    }
}
