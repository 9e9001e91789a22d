/*
 * Collects a treatment, symptoms, date and doctor for a medication record, posts them to the
 * server and then opens the attachment screen for that record. When started with "From" set to
 * "adapter" it edits an existing record identified by med_id: unless the add-mode preference is
 * set, it prefills the fields and the attachment grid from the local database, and it sends med_id
 * with the post. Saving runs a chain of tasks: getAllData validates the fields, Addprerp posts
 * them, DownloadPreplist and then Downloadmedicationlist refresh the local tables, and the last
 * task starts ActivityAddPrescriptionAttach with the collected values. The one progress dialog
 * pDialog1 is shown for the whole chain and is dismissed when the post fails or when the chain
 * ends.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.PrepAdapter;
import com.obvatra.supertron.healthmemoirs.adapter.ProductCategoryAdapterDialog;
import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;
import com.obvatra.supertron.healthmemoirs.classtype.Prescriptionlist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.mikepenz.materialdrawer.Drawer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click listener for the date button, doctor field, search row and upload button,
 * and as the callback for the date picker.
 */
public class ActivityAddPrescription extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {
    private EditText et_treatment;
    /**
     * A TextView used as a doctor selector: tapping it opens a dialog listing doctors instead of a
     * spinner.
     */
    private TextView sp_self;
    private EditText et_symptoms;
    private Button bt_date;

    private LinearLayout ll_search;
    private RecyclerView rv_prescriptions;
    private Button bt_upload_presc;


    /**
     * Built again each time sp_self is tapped, so the doctor list reflects the database at that
     * moment.
     */
    ProductCategoryAdapterDialog adapter;
    Dialog dialog;
    ListView lv_pcategory;

    /**
     * Set once in onCreate and used only as the picker's starting day, so choosing a date does not
     * change where the picker reopens.
     */
    private Calendar now;
    Drawer result;
    ProgressDialog pDialog1;
    Context context;
    ConnectionDetector cd;


    /**
     * Filled from the views on the UI thread in getAllData and read later by Addprerp on a
     * background thread.
     */
    private String st_treatment, st_symptoms, st_date, formatteddate, st_self;
    List<String> product_list = new ArrayList<>();
    List<Prescriptionlist> Prescriptionlist_list = new ArrayList<>();


    /**
     * The item click handler treats these as offset by one: row 0 of listmembers has no id, and
     * row n maps to listids[n - 1].
     */
    List<String> listmembers, listids;
    HMDatabaseHandler db;
    /**
     * Stays empty when no doctor is chosen or row 0 is picked, and is then posted as an empty
     * doctor_id.
     */
    String doc_id = "";
    String doc_name = "";
    PrepAdapter prepadapter;
    /**
     * from_flag is rewritten to "adapter" or the prescription string, while from_flag_nilabja
     * keeps the raw "From" extra so the profile-completion flow can still be recognised.
     */
    String prof_ids = "", from_flag = "", from_flag_nilabja;
    /**
     * Empty for a new record; set from the intent when editing, and replaced by the server's id
     * once the chain finishes.
     */
    String med_id = "";

