/*
 * Collects a prescription's date, type, notes and attached images for one profile, then uploads
 * them together with the doctor, symptom, treatment and date passed in by the launching intent.
 * onCreate reads the extras and builds the views; when launched with From "adapter" it pre-fills
 * the form from the first locally stored prescription. Save runs getdata's checks, then Addprerp
 * posts in the background; on success DownloadPreplist refreshes the local prescription table and
 * moves on to profile completion or ActivityMedicine. One progress dialog spans both tasks:
 * Addprerp shows it, and whichever task ends the chain dismisses it. Images come from
 * ImagePickerActivity, and each result replaces image_uris and the thumbnail strip.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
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

/**
 * Acts as the click listener for the date button and attach icon, and as the date picker's
 * callback; the fields below are shared between the UI thread and the two background tasks.
 */
public class ActivityAddPrescriptionAttach extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    Context context;
    Drawer result;
    HMDatabaseHandler db;
    private GridView rv_prescriptions;
    private EditText et_notes, et_symptoms;
    private ImageView iv_attach;
    private Button bt_date;
    ConnectionDetector cd;
    ProgressDialog pDialog1;
    /**
     * Taken from the extras, but Addprerp overwrites it from the stored profile preference on the
     * profile-completion path, and the later navigation extras carry that new value.
     */
    String prof_ids;
    String intent_docid, intent_symptom, intent_treatment, intent_date, notes, st_date, st_types;
    private static final String TAG = "TedPicker";
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    private Calendar now;
    private String formatteddate;
    /**
     * Starts empty and is replaced as a whole by each picker result, so it always holds the full
     * current selection rather than a running total.
     */
    ArrayList<Uri> image_uris = new ArrayList<>();
    private ViewGroup mSelectedImagesContainer;
    LinearLayout selected_photos_container;
    String from_flag;
    String st_notes, med_id = "";
    Spinner spinner;
    List<Prescriptionlist> medilist = new ArrayList<>();
    /**
     * Used only to turn a stored type string back into a spinner position, so its order must match
     * the entries of R.array.medtypes that the spinner shows.
     */
    List<String> meditypevaluessp_medtype = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prescription_attach);
        context = this;
        now = Calendar.getInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        cd = new ConnectionDetector(context);
        db = new HMDatabaseHandler(context);

        // The launching intent must carry extras with a "From" value, since from_flag is
        // dereferenced below without a null check.
        Bundle extras = getIntent().getExtras();

        from_flag = extras.getString("From");
        intent_docid = extras.getString("doc_id");
        intent_symptom = extras.getString("symp");
        intent_treatment = extras.getString("treatment");
        intent_date = extras.getString("date");
        prof_ids = extras.getString("prof_ids");
        med_id = extras.getString("med_id");


        initializeViews();

        // The profile-completion flow gets an up arrow, and every other caller gets the navigation
        // drawer.
        if (from_flag.equals(getString(R.string.profile_completion))) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        }

        // Only the "adapter" caller pre-fills, and it must do so after initializeViews so the
        // fields, the spinner and the type list already exist.
        if (from_flag.equals("adapter")) {
            preparevalues();

        }


    }

    // Pre-fills the form with the first stored prescription of this treatment
    private void preparevalues() {


        if (medilist.size() > 0) {
            medilist.clear();
        }


        // Reads the treatment's prescriptions from the local database and uses only the first
        // entry, index 0.
        medilist = db.getAllPrespBYid(med_id);
        if (medilist.size() > 0) {


            if (!medilist.get(0).getPrcp_notes().isEmpty()) {
                et_notes.setText(medilist.get(0).getPrcp_notes());
            }
            // An empty date or the all-zero "0000-00-00" value means no date was stored, so the
            // button keeps its placeholder.
            if (!medilist.get(0).getPrcp_date().isEmpty() && !medilist.get(0).getPrcp_date().equals("0000-00-00")) {

                formatteddate = HMUtils.getFormattedDate10(medilist.get(0).getPrcp_date());
                // The two leading spaces are for display only; getdata trims them before checking
                // and sending the date.
                bt_date.setText("  " + formatteddate);

                // Black text marks the button as holding a real date, matching what onDateSet
                // does.
                bt_date.setTextColor(Color.parseColor("#000000"));

            }

            if (!medilist.get(0).getPrcp_type().isEmpty()) {

                spinner.setSelection(meditypevaluessp_medtype.indexOf(medilist.get(0).getPrcp_type()));
            }
        }

    }

    private void initializeViews() {
        et_notes = (EditText) findViewById(R.id.et_phone);
        bt_date = (Button) findViewById(R.id.bt_date);
        rv_prescriptions = (GridView) findViewById(R.id.rv_prescriptions);
        iv_attach = (ImageView) findViewById(R.id.iv_attach);
        mSelectedImagesContainer = (LinearLayout) findViewById(R.id.selected_photos_container);
        pDialog1 = new ProgressDialog(context);
        // The labels are added before fillspinner so the list is ready when preparevalues looks up
        // a type's index.
        meditypevaluessp_medtype.add("Select Type*");
        meditypevaluessp_medtype.add("Medicine");
        meditypevaluessp_medtype.add("Vaccination");
        meditypevaluessp_medtype.add("Pathology");
        fillspinner();

        bt_date.setOnClickListener(this);
        iv_attach.setOnClickListener(this);

    }

    /**
     * Checks run in order: date, then type, then connectivity. Only when all three pass is the
     * upload started, and each failure shows its own toast.
     */
    private void getdata() {


        notes = et_notes.getText().toString().trim();
        // Re-reads the type straight from the spinner, overriding whatever the selection listener
        // stored.
        st_types = spinner.getSelectedItem().toString();
        st_date = bt_date.getText().toString().trim();


        if (!st_date.isEmpty()) {
            // Rejects the placeholder entry by its label text, so this check depends on the
            // array's first entry reading exactly "Select Type*".
            if (!st_types.isEmpty() && !st_types.equals("Select Type*")) {
                if (cd.isConnected()) {
                    new Addprerp().execute();
                } else {
                    HMUtils.showToastShort(context, "Internet Connection Required");
                }
            } else {
                HMUtils.showToastShort(context, "Please Select Type");

            }

        } else {
            HMUtils.showToastShort(context, "Please Select Date");

        }

    }

    private void fillspinner() {
        spinner = (Spinner) findViewById(R.id.sp_type);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,

                R.array.medtypes, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder and counts as no type chosen.
                if (position == 0) {
                    st_types = "";

                } else {

                    st_types = spinner.getSelectedItem().toString();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // Reveals the skip action, which the save menu keeps hidden by default.
        menu.findItem(R.id.action_skip).setVisible(true);

        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save:
                getdata();

                break;
            // Skips saving and opens the medicine screen with the same med_id and prof_ids; this
            // activity stays on the back stack.
            case R.id.action_skip:
                Intent m = new Intent(context, ActivityMedicine.class);
                m.putExtra("From", "Prescription");
                m.putExtra("med_id", med_id);
                m.putExtra("prof_ids", prof_ids);
                startActivity(m);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Runs only after a successful upload. It writes the downloaded list to the database only if
     * the download succeeds, but navigates onward either way.
     */
    public class DownloadPreplist extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            boolean flag = HMRestCallManager.getInstance(context).download_prep();
            if (flag) {

                db.insertPrep(context);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the dialog opened in Addprerp.onPreExecute, ending the blocking wait.
            pDialog1.dismiss();
            if (from_flag.equals(getString(R.string.profile_completion))) {
                Intent intent = new Intent(context, ActivityProfileCompletion.class);
                intent.putExtra(getString(R.string.from), "add_presc");
                startActivity(intent);
            } else {
                Intent m = new Intent(context, ActivityMedicine.class);
                m.putExtra(getString(R.string.from), "Prescription");
                m.putExtra("med_id", med_id);
                m.putExtra("prof_ids", prof_ids);
                startActivity(m);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == bt_date) {
            datePicker();
        }

        if (v == iv_attach) {
            getImages(new Config());
        }
    }

    private void datePicker() {
        // Opens on the date captured when the activity was created, not on the last date picked.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        dpd.dismissOnPause(false);
        dpd.showYearPickerFirst(false);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Sends the whole form in the background and keeps the outcome in flag, because doInBackground
     * always returns null.
     */
    class Addprerp extends AsyncTask<String, String, String> {
        boolean flag = false;

        @Override
        protected String doInBackground(String... args) {

            Log.d("image_uris", "" + image_uris);
            // On the profile-completion path the profile id comes from saved preferences rather
            // than the extras.
            if (from_flag.equals(getString(R.string.profile_completion))) {
                prof_ids = HMUtils.get_profileidPreference(context).trim();
            }

            // Both the intent's date and the button's date are converted to the database format
            // before sending; "A" is passed through unchanged, and so is the full image URI list.
            if (HMRestCallManager.post_medication(context, HMUtils.getdeviceid(context), "A", HMUtils.get_memIdPreference(context).trim(), intent_treatment,
                    intent_symptom, intent_docid, HMUtils.getFormattedDate_Databaseformat(st_date), HMUtils.getFormattedDate_Databaseformat(intent_date), notes, image_uris, prof_ids, med_id, from_flag, st_types)) {
                flag = true;

            } else {
                flag = false;

            }
            return null;
        }

        /**
         * On success the dialog stays up and DownloadPreplist takes over; only failure dismisses
         * it here and shows the stored generic message.
         */
        protected void onPostExecute(String file_url) {
            if (flag) {

                new DownloadPreplist().execute();

            } else {
                pDialog1.dismiss();
                HMUtils.showToastLong(context, HMUtils.getGenericMsgPreferences(context));
            }
        }

        /**
         * The dialog can't be cancelled by back or an outside tap, so the form can't be used again
         * while the upload runs.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }
    }


    private void getImages(Config config) {
        ImagePickerActivity.setConfig(config);
        Intent intent = new Intent(this, ImagePickerActivity.class);
        // Passes the current selection to the picker; after a result with no list, image_uris is
        // null and nothing is sent.
        if (image_uris != null) {
            intent.putParcelableArrayListExtra("image_uris", image_uris);
        }
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resuleCode, Intent intent) {
        super.onActivityResult(requestCode, resuleCode, intent);

        if (resuleCode == Activity.RESULT_OK && requestCode == INTENT_REQUEST_GET_IMAGES) {
            // Replaces the list instead of adding to it; a missing list leaves image_uris null and
            // the strip unchanged.
            image_uris = intent.getParcelableArrayListExtra("image_uris");
            if (image_uris != null) {
                showMedia();
            }
        }
    }

    private void showMedia() {
        // Rebuilds every thumbnail from the current list, so repeated picks never duplicate views.
        mSelectedImagesContainer.removeAllViews();
        if (image_uris.size() >= 1) {
            mSelectedImagesContainer.setVisibility(View.VISIBLE);

        }
        // Converts 100dp to pixels for this screen; at a density of 2.0 this gives 200px on each
        // side.
        int wdpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        int htpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        for (Uri uri : image_uris) {
            View imageHolder = LayoutInflater.from(this).inflate(R.layout.image_item, null);
            ImageView thumbnail = (ImageView) imageHolder.findViewById(R.id.media_image);

            Glide.with(this).load(uri.toString()).fitCenter().into(thumbnail);
            mSelectedImagesContainer.addView(imageHolder);
            // Fixes each thumbnail's size after it is added to its holder, using the square
            // computed above.
            thumbnail.setLayoutParams(new FrameLayout.LayoutParams(wdpx, htpx));
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added; nothing is zero-padded, so month index
        // 2 and day 5 give "…-3-5".
        String strDateTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        formatteddate = HMUtils.getFormattedDate10(strDateTime);
        // Uses the same two-space prefix as preparevalues, which getdata trims away.
        bt_date.setText("  " + formatteddate);

        bt_date.setTextColor(Color.parseColor("#000000"));


    }
}
