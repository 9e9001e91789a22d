/*
 * Creates or edits one medication entry. onCreate reads ids and the mode from the intent, selects
 * the type spinner, wipes the draft preferences, and in edit mode loads the stored medicine to
 * fill the name and replace the profile and medication ids. The four buttons open the dosage,
 * schedule, days and notes screens, which pass their results to this screen only through HMUtils
 * preferences. Save builds the request from the name, the spinner and those drafts, falling back
 * to the stored medicine or to defaults. AddMedicine then posts it, refreshes the local medicine
 * table on success and clears the drafts.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * Medicine / vaccination editor. member_id is the profile (the medicine when from1 is "medadapter",
 * the treatment when prof_id is given); spn_val is a type index or a type name. The dosage, schedule,
 * days and notes screens keep their drafts in HMUtils preferences, read here on Save.
 */
public class ActivityMediInfo extends AppCompatActivity implements View.OnClickListener {

    Context context;
    HMDatabaseHandler db;
    ConnectionDetector cd;
    ProgressDialog pDialog1;
    private Spinner sp_type;
    private EditText et_name;
    private Button bt_dosage, bt_schedule, bt_days, bt_notes;
    /**
     * Spinner order; a numeric spn_val is used as a position in this list.
     */
    List<String> types = Arrays.asList("Medicine", "Inhaler", "Checkup", "Vaccination", "Other");
    /**
     * med_id stays "" for a new entry and becomes the medicine id in edit mode, which also decides
     * whether the med_id parameter is sent.
     */
    String member_id, prof_id, medication_id, from1, sub_from, med_id = "";
    /**
     * The stored medicine being edited; it is null for a new entry or when the lookup finds
     * nothing, and then every fallback uses its default.
     */
    Medicinelist medi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medi_info);
        context = this;
        db = new HMDatabaseHandler(context);
        cd = new ConnectionDetector(context);
        pDialog1 = new ProgressDialog(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();
        member_id = extras.getString("member_id");
        // Missing optional extras get defaults: prof_id falls back to member_id, and the others
        // fall back to "" or "0".
        prof_id = extras.getString("prof_id") != null ? extras.getString("prof_id") : member_id;
        medication_id = extras.getString("medication_id") != null ? extras.getString("medication_id") : "";
        from1 = extras.getString("from1") != null ? extras.getString("from1") : "";
        String spn_val = extras.getString("spn_val") != null ? extras.getString("spn_val") : "0";

        sp_type = (Spinner) findViewById(R.id.sp_type);
        et_name = (EditText) findViewById(R.id.et_name);
        bt_dosage = (Button) findViewById(R.id.bt_dosage);
        bt_schedule = (Button) findViewById(R.id.bt_schedule);
        bt_days = (Button) findViewById(R.id.bt_days);
        bt_notes = (Button) findViewById(R.id.bt_notes);
        bt_dosage.setOnClickListener(this);
        bt_schedule.setOnClickListener(this);
        bt_days.setOnClickListener(this);
        bt_notes.setOnClickListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_type.setAdapter(adapter);
        // A numeric value is used as a position and a name is looked up: "3" selects Vaccination,
        // "Inhaler" selects 1, and an unknown name gives -1, which is raised to 0 for Medicine.
        sp_type.setSelection(spn_val.matches("\\d+") ? Integer.parseInt(spn_val) : Math.max(0, types.indexOf(spn_val)));

        // Drafts left by an earlier visit would otherwise be read on Save as if entered now; the
        // alert flag restarts at "1".
        clearDrafts();
        // the sub-screens read "From" = "adapter" with member_id = medicine id as edit mode
        sub_from = "mediinfo";
        // If the lookup is empty, the screen still runs in edit mode with med_id set, but no name
        // is filled and medi stays null.
        if (from1.equals("medadapter")) {
            sub_from = "adapter";
            med_id = member_id;
            ArrayList<Medicinelist> list = db.getMedicinelistByID(med_id, context);
            if (list.size() > 0) {
                medi = list.get(0);
                et_name.setText(medi.getMed_name());
                // The stored record's profile and medication ids replace whatever the intent
                // supplied.
                prof_id = medi.getProfile_id();
                medication_id = medi.getMedication_id();
            }
        }
        HMUtils.setNavigation(context, savedInstanceState, toolbar);
    }

    private void clearDrafts() {
        HMUtils.set_takecounttime(context, "");
        HMUtils.set_takecountqty(context, "");
        HMUtils.set_countonly(context, "");
        HMUtils.set_medmealtype(context, "");
        HMUtils.set_Scheduletxttime(context, "");
        HMUtils.set_alertflag(context, "1");
        HMUtils.set_saveflag_schedule_(context, "");
        HMUtils.set_saveflag_schedule_days(context, "");
        HMUtils.set_saveflag_schedule_notes(context, "");
        HMUtils.set_saveflag_dosage(context, "");
        HMUtils.set_selecteditemspinnerweeks(context, "");
        HMUtils.set_selecteditemspinnerpositions(context, "");
        HMUtils.set_startdatewhichdays(context, "");
        HMUtils.set_enddatewhichdays(context, "");
        HMUtils.set_dosageamt(context, "");
        HMUtils.set_dosagetype(context, "");
        HMUtils.set_notes(context, "");
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first three opens the notes screen; only these four buttons use
        // this listener.
        Class<?> next = v == bt_dosage ? ActivityDosage.class : v == bt_schedule ? ActivitySchedule.class
                : v == bt_days ? ActivityScheduleDays.class : ActivityNotes.class;
        Intent i = new Intent(context, next);
        i.putExtra("From", sub_from);
        // Both key spellings carry the same mode, with med_id set to "" for a new entry.
        i.putExtra("from", sub_from);
        i.putExtra("member_id", med_id);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                // The name is checked before connectivity and is the only required field.
                if (et_name.getText().toString().trim().isEmpty()) {
                    HMUtils.showToastShort(context, "Please Enter Name");
                } else if (cd.isConnected()) {
                    new AddMedicine().execute();
                } else {
                    HMUtils.showToastShort(context, getResources().getString(R.string.msg_internet));
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // draft value when its screen was saved, else the stored value when editing, else the default
    private String draft(String flag, String value, String stored, String def) {
        // flag must be non-null. For example, flag "1" returns the draft; flag "" with a stored
        // medicine returns its stored value; flag "" for a new entry returns def.
        return flag.equals("1") ? value : medi != null ? stored : def;
    }

    private String dbDate(String display, String stored, String def) {
        // A non-empty display date is converted to the database format; otherwise the stored date
        // is used when editing, else def.
        return !display.isEmpty() ? HMUtils.getFormattedDate_Databaseformat(display) : medi != null ? stored : def;
    }

    private List<NameValuePair> medicineParams() {
        String fl_schedule = HMUtils.get_saveflag_schedule_(context);
        // A saved days screen counts only when weekday positions were actually chosen; with none,
        // the days fields fall back as if that screen had not been saved.
        String fl_days = HMUtils.get_selecteditemspinnerpositions(context).isEmpty() ? "" : HMUtils.get_saveflag_schedule_days(context);
        String weekdays_no = draft(fl_days, HMUtils.get_selecteditemspinnerpositions(context), medi == null ? "" : medi.getMed_weekdays_no(), "");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
        params.add(new BasicNameValuePair("device_type", "A"));
        params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
        params.add(new BasicNameValuePair("profile_id", prof_id));
        params.add(new BasicNameValuePair("medication_id", medication_id));
        params.add(new BasicNameValuePair("med_type", sp_type.getSelectedItem().toString()));
        params.add(new BasicNameValuePair("med_name", et_name.getText().toString().trim()));
        // The draft dosage is sent as the amount and type joined by a dash, so amount 2 and type X
        // give "2-X".
        params.add(new BasicNameValuePair("med_dosage", draft(HMUtils.get_saveflag_dosage(context),
                HMUtils.get_dosageamt(context) + "-" + HMUtils.get_dosagetype(context), medi == null ? "" : medi.getMed_dosage(), "")));
        params.add(new BasicNameValuePair("med_qty", draft(fl_schedule, HMUtils.get_takecountqty(context), medi == null ? "" : medi.getMed_qty(), "")));
        params.add(new BasicNameValuePair("med_frequency", draft(fl_schedule, HMUtils.get_takecounttime(context), medi == null ? "" : medi.getMed_frequency(), "")));
        params.add(new BasicNameValuePair("med_meal", draft(fl_schedule, HMUtils.get_medmealtype(context), medi == null ? "" : medi.getMed_meal(), "")));
        params.add(new BasicNameValuePair("schedule_time_text", draft(fl_schedule, HMUtils.get_Scheduletxttime(context), medi == null ? "" : medi.getSchedule_time_text(), "")));
        // For a new entry without a saved schedule, the alert stays on with "1".
        params.add(new BasicNameValuePair("med_alert_on", draft(fl_schedule, HMUtils.get_alertflag(context), medi == null ? "" : medi.getMed_alert_on(), "1")));
        params.add(new BasicNameValuePair("med_notes", draft(HMUtils.get_saveflag_schedule_notes(context), HMUtils.get_notes(context), medi == null ? "" : medi.getMed_notes(), "")));
        params.add(new BasicNameValuePair("med_weekdays", draft(fl_days, HMUtils.get_selecteditemspinnerweeks(context), medi == null ? "" : medi.getMed_weekdays(), "")));
        params.add(new BasicNameValuePair("med_weekdays_no", weekdays_no));
        // The schedule type follows weekdays_no: empty means "daily", and any positions mean
        // "weekly".
        params.add(new BasicNameValuePair("med_schedule_type", weekdays_no.isEmpty() ? "daily" : "weekly"));
        // A new entry with no start date starts today, converted through the same database format.
        params.add(new BasicNameValuePair("med_from_date", dbDate(HMUtils.get_startdatewhichdays(context), medi == null ? "" : medi.getMed_from_date(),
                HMUtils.getFormattedDate_Databaseformat(HMUtils.getCurrentDate()))));
        params.add(new BasicNameValuePair("med_to_date", dbDate(HMUtils.get_enddatewhichdays(context), medi == null ? "" : medi.getMed_to_date(), "")));
        // Only edits send med_id, so its absence marks the request as adding a new medicine.
        if (!med_id.isEmpty()) {
            params.add(new BasicNameValuePair("med_id", med_id));
        }
        return params;
    }

    class AddMedicine extends AsyncTask<String, String, String> {
        boolean flag = false;
        List<NameValuePair> params;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built here on the UI thread because it reads the spinner, the name field and the
            // preferences before the worker thread starts.
            params = medicineParams();
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        protected String doInBackground(String... args) {
            HMUtils.setGenericPreferences(context, "");
            // Clears the shared result message before the request; the dialog in onPostExecute
            // reads it.
            flag = HMRestCallManager.getInstance(context).addmedicine(params);
            // The list is fetched again only after a successful add, and the local table is
            // rewritten only when that download succeeds.
            if (flag && HMRestCallManager.getInstance(context).download_medicinelist()) {
                db.insertmedicinelist();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            if (pDialog1.isShowing()) {
                pDialog1.dismiss();
            }
            if (flag) {
                // Drafts are kept after a failed save, so a retry sends them again.
                clearDrafts();
            }
            HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
        }
    }
}
