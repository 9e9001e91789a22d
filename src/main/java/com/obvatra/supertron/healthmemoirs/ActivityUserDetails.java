/*
 * Lets the user edit their own details (name, email, mobile, address, blood group, birth date,
 * gender), filled from the preferences. Save posts them through updateUserDetails, which stores
 * them back in the preferences, and then writes the user's own row of tbl_profile. Opened from
 * ActivityOffers (from = "offers") or from ActivityProfileCompletion (From = profile_completion),
 * it goes on to ActivityProfileCompletion; otherwise it shows the server's message.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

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

public class ActivityUserDetails extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    Context context;
    HMDatabaseHandler db;
    ConnectionDetector cd;
    ProgressDialog pDialog;
    private EditText et_name, et_email, et_mobile, et_address;
    private Spinner sp_blood, sp_gender;
    private Button bt_dob, bt_save;
    /**
     * A snapshot of the form taken when Save is pressed. UpdateUser reads these fields in
     * doInBackground rather than the views.
     */
    private String st_name, st_email, st_mobile, st_address, st_blood, st_dob, st_gender;
    /**
     * Position 0 of each list is a prompt string, not a value, and the code treats position 0 as
     * no selection.
     */
    List<String> blood = new ArrayList<String>();
    List<String> gender = new ArrayList<String>();
    /**
     * Holds the caller's origin, read under the R.string.from key. onPostExecute uses it to decide
     * whether to move on to the checklist.
     */
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        context = this;
        db = new HMDatabaseHandler(context);
        cd = new ConnectionDetector(context);
        pDialog = new ProgressDialog(context);
        // getStringExtra returns null when the extra is absent. The equals checks in onPostExecute
        // start from the constant, so a null value simply fails them.
        from = getIntent().getStringExtra(getString(R.string.from));
        initializeViews();
        // Must run after initializeViews, because the spinner lists it searches are filled there.
        preparevalues();
    }

    private void initializeViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        et_name = (EditText) findViewById(R.id.et_name);
        et_email = (EditText) findViewById(R.id.et_email);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_address = (EditText) findViewById(R.id.et_address);
        sp_blood = (Spinner) findViewById(R.id.sp_blood);
        sp_gender = (Spinner) findViewById(R.id.sp_gender);
        bt_dob = (Button) findViewById(R.id.bt_date);
        bt_save = (Button) findViewById(R.id.bt_save);
        bt_dob.setOnClickListener(this);
        bt_save.setOnClickListener(this);

        // Index 0 holds the prompt, so real blood groups start at 1. preparevalues and the save
        // code both rely on this.
        blood.add(getResources().getString(R.string.select_bloodgroup));
        blood.add("O +");
        blood.add("O -");
        blood.add("A +");
        blood.add("A -");
        blood.add("B +");
        blood.add("B -");
        blood.add("AB +");
        blood.add("AB -");
        ArrayAdapter<String> blood_dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, blood);
        blood_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_blood.setAdapter(blood_dataAdapter);

        gender.add(getResources().getString(R.string.select_gender));
        gender.add("Male");
        gender.add("Female");
        ArrayAdapter<String> gender_dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, gender);
        gender_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_gender.setAdapter(gender_dataAdapter);
    }

    private void preparevalues() {
        et_name.setText(HMUtils.getName(context));
        et_email.setText(HMUtils.get_memuser_email(context));
        et_mobile.setText(HMUtils.get_memuser_mobile(context));
        et_address.setText(HMUtils.get_memaddress(context));
        // indexOf returns -1 for an unknown stored value and 0 only for the prompt, and both leave
        // the spinner on the prompt. A stored "A +" is at index 3 and gets selected.
        if (blood.indexOf(HMUtils.get_memblood(context)) > 0) {
            sp_blood.setSelection(blood.indexOf(HMUtils.get_memblood(context)));
        }
        if (gender.indexOf(HMUtils.get_memgender(context)) > 0) {
            sp_gender.setSelection(gender.indexOf(HMUtils.get_memgender(context)));
        }
        // A stored "0000-00-00" is handled like an empty date and leaves the button on its layout
        // label.
        String dob = HMUtils.get_memdob(context);
        if (!dob.isEmpty() && !dob.equals("0000-00-00")) {
            bt_dob.setText(HMUtils.getFormattedDate1(dob));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == bt_dob) {
            // The picker opens on today's date, not on the saved birth date.
            final Calendar now = Calendar.getInstance();
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            dpd.show(getFragmentManager(), "Datepickerdialog");
        }
        if (v == bt_save) {
            st_name = et_name.getText().toString().trim();
            st_email = et_email.getText().toString().trim();
            st_mobile = et_mobile.getText().toString().trim();
            st_address = et_address.getText().toString().trim();
            // The birth date is read back from the button label, so whatever text the button shows
            // is what UpdateUser converts.
            st_dob = bt_dob.getText().toString().trim();
            // Position 0, the prompt, becomes an empty string, so an unselected blood group or
            // gender is sent as blank.
            st_blood = sp_blood.getSelectedItemPosition() > 0 ? sp_blood.getSelectedItem().toString() : "";
            st_gender = sp_gender.getSelectedItemPosition() > 0 ? sp_gender.getSelectedItem().toString() : "";
            // Only the name is required; every other field may be empty.
            if (st_name.isEmpty()) {
                HMUtils.showToastShort(context, "Please add your name");
            } else if (cd.isConnected()) {
                new UpdateUser().execute();
            } else {
                HMUtils.showToastShort(context, "Internet Connection Required");
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's months are zero-based, so the pre-increment turns 2 into 3. monthOfYear 2
        // with dayOfMonth 5 gives "<year>-3-5", without zero padding, before formatting.
        String strDateTime = year + "-" + ++monthOfYear + "-" + dayOfMonth;
        bt_dob.setText(HMUtils.getFormattedDate10(strDateTime));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs the update off the UI thread. flag carries the server result from doInBackground to
     * onPostExecute.
     */
    class UpdateUser extends AsyncTask<String, String, String> {
        boolean flag = false;

        /**
         * The dialog cannot be cancelled by the user, so the form cannot be used again until the
         * request ends.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Please Wait");
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            try {
                // Empties the shared message preference first. The dialog shown after the call
                // displays what that preference holds then.
                HMUtils.setGenericPreferences(context, "");
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
                params.add(new BasicNameValuePair("device_type", "A"));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context)));
                params.add(new BasicNameValuePair("profile_id", HMUtils.get_profileidPreference(context)));
                params.add(new BasicNameValuePair("prof_name", st_name));
                params.add(new BasicNameValuePair("user_email", st_email));
                params.add(new BasicNameValuePair("prof_mobile", st_mobile));
                params.add(new BasicNameValuePair("prof_address", st_address));
                params.add(new BasicNameValuePair("prof_blood_grp", st_blood));
                // Converts the button label back to the server's date format, and an empty label
                // is sent as an empty string.
                params.add(new BasicNameValuePair("prof_dob", st_dob.isEmpty() ? "" : HMUtils.getFormattedDate_Databaseformat(st_dob)));
                params.add(new BasicNameValuePair("prof_gender", st_gender));
                // flag stays false if anything before or during this call throws, because the
                // catch below ignores the exception.
                flag = HMRestCallManager.getInstance(context).updateUserDetails(params);
                // Runs only after the server succeeds. It first tries to update the user's profile
                // row, and if that reports false it inserts the row instead.
                if (flag && !db.update_tbl_profile_details(context)) {
                    db.insertUserIntoProfile(context);
                }
            } catch (Exception ex) {

            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            // The isShowing check means dismiss only runs for a dialog that is still on screen.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A success started from the offers or checklist screens continues to the checklist
            // with "add_profile". Any other success, and every failure, shows the stored message
            // in a dialog.
            if (flag && ("offers".equals(from) || getString(R.string.profile_completion).equals(from))) {
                Intent intent = new Intent(context, ActivityProfileCompletion.class);
                intent.putExtra(getString(R.string.from), "add_profile");
                startActivity(intent);
                // Finishing removes this form from the back stack, so Back from the checklist does
                // not return to it.
                finish();
            } else {
                HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
            }
        }
    }
}
