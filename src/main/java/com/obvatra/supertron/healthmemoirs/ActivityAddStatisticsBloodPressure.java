/*
 * Lets the user record one blood pressure reading for a stored profile and post it to the server.
 * onCreate reads the "From" extra and sets up the toolbar, the profile spinner and the date
 * button. Tapping the button opens a date picker whose result chains into a time picker, and both
 * callbacks write their text onto the button. The save menu item runs getAllData, which checks the
 * fields in order and starts AddBP. AddBP shows a blocking progress dialog, posts the values off
 * the main thread, then either shows a result dialog or moves on to ActivityProfileCompletion,
 * depending on the "From" value; a failed post only shows its message.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMHashmapUtils;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own listener for clicks, spinner selection and both picker callbacks, so
 * values such as formatteddate and profile_id live in fields shared between those callbacks and
 * AddBP.
 */
public class ActivityAddStatisticsBloodPressure extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, TimePickerDialog.OnTimeSetListener {

    HMDatabaseHandler db;
    private String st_profile, st_date,  st_systolic;
    private String st_diastolic, st_notes, formatteddate;
    private Button bt_date;
    private EditText et_systolic,et_diastolic, et_notes;
    private Spinner sp_profile;
    private Calendar now;
    /**
     * profile_id and profile_name are set only when a spinner row other than 0 is chosen;
     * from_flag holds the "From" extra and decides what onPostExecute does.
     */
    private String profile_id, profile_name, from_flag;
    ProgressDialog pDialog1;
    private int hourOfDay, minute, second;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_statistics_blood_pressure);
        // The launching Intent must carry extras with a "From" string, since getExtras() is
        // dereferenced directly.
        from_flag = getIntent().getExtras().getString("From");
        initializeViews();
    }

    private void initializeViews() {
              /*Actionbar*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        now = Calendar.getInstance();

        pDialog1 = new ProgressDialog(mContext);
        db = new HMDatabaseHandler(this);
        et_systolic = (EditText) findViewById(R.id.et_systolic);

        et_diastolic = (EditText) findViewById(R.id.et_diastolic);
        // Notes are read from the view whose id is et_phone.
        et_notes = (EditText) findViewById(R.id.et_phone);
        sp_profile = (Spinner) findViewById(R.id.sp_profile);
        sp_profile.setOnItemSelectedListener(this);
        bt_date = (Button) findViewById(R.id.bt_date);
        bt_date.setOnClickListener(this);

        fillprofilespinner();
    }

    private void fillprofilespinner() {
          /*Fetching data to the profile name spinner*/
        db.fetchprofIdNameForSpinner();
        // The spinner shows HMHashmapUtils.profileName after db.fetchprofIdNameForSpinner() runs,
        // and onItemSelected indexes profileId and profileName with the same position, so the two
        // lists must stay aligned; when profileId is empty the spinner is hidden and gets no
        // adapter.
        if (HMHashmapUtils.profileId.size() > 0) {
            sp_profile.setVisibility(View.VISIBLE);
            // Creating adapter for spinner
            ArrayAdapter<String> profileAdapter = new ArrayAdapter<>(this
                    , android.R.layout.simple_spinner_dropdown_item
                    , HMHashmapUtils.profileName);
            sp_profile.setAdapter(profileAdapter);
        } else {
            sp_profile.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == bt_date) {
            datePicker();
        }
    }

    private void getAllData() {
        // The leading spaces added by onDateSet and onTimeSet are trimmed before conversion; the
        // empty-date check below depends on what HMUtils.getFormattedDate_TimeFormat returns when
        // no date was picked.
        st_date = HMUtils.getFormattedDate_TimeFormat(bt_date.getText().toString().trim());
        st_profile = (sp_profile.getSelectedItem()).toString().trim();

        st_systolic = et_systolic.getText().toString().trim();

        st_diastolic = et_diastolic.getText().toString().trim();
        st_notes = et_notes.getText().toString().trim();
        // Checks run in the order profile, systolic, diastolic, date, and the first failure shows
        // its toast and sends nothing; the profile check compares the row text with the "Select
        // Profile*" placeholder, not the position.
        if (!st_profile.equals("Select Profile*")) {
            if (!st_systolic.isEmpty()) {
                if (!st_diastolic.isEmpty()) {
                    if (!st_date.isEmpty()) {
                        new AddBP().execute();
                    } else {
                        HMUtils.showToastShort(mContext, "Please Select Date");
                    }
                } else {
                    HMUtils.showToastShort(mContext, "Please Enter Diastolic Pressure");
                }
            } else {
                HMUtils.showToastShort(mContext, "Please Enter Systolic Pressure");
            }
        } else {

            HMUtils.showToastShort(mContext, "Please Select Profile");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save:
                getAllData();
                break;
        }
        // Both handled cases still fall through and return the superclass result.
        return super.onOptionsItemSelected(item);
    }

    public void datePicker() {
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // Caps selection at the moment the dialog opens, so future days cannot be picked; the
        // initial day comes from now, which is captured once in initializeViews.
        dpd.setMaxDate(Calendar.getInstance());
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        // Keeps the dialog open when the activity pauses.
        dpd.dismissOnPause(false);
        dpd.showYearPickerFirst(false);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar months are zero-based, hence the +1, and nothing is zero-padded, so month index
        // 0 and day 5 give "-1-5" after the year.
        String strDateTime = year + "-" + (monthOfYear + 1) + "" + "-" + dayOfMonth;
        formatteddate = HMUtils.getFormattedDate10(strDateTime);
        bt_date.setText("  " + formatteddate);
        bt_date.setTextColor(Color.parseColor("#000000"));
        // Opening the time picker straight away chains the date and time choices into one button
        // label.
        timeSet();
    }

    private void timeSet(){
        // The final false requests a 12-hour clock; onTimeSet later strips AM and PM from the
        // formatted time.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false
        );
       tpd.setThemeDark(false);
        tpd.vibrate(false);
        tpd.dismissOnPause(false);
        tpd.enableSeconds(false);
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_profile:
                // Row 0 leaves profile_id and profile_name unchanged, so going back to row 0 keeps
                // the earlier selection's values.
                if (position != 0) {
                    profile_id = HMHashmapUtils.profileId.get(position);
                    profile_name = HMHashmapUtils.profileName.get(position);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    class AddBP extends AsyncTask<String, String, String> {

        boolean flag = false;

        @Override
        protected String doInBackground(String... args) {
            // Any exception while building or sending the request lands in the empty catch,
            // leaving flag false while onPostExecute still runs and dismisses the dialog.
            try {
                // The generic preference holds the no-connection message until the server's
                // answer replaces it; onPostExecute later reads HMUtils.getGenericMsgPreferences
                // to fill the result dialog.
                HMUtils.setGenericPreferences(mContext, getString(R.string.msg_internet));
                List<NameValuePair> params = new ArrayList<>();

                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(mContext)));
                params.add(new BasicNameValuePair("device_type", "A"));
                // These values come from fields set on the UI thread by getAllData and
                // onItemSelected before execute() was called.
                params.add(new BasicNameValuePair("profile_id", profile_id.trim()));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(mContext).trim()));
                params.add(new BasicNameValuePair("bp_systolic", st_systolic.trim()));
                params.add(new BasicNameValuePair("bp_diastolic", st_diastolic.trim()));
                params.add(new BasicNameValuePair("bp_date", st_date));
                params.add(new BasicNameValuePair("bp_notes", st_notes.trim()));

                Log.d("values_posted", params.toString());
                // sending modified data through http request
                flag = HMRestCallManager.getInstance(mContext).addBP(params);

            } catch (Exception ignored) {

            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            if (pDialog1.isShowing())
                pDialog1.dismiss();
            // A failed save shows its message and keeps the form. Else with from_flag matching
            // R.string.hc a result dialog is shown in place; with R.string.profile_completion the
            // user goes to ActivityProfileCompletion tagged "add_bp" and this screen finishes; any
            // other value only dismisses the dialog.
            if (!flag) {
                HMUtils.showdeleted(mContext, HMUtils.getGenericMsgPreferences(mContext));
            } else if (from_flag.equals(getString(R.string.hc))) {
                HMUtils.showResultDialogBloodpressure(mContext, HMUtils.getGenericMsgPreferences(mContext));
            } else if (from_flag.equals(getString(R.string.profile_completion))) {
                Intent intent = new Intent(mContext, ActivityProfileCompletion.class);
                intent.putExtra(getString(R.string.from), "add_bp");
                startActivity(intent);
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            // Not cancelable, so the user cannot dismiss the wait dialog while the post is in
            // flight.
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.second = second;
        // Builds "H:M:00" without zero padding (9 and 5 give "9:5:00") and always with zero
        // seconds; AM and PM are removed from the formatted result, which is appended to
        // formatteddate after " - ".
        bt_date.setText("  " + formatteddate+ " - "+HMUtils.formattedTime(hourOfDay+":"+minute+":00").replaceAll("AM","").replaceAll("PM",""));
        bt_date.setTextColor(Color.parseColor("#000000"));
    }
}
