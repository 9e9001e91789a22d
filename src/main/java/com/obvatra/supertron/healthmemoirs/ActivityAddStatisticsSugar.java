/*
 * Lets the user record one blood sugar reading for a stored profile and post it to the server as a
 * health value of type "sugar". onCreate and initializeViews fill the profile spinner and wire the
 * date button. Choosing a date opens a time picker, and both callbacks write the combined label
 * onto the button. The save menu item runs getAllData, which validates profile, sugar value and
 * date before starting AddSugar. That task shows a blocking progress dialog, posts in the
 * background through addHC, then shows the result dialog, or only the message when it failed.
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

/**
 * Serves as its own click, spinner and picker listener, so formatteddate, profile_id and the
 * entered strings are shared fields read later by AddSugar.
 */
public class ActivityAddStatisticsSugar extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener, TimePickerDialog.OnTimeSetListener {

    Context context;
    HMDatabaseHandler db;
    private String st_profile, st_date, st_sugar, st_notes, formatteddate;
    private Button bt_date;
    private EditText et_sugar, et_notes;
    private Spinner sp_profile;
    private Calendar now;
    private String profile_id, profile_name;
    ProgressDialog pDialog1;
    private int hourOfDay, minute, second;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_statistics_sugar);
        // context must be set before initializeViews, because the progress dialog is built from it
        // there.
        context = this;
        initializeViews();
    }

    private void initializeViews() {
        /*Actionbar*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        now = Calendar.getInstance();
        db = new HMDatabaseHandler(this);
        pDialog1 = new ProgressDialog(context);
        bt_date = (Button) findViewById(R.id.bt_date);
        sp_profile = (Spinner) findViewById(R.id.sp_profile);
        et_sugar = (EditText) findViewById(R.id.et_sugar);
        et_notes = (EditText) findViewById(R.id.et_notes);
        sp_profile.setOnItemSelectedListener(this);
        bt_date.setOnClickListener(this);
        fillprofilespinner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    private void fillprofilespinner() {
          /*Fetching data to the profile name spinner*/
        db.fetchprofIdNameForSpinner();
        // Fills the adapter from HMHashmapUtils.profileName once db.fetchprofIdNameForSpinner()
        // has run; onItemSelected reads profileId and profileName at the same position, so their
        // orders must match. With no profiles the spinner is hidden and no adapter is set.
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
    public void onClick(View v) {
        if (v == bt_date) {
            datePicker();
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
        return super.onOptionsItemSelected(item);
    }

    private void getAllData() {
        // The leading spaces of the button label are trimmed before conversion; whether the
        // empty-date check fires depends on what HMUtils.getFormattedDate_TimeFormat returns for
        // an unpicked label.
        st_date = HMUtils.getFormattedDate_TimeFormat(bt_date.getText().toString().trim());
        st_profile = (sp_profile.getSelectedItem()).toString().trim();
        st_sugar = et_sugar.getText().toString().trim();
        st_notes = et_notes.getText().toString().trim();
        // Validation order is profile placeholder text, sugar value, then date; only when all pass
        // is AddSugar started.
        if (!st_profile.equals("Select Profile*")) {
            if (!st_sugar.isEmpty()) {
                if (!st_date.isEmpty()) {
                    new AddSugar().execute();
                } else {
                    HMUtils.showToastShort(context, "Please Select Date");
                }
            } else {
                HMUtils.showToastShort(context, "Please Enter Sugar Level");
            }
        } else {
            HMUtils.showToastShort(context, "Please Select Profile");
        }
    }

    public void datePicker() {

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // Today's moment is the latest selectable date, while the picker opens on now, fixed when
        // the views were set up.
        dpd.setMaxDate(Calendar.getInstance());
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        dpd.dismissOnPause(false);
        dpd.showYearPickerFirst(false);
        dpd.show(getFragmentManager(), "Datepickerdialog");

    }

    private void timeSet() {
        // The false argument asks for a 12-hour clock, and onTimeSet drops the AM and PM markers
        // from the result.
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
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The month gets +1 because Calendar months start at 0; no padding is applied, so month
        // index 11 and day 3 give "-12-3".
        String strDateTime = year + "-" + (monthOfYear + 1) + "" + "-" + dayOfMonth;
        formatteddate = HMUtils.getFormattedDate10(strDateTime);
        bt_date.setText("  " + formatteddate);
        bt_date.setTextColor(Color.parseColor("#000000"));
        // The time picker follows immediately so one label carries both date and time.
        timeSet();
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.second = second;
        // The time string is built as "H:M:00" with no padding, e.g. 14 and 7 give "14:7:00",
        // ignoring the second argument; the formatted result, without AM or PM, follows
        // formatteddate after " - ".
        bt_date.setText("  " + formatteddate+ " - "+HMUtils.formattedTime(hourOfDay+":"+minute+":00").replaceAll("AM","").replaceAll("PM",""));
        bt_date.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_profile:
                // Position 0 is skipped, so selecting it keeps whatever profile_id and
                // profile_name were set before.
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

    class AddSugar extends AsyncTask<String, String, String> {
        boolean flag = false;

        @Override
        protected String doInBackground(String... args) {
            // Exceptions from building or sending the request are swallowed here, so onPostExecute
            // always runs and shows the stored message.
            try {
                // The generic preference holds the no-connection message until the server's answer
                // replaces it; the message shown afterwards comes from
                // HMUtils.getGenericMsgPreferences.
                HMUtils.setGenericPreferences(context, getString(R.string.msg_internet));
                List<NameValuePair> params = new ArrayList<>();

                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
                params.add(new BasicNameValuePair("device_type", "A"));
                params.add(new BasicNameValuePair("profile_id", profile_id.trim()));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
                params.add(new BasicNameValuePair("hc_value", st_sugar.trim()));
                // The fixed "type" of "sugar" sets the hc_value, hc_date and hc_notes fields apart
                // as a sugar reading.
                params.add(new BasicNameValuePair("type", "sugar"));
                params.add(new BasicNameValuePair("hc_date", st_date));
                params.add(new BasicNameValuePair("hc_notes", st_notes.trim()));
                Log.d("values_posted", params.toString());
                flag = HMRestCallManager.getInstance(context).addHC(params);

            } catch (Exception ignored) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (pDialog1.isShowing())
                pDialog1.dismiss();

            // Unlike the flow driven by a "From" extra, this screen always stays open and shows
            // the result dialog; a failed save keeps the form.
            if (flag) {
                HMUtils.showResultDialogBloodSugar(context, HMUtils.getGenericMsgPreferences(context));
            } else {
                HMUtils.showdeleted(context, HMUtils.getGenericMsgPreferences(context));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            // Not cancelable, so the wait dialog stays until onPostExecute dismisses it.
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }
    }
}