    List<Medicationlist> medilist = new ArrayList<Medicationlist>();
    List<Doctor> doclist = new ArrayList<Doctor>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prescription);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        cd = new ConnectionDetector(context);
        listmembers = new ArrayList<>();
        listids = new ArrayList<>();
        db = new HMDatabaseHandler(context);
        now = Calendar.getInstance();
        initializeViews();


        // The launching intent must carry extras with a "From" string; if getString returns null,
        // the equals call on the next check throws.
        from_flag = getIntent().getExtras().getString("From");
        from_flag_nilabja = getIntent().getExtras().getString("From");
        // The profile-completion flow gets an up arrow instead of the navigation drawer, so the
        // home button ends up in onBackPressed.
        if (from_flag_nilabja.equals(getString(R.string.profile_completion))) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        }


        if (from_flag.equals("adapter")) {
            from_flag = "adapter";
            prof_ids = getIntent().getExtras().getString("member_id");
            med_id = getIntent().getExtras().getString("med_id");
            Log.d("clickedflag", HMUtils.getPrepAddModePref(context) + "");

            // Fields are prefilled only when getPrepAddModePref returns false.
            if (!HMUtils.getPrepAddModePref(context))
                preparevalues(med_id);
        } else {
            // Launches that are not edits forward the prescription string as "From" to the
            // attachment screen.
            from_flag = getString(R.string.prescription);
        }
    }

    /**
     * Loads the medication rows for med_id and copies only the first row's non-empty fields into
     * the views, then loads that record's attachments into the grid.
     */
    private void preparevalues(String med_id) {

        if (medilist.size() > 0) {
            medilist.clear();
        }
        medilist = db.getMedicationList(med_id);
        if (medilist.size() > 0) {

            if (!medilist.get(0).getMed_treatment_for().isEmpty()) {
                et_treatment.setText(medilist.get(0).getMed_treatment_for());
            }
            if (!medilist.get(0).getMed_symptoms().isEmpty()) {
                et_symptoms.setText(medilist.get(0).getMed_symptoms());
            }

            // "0000-00-00" is treated like an empty date, so the button keeps its default text.
            if (!medilist.get(0).getMed_date().isEmpty() && !medilist.get(0).getMed_date().equals("0000-00-00")) {
                bt_date.setText(HMUtils.getFormattedDate1(medilist.get(0).getMed_date()));
            }
            // A doctor id of "0" means no doctor; otherwise the name is looked up in the doctor
            // table, and doc_id is set only when a match is found.
            if (!medilist.get(0).getDoctor_id().equals("0") && !medilist.get(0).getDoctor_id().equals(null)) {
                doclist = db.getAllDoctorsByid(medilist.get(0).getDoctor_id());
                if (doclist.size() > 0) {
                    sp_self.setText(doclist.get(0).getDoc_name());
                    doc_id = doclist.get(0).getDoc_id();
                }

            }
        }
        preparegridview();
    }

    private void initializeViews() {
        et_treatment = (EditText) findViewById(R.id.et_treatment);
        et_symptoms = (EditText) findViewById(R.id.et_symptoms);
        sp_self = (TextView) findViewById(R.id.sp_self);
        bt_date = (Button) findViewById(R.id.bt_date);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        rv_prescriptions = (RecyclerView) findViewById(R.id.rv_prescriptions);
        // Shows the attachments in two columns.
        rv_prescriptions.setLayoutManager(new GridLayoutManager(this, 2));
        bt_upload_presc = (Button) findViewById(R.id.bt_upload_presc);
        pDialog1 = new ProgressDialog(context);

        bt_date.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        bt_upload_presc.setOnClickListener(this);
        sp_self.setOnClickListener(this);

    }

    /**
     * Loads attachments for the current med_id; when none are found, no adapter is set, so the
     * grid stays as it was.
     */
    private void preparegridview() {
        if (Prescriptionlist_list.size() > 0) {
            Prescriptionlist_list.clear();
        }
        Prescriptionlist_list = db.getAllPrespBYid(med_id);
        if (Prescriptionlist_list.size() > 0) {
            prepadapter = new PrepAdapter(context, R.layout.listbar_prep_attachment_nilabja, Prescriptionlist_list, "add_prescription");
            rv_prescriptions.setAdapter(prepadapter);
            prepadapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run after lv_pcategory is taken from the dialog. product_list and listmembers both come
     * from getAllDoctorsString, so ListView row positions line up with listmembers in the click
     * handler.
     */
    private void preparespinner() {
        if (product_list.size() > 0) {
            product_list.clear();
        }
        if (listids.size() > 0) {
            listids.clear();
        }
        if (listmembers.size() > 0) {
            listmembers.clear();
        }
        listmembers = db.getAllDoctorsString();
        listids = db.getAllDoctorsIdsString();

        product_list = db.getAllDoctorsString();
        if (product_list.size() > 0) {
            adapter = new ProductCategoryAdapterDialog(context, R.layout.listbar_prodcut_category_dialog, product_list);
            lv_pcategory.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lv_pcategory.getCount();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish is called before super.onBackPressed, so the activity closes in both the drawer
        // and up-arrow flows.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            // The toolbar's next action runs the same validation and upload as the upload button.
            case R.id.action_next:
                getAllData();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClick(View v) {
        if (v == bt_date) {
            datePicker();
        }

        if (v == ll_search) {
            // Opens doctor details for the current selection; doc_id may be empty if none was
            // chosen.
            Intent intent = new Intent(context, ActivityDocDetails.class);
            intent.putExtra("doc_id", doc_id);
            startActivity(intent);
        }
        if (v == bt_upload_presc) {
            getAllData();
        }

        if (v == sp_self) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_product_dialog);
            dialog.setCancelable(true);
            lv_pcategory = (ListView) dialog.findViewById(R.id.listView1);
            preparespinner();


            TextView textView1header = (TextView) dialog.findViewById(R.id.textView1header);


            // The header starts ActivityAddDoc with fixed extras; the open dialog does not
            // refresh, and a new doctor appears only when sp_self is tapped again.
            textView1header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityAddDoc.class);
                    intent.putExtra("member_id", "1");
                    intent.putExtra("From", "dashboard");
                    startActivity(intent);
                }
            });

            lv_pcategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Example: listmembers ["X", "Dr A", "Dr B"] and listids ["7", "9"]; tapping
                    // row 2 sets doc_id to listids[1] = "9" and the name to "Dr B", while row 0
                    // clears doc_id.
                    if (position == 0) {
                        doc_id = "";
                        doc_name = listmembers.get(position);
                        sp_self.setText(doc_name);
                        dialog.dismiss();
                    } else {
                        doc_id = listids.get(position - 1);
                        doc_name = listmembers.get(position);
                        sp_self.setText(doc_name);
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }

    }

    /**
     * Opens the picker on the day held in now, with today as the latest selectable date, so future
     * dates cannot be chosen. Any exception is caught and ignored, so a failure simply shows no
     * picker.
     */
    public void datePicker() {

        try {
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );


            dpd.setMaxDate(Calendar.getInstance());
            dpd.setThemeDark(false);
            dpd.vibrate(false);
            dpd.dismissOnPause(false);
            dpd.showYearPickerFirst(false);
            dpd.show(getFragmentManager(), "Datepickerdialog");
        } catch (Exception ex) {

        }

    }

    /**
     * Checks the treatment first, then the date text, then connectivity, and starts the upload
     * only when all three pass; the date counts as set whenever the button text is non-empty after
     * trimming.
     */
    private void getAllData() {
        st_treatment = et_treatment.getText().toString().trim();
        st_symptoms = et_symptoms.getText().toString().trim();
        st_date = bt_date.getText().toString().trim();
        if (!st_treatment.isEmpty()) {
            if (!st_date.isEmpty()) {
                if (cd.isConnected()) {
                    new Addprerp().execute();
                } else {
                    HMUtils.showToastShort(context, "Internet Connection Required");
                }
            } else {
                HMUtils.showToastShort(context, "Please Select The date");

            }
        } else {
            et_treatment.requestFocus();
            HMUtils.showToastShort(context, "Please Enter The Treatment");

        }


    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the increment; parts are not zero-padded, so the string
        // looks like year-3-7 before getFormattedDate10 reformats it.
        String strDateTime = year + "-" + (++monthOfYear) + "-" + dayOfMonth;
        formatteddate = HMUtils.getFormattedDate10(strDateTime);
        // The two leading spaces are removed by trim in getAllData before the date is parsed for
        // posting.
        bt_date.setText("  " + formatteddate);
        bt_date.setTextColor(Color.parseColor("#000000"));
    }


    class Addprerp extends AsyncTask<String, String, String> {
        /**
         * Stays false if the post throws, which sends onPostExecute down the failure branch.
         */
        boolean flag = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Reset before the call; on failure, onPostExecute shows whatever
                // getGenericMsgPreferences returns afterwards.
                HMUtils.setGenericPreferences(context, "");
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
                params.add(new BasicNameValuePair("device_type", "A"));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
                params.add(new BasicNameValuePair("med_treatment_for", st_treatment.trim()));
                params.add(new BasicNameValuePair("med_symptoms", st_symptoms.trim()));
                params.add(new BasicNameValuePair("doctor_id", doc_id.trim()));
                params.add(new BasicNameValuePair("med_date", HMUtils.getFormattedDate_Databaseformat(st_date.trim())));
                // In the profile-completion flow the profile id comes from preferences; otherwise
                // it is the member_id extra, which is set only in the edit flow and stays empty
                // otherwise.
                if (!from_flag_nilabja.equals(getString(R.string.profile_completion))) {
                    params.add(new BasicNameValuePair("profile_id", prof_ids.trim()));
                } else
                    params.add(new BasicNameValuePair("profile_id", HMUtils.get_profileidPreference(context).trim()));

                // med_id is sent only when editing, so a new record is posted without one.
                if (from_flag.equals("adapter")) {
                    params.add(new BasicNameValuePair("med_id", med_id));
                }
                Log.d("prep_posted_values", params.toString());
                flag = HMRestCallManager.getInstance(context).addMedications(params);
            } catch (Exception ex) {


            }
            return null;
        }


        @Override
        protected void onPostExecute(
                String file_url) {
            // On success the progress dialog stays open and the refresh chain continues; on
            // failure it is dismissed here.
            if (flag) {

                new DownloadPreplist().execute();
            } else {
                pDialog1.dismiss();
                HMUtils.showToastLong(context, HMUtils.getGenericMsgPreferences(context));
            }
        }
    }

    /**
     * Second step: replaces the local prescription data only when the download reports success,
     * and goes on to the medication download either way.
     */
    public class DownloadPreplist extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (HMRestCallManager.getInstance(context).download_prep())
                db.insertPrep(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new Downloadmedicationlist().execute();
        }
    }

    /**
     * Last step: refreshes the local medication table when the download succeeds, then closes the
     * dialog and opens the attachment screen.
     */
    public class Downloadmedicationlist extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (HMRestCallManager.getInstance(context).download_medicationlist())
                db.insertMedication(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pDialog1.isShowing()) {
                pDialog1.dismiss();
            }

            // Values are read again from the views so the attachment screen gets what is currently
            // shown.
            st_treatment = et_treatment.getText().toString().trim();
            st_symptoms = et_symptoms.getText().toString().trim();
            st_date = bt_date.getText().toString().trim();
            // Takes the record id from the static field on HMRestCallManager, so a new record's
            // server id is what gets passed on.
            med_id = HMRestCallManager.med_id;
            Log.d("NEW MEDID", med_id);
            Intent intent = new Intent(context, ActivityAddPrescriptionAttach.class);
            // The raw profile-completion flag is passed on unchanged so the next screen can tell
            // that flow apart from the others.
            if (from_flag_nilabja.equals(getString(R.string.profile_completion))) {
                intent.putExtra("From", from_flag_nilabja);
            } else {
                intent.putExtra("From", from_flag);
            }
            intent.putExtra("doc_id", doc_id);
            intent.putExtra("symp", st_symptoms);
            intent.putExtra("treatment", st_treatment);
            intent.putExtra("date", st_date);
            intent.putExtra("prof_ids", prof_ids);
            intent.putExtra("med_id", med_id);
            startActivity(intent);
        }
    }

}
