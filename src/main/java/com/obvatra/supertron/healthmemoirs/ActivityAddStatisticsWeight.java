/*
 * Records a weight reading for a chosen family profile and posts it to the server. The profile
 * spinner is filled from shared static lists in HMHashmapUtils, and selecting an entry stores its
 * id and name in fields. Tapping the date button opens a date picker whose callback opens a time
 * picker, and both write the chosen value back into the button text. The save menu item reads that
 * text and the inputs, checks them, and starts AddWeight. AddWeight posts the values in the
 * background and then shows the message held in the generic preferences.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class ActivityAddStatisticsWeight extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        AdapterView.OnItemSelectedListener, TimePickerDialog.OnTimeSetListener {


    private EditText et_weight, et_notes;
    private Button bt_date;
    /**
     * Filled by getAllData on the UI thread and read later by AddWeight's doInBackground, so they
     * must be set before the task is executed.
     */
    private String st_profile, st_weight, st_date, st_notes;
    private Spinner sp_profile;
    /**
     * Captured once in initializeViews, so both pickers open at the moment the screen was created,
     * not at the moment they are shown.
     */
    private Calendar now;
    /**
     * Set only by onItemSelected for positions other than 0, so profile_id stays at its earlier
     * value, or null, until a real profile is picked.
     */
    private String profile_id, profile_name;

    Context context;
    HMDatabaseHandler db;
    ProgressDialog pDialog1;

    private int hourOfDay;
    private int minute;
    private int second;
    /**
     * Written by onDateSet and reused by onTimeSet, so the time is added to the date just picked
     * instead of replacing it.
     */
    private String formatteddate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_statistics_weight);
        context = this;
        initializeViews();
    }

    private void initializeViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        now = Calendar.getInstance();
        db = new HMDatabaseHandler(this);
        pDialog1 = new ProgressDialog(context);

        bt_date = (Button) findViewById(R.id.bt_date);
        sp_profile = (Spinner) findViewById(R.id.sp_profile);
        et_weight = (EditText) findViewById(R.id.et_weight);
        et_notes = (EditText) findViewById(R.id.et_notes);


        sp_profile.setOnItemSelectedListener(this);
        bt_date.setOnClickListener(this);

        fillprofilespinner();

    }

    /**
     * The spinner reads HMHashmapUtils.profileName right after the database fetch, so the static
     * lists must hold the current profiles by then; with no ids the spinner is hidden instead of
     * shown empty.
     */
    private void fillprofilespinner() {
        //fill profile spinner
        db.fetchprofIdNameForSpinner();
        if (HMHashmapUtils.profileId.size() > 0) {
            sp_profile.setVisibility(View.VISIBLE);
            final ArrayAdapter<String> profileAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, HMHashmapUtils.profileName);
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save:
                getAllData();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getAllData() {
        // The button text starts with the two spaces added by onDateSet and onTimeSet, so it is
        // trimmed before HMUtils reformats it for posting.
        st_date = HMUtils.getFormattedDate_TimeFormat(bt_date.getText().toString().trim());
        st_profile = sp_profile.getSelectedItem().toString().trim();
        st_weight = et_weight.getText().toString().trim();
        st_notes = et_notes.getText().toString().trim();
        // Checks run in the order profile, weight, date; only the first failure shows a toast, and
        // the task starts only when all three pass.
        if (!st_profile.equals("Select Profile*")) {
            if (!st_weight.isEmpty()) {
                if (!st_date.isEmpty()) {
                    new AddWeight().execute();
                } else {
                    HMUtils.showToastShort(context, "Please Select Date");
                }
            } else {
                HMUtils.showToastShort(context, "Please Enter Weight");
            }
        } else {
            HMUtils.showToastShort(context, "Please Select Profile");
        }
    }

    public void datePicker() {
        // The picker opens on the captured date, and setMaxDate with the current calendar keeps
        // future days from being chosen.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setMaxDate(Calendar.getInstance());
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        dpd.dismissOnPause(false);
        dpd.showYearPickerFirst(false);

        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    private void timeSet() {
        // The last argument is this library's 24-hour flag; false opens the picker in 12-hour
        // mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false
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
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker gives a zero-based month, so it is incremented before the string is built;
        // for example, monthOfYear 0 becomes "1".
        String strDateTime = year + "-" + ++monthOfYear + "-" + dayOfMonth;
        formatteddate = HMUtils.getFormattedDate10(strDateTime);
        bt_date.setText("  " + formatteddate);
        bt_date.setTextColor(Color.parseColor("#000000"));
        // Chaining the time picker here makes date and time one step for the user; if the time
        // dialog is cancelled, the button keeps the date alone.
        timeSet();
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.second = second;
        // The time is built without zero padding and seconds are fixed at "00"; for example,
        // hourOfDay 9 and minute 5 pass "9:5:00" to HMUtils.formattedTime, and any AM or PM text
        // in its result is removed.
        bt_date.setText("  " + formatteddate + " - " + HMUtils.formattedTime(hourOfDay + ":" + minute + ":" + "00").replaceAll("AM", "").replaceAll("PM", ""));
        bt_date.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_profile:
                // Position 0 is the spinner's first entry and is not stored, which matches the
                // "Select Profile*" check in getAllData.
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

    /**
     * Shows a modal progress dialog, posts the weight reading off the UI thread, and then removes
     * the dialog and shows the server message on the UI thread.
     */
    class AddWeight extends AsyncTask<String, String, String> {

        boolean flag = false;

        /**
         * Before starting background thread Show Progress Dialog
         */

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }

        protected String doInBackground(String... args) {
            try {
                // The generic preference holds the no-connection message until the server's answer
                // replaces it, so the message read in onPostExecute comes only from this call.
                HMUtils.setGenericPreferences(context, getString(R.string.msg_internet));
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
                params.add(new BasicNameValuePair("device_type", "A"));
                // Calling trim here needs profile_id to have been set by onItemSelected before
                // saving.
                params.add(new BasicNameValuePair("profile_id", profile_id.trim()));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
                params.add(new BasicNameValuePair("hc_value", st_weight.trim()));
                params.add(new BasicNameValuePair("type", "weight"));
                params.add(new BasicNameValuePair("hc_date", st_date));
                params.add(new BasicNameValuePair("hc_notes", st_notes.trim()));
                Log.d("values_posted", params.toString());
                // The reading is sent with the type "weight" together with the device, user and
                // profile ids.
                flag = HMRestCallManager.getInstance(context).addHC(params);

            } catch (Exception e) {

            }

            return null;
        }


        /**
         * After completing background task Dismiss the progress dialog
         */


        protected void onPostExecute(String file_url) {
            if (pDialog1.isShowing()) {
                pDialog1.dismiss();
            }
            // Shows whatever message the generic preferences hold at this point; a failed save
            // keeps the form.
            if (flag) {
                HMUtils.showResultDialogBloodWeight(context, HMUtils.getGenericMsgPreferences(context));
            } else {
                HMUtils.showdeleted(context, HMUtils.getGenericMsgPreferences(context));
            }
        }

    }
}
