/*
 * Lets the user create a new appointment or edit an existing one, then saves it to the server and
 * refreshes the local appointment table. onCreate reads the launch extras and binds the views. For
 * an edit it loads the stored row into the form. Two switches choose between a doctor visit and a
 * clinic visit, held in switch_flag, which decides both the checks and the request fields. Picking
 * a date or reminder opens a date picker and then a time picker, and the time callback writes the
 * label. Saving runs AddAppointments, which on success starts DownloadAppoinments; both share
 * pDialog1.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.ProductCategoryAdapterDialog;
import com.obvatra.supertron.healthmemoirs.classtype.Appointments;
import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.mikepenz.materialdrawer.Drawer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own click listener for the date, reminder and doctor fields, and its own
 * callback for both pickers, so each picker result comes back through onDateSet and onTimeSet.
 */
public class ActivityAddAppointment extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private EditText et_appointment_title, et_location, et_notes;
    private TextView sp_doc;

    private Button bt_date, bt_reminder;
    private SwitchCompat switch_doc, switch_patho;
    private TextInputLayout il_clinic;
    private LinearLayout ll_doc;
    private EditText et_clinic;

    /**
     * Id of the appointment being edited, empty for a new one; when it is non-empty the save
     * request carries it as appo_id.
     */
    private String appoid = "";
    ProductCategoryAdapterDialog adapter;
    Dialog dialog;
    /**
     * Both come from the launch intent: from_flag picks new-versus-edit and the starting mode, and
     * member_id is sent as profile_id when saving.
     */
    private String from_flag, member_id;
    ConnectionDetector cd;
    Context context;

    private String date = "";
    private String time = "";
    /**
     * The following fields record the picker state between onClick and the picker callbacks.
     */
    private String final_date_time = "";

    /**
     * Set to "date" or "reminder" by onClick before a picker opens, so onTimeSet knows which
     * button label to fill.
     */
    private String bt_flag;
    /**
     * Captured once in onCreate; every picker opens on this moment's date and time, not the time
     * at which it is opened.
     */
    private Calendar now;
    String timeSet = "";
    private int hourOfDay;
    private int minute;
    private int second;
    HMDatabaseHandler db;

    /**
     * Either "doc" or "pat"; it decides which field is checked on save and whether appo_doctor_id
     * or appo_clinic is sent.
     */
    String switch_flag = "";

    /**
     * The date part chosen in onDateSet, kept until onTimeSet joins it with the time in the button
     * label.
     */
    private String formatteddate;
    //get values
    private String appo_title, appo_date, reminder_date, appo_location, appo_notes, clinic;
    private String appo_time, reminder_time;

    //doctor listview
    List<String> product_list = new ArrayList<>();
    /**
     * ListView inside the doctor dialog; it is rebound each time the dialog opens.
     */
    ListView lv_pcategory;
    /**
     * Doctor ids, index-aligned with listmembers, so a tapped row position selects the matching id
     * and name.
     */
    List<String> listids = new ArrayList<>();
    /**
     * Id of the chosen doctor, filled from the list dialog or from the stored appointment; empty
     * means no doctor yet.
     */
    String doc_id = "";
    private String doc;

    /**
     * Progress dialog shared by the save task and the refresh task that follows it, so it stays up
     * until the refresh finishes.
     */
    ProgressDialog pDialog1;

    String doc_name = "";
    List<String> listmembers = new ArrayList<>();

    List<Appointments> appolist = new ArrayList<>();

    Drawer result;
    List<Doctor> doclist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initializeViews runs before appoid is set below, so within it appoid is still empty and
        // only from_flag picks the starting mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appointment);

        context                 = this;
        from_flag               = getIntent().getExtras().getString("From");
        member_id               = getIntent().getExtras().getString("member_id");
        cd                      = new ConnectionDetector(context);
        db                      = new HMDatabaseHandler(context);
        Toolbar toolbar         = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        now                     = Calendar.getInstance();
        result                  = HMUtils.setNavigation(context,savedInstanceState,toolbar);
        initializeViews();

        // A push launch passes a semicolon-separated message whose second field is the appointment
        // id; for a message "a;42;b" the id is "42".
        if(from_flag.equals("pushpage")){

            String[]  Response      = getIntent().getExtras().getString("Appopushmsg").split(";");
            appoid                  = Response[1];

            prepareeditdata();
        }
        // A launch from the appointment list passes the id directly under "appo_id".
        if(from_flag.equals("appoadapter")){
            appoid = getIntent().getExtras().getString("appo_id");

            prepareeditdata();
        }
    }

    /**
     * Fills the form from the stored appointment with id appoid, using only the first matching
     * row; if none match, the form stays blank. Each field is set only when its stored value is
     * non-empty, so blank columns leave the empty input as is.
     */
    private void prepareeditdata(){

        appolist = db.getAppointmentListById(appoid);

        if(appolist.size() >0){

            if(!appolist.get(0).getAppo_title().isEmpty()){
                et_appointment_title.setText(appolist.get(0).getAppo_title());
            }
            try{
                // A doctor id of "0" is treated as no doctor. The try block swallows any failure
                // of the lookup, for example an empty doctor list, so the doctor label then stays
                // unchanged and doc_id stays empty.
                if(!appolist.get(0).getAppo_doctor_id().isEmpty() && !appolist.get(0).getAppo_doctor_id().equals("0")){
                doclist = db.getAllDoctorsByid(appolist.get(0).getAppo_doctor_id());
                sp_doc.setText(doclist.get(0).getDoc_name());
                doc_id = doclist.get(0).getDoc_id();
                }
            }catch (Exception e){

            }

            // The all-zero timestamp marks an unset date. A value is split at its first space into
            // date and time, the date is reformatted by HMUtils, and the label takes the form two
            // spaces, date, " - ", time, the same layout onTimeSet writes.
            if(!appolist.get(0).getAppo_date().isEmpty() && !appolist.get(0).getAppo_date().equals("0000-00-00 00:00:00")){
                String[] date = appolist.get(0).getAppo_date().split(" ");
                String date1 = date[0];
                String time = date[1];

                final String formatteddate = HMUtils.getFormattedDate10(date1);
                bt_date.setText("  " + formatteddate + " - " + time);
                bt_date.setTextColor(Color.parseColor("#000000"));
            }
            try{
                // The reminder is optional, so this block sits in a try. A null value, or one with
                // no space that leaves date[1] missing, is dropped silently and the reminder
                // button keeps its default text.
                if(!appolist.get(0).getAppo_reminder().isEmpty() && !appolist.get(0).getAppo_reminder().equals("0000-00-00 00:00:00")){
                    String[] date = appolist.get(0).getAppo_reminder().split(" ");
                    String date1 = date[0];
                    String time = date[1];
                    final String formatteddate = HMUtils.getFormattedDate10(date1);
                    bt_reminder.setText("  " + formatteddate + " - " + time);
                    bt_reminder.setTextColor(Color.parseColor("#000000"));
                }
            }catch (Exception e){

            }

            if(!appolist.get(0).getAppo_location().isEmpty()){
                et_location.setText(appolist.get(0).getAppo_location());
            }
            if(!appolist.get(0).getAppo_notes().isEmpty()){
                et_notes.setText(appolist.get(0).getAppo_notes());
            }
            if(!appolist.get(0).getAppo_clinic().isEmpty()){
                // The regex only blanks a value that is exactly "0", so a clinic such as "10" is
                // kept as is.
                et_clinic.setText(appolist.get(0).getAppo_clinic().replaceAll("^0$",""));
            }
            else{
                il_clinic.setVisibility(View.GONE);
            }

            // The switches are set to the stored type before the listeners below are attached.
            if(!appolist.get(0).getAppo_type().isEmpty()){
                if(appolist.get(0).getAppo_type().equals("doc")){
                    switch_flag = "doc";
                    ll_doc.setVisibility(View.VISIBLE);
                    il_clinic.setVisibility(View.GONE);
                    switch_patho.setChecked(false);
                    switch_doc.setChecked(true);

                    // The two switches act as a mutually exclusive pair. Each listener sets the
                    // other switch, which may fire that switch's listener in turn. The chain stops
                    // because setChecked with an unchanged state raises no further callback.
                    // Checking patho here, for example, unchecks doc, whose else branch then finds
                    // patho already on and leaves switch_flag as "pat".
                    switch_doc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked){
                                switch_doc.setChecked(true);
                                switch_patho.setChecked(false);
                                ll_doc.setVisibility(View.VISIBLE);
                                il_clinic.setVisibility(View.GONE);
                                switch_flag = "doc";
                            }
                            else{
                                switch_doc.setChecked(false);
                                switch_patho.setChecked(true);
                                ll_doc.setVisibility(View.GONE);
                                il_clinic.setVisibility(View.VISIBLE);
                                switch_flag = "pat";
                            }
                        }
                    });

                    switch_patho.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked){
                                switch_doc.setChecked(false);
                                il_clinic.setVisibility(View.VISIBLE);
                                ll_doc.setVisibility(View.GONE);
                                switch_flag = "pat";
                            }
                            else{
                                switch_doc.setChecked(true);
                                il_clinic.setVisibility(View.GONE);
                                ll_doc.setVisibility(View.VISIBLE);
                                switch_flag = "doc";
                            }

                        }
                    });
                }
                else if(appolist.get(0).getAppo_type().equals("pat")){
                    ll_doc.setVisibility(View.GONE);
                    switch_flag = "pat";
                    il_clinic.setVisibility(View.VISIBLE);
                    switch_patho.setChecked(true);
                    switch_doc.setChecked(false);

                    // On uncheck this listener switches the views back to clinic mode but leaves
                    // switch_flag unchanged; the patho listener it triggers sets "pat".
                    switch_doc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked){
                                switch_patho.setChecked(false);
                                ll_doc.setVisibility(View.VISIBLE);
                                il_clinic.setVisibility(View.GONE);
                                switch_flag = "doc";
                            }
                            else{
                                switch_patho.setChecked(true);
                                ll_doc.setVisibility(View.GONE);
                                il_clinic.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                    switch_patho.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked){
                                switch_doc.setChecked(false);
                                il_clinic.setVisibility(View.VISIBLE);
                                ll_doc.setVisibility(View.GONE);
                                switch_flag = "pat";
                            }
                            else{
                                switch_doc.setChecked(true);
                                il_clinic.setVisibility(View.GONE);
                                ll_doc.setVisibility(View.VISIBLE);
                                switch_flag = "doc";
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Binds every view and creates the shared progress dialog. For a new appointment (appoid still
     * empty) it sets the starting mode from from_flag, compared with the two string resources. If
     * from_flag matches neither, no switch listeners are attached here and switch_flag stays
     * empty, so onSavePressed takes its clinic branch.
     */
    private void initializeViews() {

        et_appointment_title    = (EditText) findViewById(R.id.et_appointment_title);
        et_location             = (EditText) findViewById(R.id.et_location);
        et_notes                = (EditText) findViewById(R.id.et_phone);
        sp_doc                  = (TextView) findViewById(R.id.sp_doc);

        bt_date                 = (Button) findViewById(R.id.bt_appo_date);
        bt_reminder             = (Button) findViewById(R.id.bt_reminder_date);
        switch_doc              = (SwitchCompat) findViewById(R.id.switch_doc);
        switch_patho            = (SwitchCompat) findViewById(R.id.switch_patho);
        ll_doc                  = (LinearLayout) findViewById(R.id.ll_doc);
        il_clinic               = (TextInputLayout) findViewById(R.id.il_clinic);
        et_clinic               = (EditText) findViewById(R.id.et_clinic);

        pDialog1                = new ProgressDialog(context);

        sp_doc.setOnClickListener(this);

        if(appoid.isEmpty()) {
            if (from_flag.equals(getString(R.string.doc_appointment))) {
                switch_flag = "doc";
                ll_doc.setVisibility(View.VISIBLE);
                il_clinic.setVisibility(View.GONE);
                switch_patho.setChecked(false);
                // The switches are set before their listeners are attached, so this setup does not
                // trigger a listener.
                switch_doc.setChecked(true);

                switch_doc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            switch_doc.setChecked(true);
                            switch_patho.setChecked(false);
                            ll_doc.setVisibility(View.VISIBLE);
                            il_clinic.setVisibility(View.GONE);
                            switch_flag = "doc";
                        } else {
                            switch_doc.setChecked(false);
                            switch_patho.setChecked(true);
                            ll_doc.setVisibility(View.GONE);
                            il_clinic.setVisibility(View.VISIBLE);
                            switch_flag = "pat";
                        }

                    }
                });

                switch_patho.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            switch_doc.setChecked(false);
                            il_clinic.setVisibility(View.VISIBLE);
                            ll_doc.setVisibility(View.GONE);
                            switch_flag = "pat";
                        } else {
                            switch_doc.setChecked(true);
                            il_clinic.setVisibility(View.GONE);
                            ll_doc.setVisibility(View.VISIBLE);
                            switch_flag = "doc";
                        }
                    }
                });
            }
            else if (from_flag.equals(getString(R.string.patho_appointment))) {
                ll_doc.setVisibility(View.GONE);
                switch_flag = "pat";
                il_clinic.setVisibility(View.VISIBLE);
                switch_patho.setChecked(true);
                switch_doc.setChecked(false);

                switch_doc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            switch_patho.setChecked(false);
                            ll_doc.setVisibility(View.VISIBLE);
                            il_clinic.setVisibility(View.GONE);
                            switch_flag = "doc";
                        } else {
                            switch_patho.setChecked(true);
                            ll_doc.setVisibility(View.GONE);
                            il_clinic.setVisibility(View.VISIBLE);
                        }

                    }
                });
                switch_patho.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            switch_doc.setChecked(false);
                            il_clinic.setVisibility(View.VISIBLE);
                            ll_doc.setVisibility(View.GONE);
                            switch_flag = "pat";
                        } else {
                            switch_doc.setChecked(true);
                            il_clinic.setVisibility(View.GONE);
                            ll_doc.setVisibility(View.VISIBLE);
                            switch_flag = "doc";
                        }

                    }
                });
            }
        }
        bt_date.setOnClickListener(this);
        bt_reminder.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }
    /**
     * finish is called before the default back handling, so the activity closes even when another
     * back handler is present.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save:
                // Saving needs the server, so with no connection it shows the internet message and
                // touches neither the form nor the database.
                if(cd.isConnected()){
                    onSavePressed();
                }else{
                    HMUtils.showToastShort(context,   context.getResources().getString(R.string.msg_internet));
                }

                break;


            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }


        return ret;
    }

    /**
     * Reads the form into fields that AddAppointments reads later on its worker thread. The date
     * and reminder values are the button labels, not the picker values. The checks run in order
     * title, then doctor or clinic, then date. The first one that fails shows a toast and stops,
     * so at most one message appears and the task starts only when all pass.
     */
    private void onSavePressed(){
        appo_title                          = et_appointment_title.getText().toString().trim();
        appo_location                       = et_location.getText().toString().trim();
        appo_notes                          = et_notes.getText().toString().trim();
        appo_date                           = bt_date.getText().toString().trim();
        appo_time                           = bt_date.getText().toString().trim();
        reminder_date                       = bt_reminder.getText().toString().trim();
        reminder_time                       = bt_reminder.getText().toString().trim();
        clinic                              = et_clinic.getText().toString().trim();

        if(switch_flag.equals("doc")) {
            if(!et_appointment_title.getText().toString().trim().isEmpty()){
                // "Select Doctor" is rejected too, in addition to an empty id.
                if(!doc_id.isEmpty() && !doc_id.equals("Select Doctor")){
                    if(!appo_date.isEmpty()) {
                        new AddAppointments().execute();
                    }else{
                        HMUtils.showToastShort(context,"Please Select Appointment Date");
                    }
                }
                else{
                    HMUtils.showToastShort(context,"Please Select Doctor");
                }
            }
            else{
                HMUtils.showToastShort(context,"Please Enter Appointment Title");
                et_appointment_title.requestFocus();
            }
        }
        else{
            // Clinic mode needs a clinic name in place of a doctor.
            if(!et_appointment_title.getText().toString().trim().isEmpty()){

                if(!clinic.isEmpty()){
                    if(!appo_date.isEmpty()) {
                    new AddAppointments().execute();
                }else{
                    HMUtils.showToastShort(context,"Please Select Appointment Date");
                }
                }
                else{
                    HMUtils.showToastShort(context,"Please Enter Clinic");
                    et_clinic.requestFocus();
                }
            }
            else{
                HMUtils.showToastShort(context,"Please Enter Appointment Title");
                et_appointment_title.requestFocus();
            }
        }
    }

    /**
     * The three checks are independent ifs; each view matches at most one of them.
     */
    @Override
    public void onClick(View v){
        if(v == bt_date){
            // Recorded before the picker opens so onTimeSet later writes into the date button.
            bt_flag = "date";
            dateTimePicker();
        }
        if(v == bt_reminder){
            bt_flag = "reminder";
            dateTimePicker();
        }
        if(v == sp_doc){
            // A new dialog and list are built on each tap, and preparespinner reloads the doctors
            // from the database each time.
            dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_product_dialog);
            dialog.setCancelable(true);

            lv_pcategory = (ListView) dialog.findViewById(R.id.listView1);

            preparespinner();
            TextView textView1header = (TextView) dialog.findViewById(R.id.textView1header);
            // Tapping the header opens the add-doctor screen with fixed extras; this dialog stays
            // open, and its list is reloaded only on the next tap of the doctor field.
            textView1header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent fIntent = new Intent(context,ActivityAddDoc.class);
                    fIntent.putExtra("member_id","1");
                    fIntent.putExtra("From","dashboard");
                    startActivity(fIntent);
                }
            });
            lv_pcategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The row position indexes the parallel id and name lists built in
                    // preparespinner.
                    doc_id = listids.get(position);
                    doc_name = listmembers.get(position);

                    sp_doc.setText(doc_name);
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Opens the date picker at the date stored in now and blocks earlier days via setMinDate. Its
     * result comes back through onDateSet, which opens the time picker.
     */
    public void dateTimePicker(){
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                ActivityAddAppointment.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setMinDate(Calendar.getInstance());
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        // With dismissOnPause off, the picker stays open when the activity pauses.
        dpd.dismissOnPause(false);
        dpd.showYearPickerFirst(false);
        //Show
        dpd.show(getFragmentManager(),"Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports months from zero, as Calendar does, so one is added. Month index 2,
        // day 5 gives "year-3-5", with no zero padding, before HMUtils reformats it.
        monthOfYear += 1;
        String strDateTime=""+year+"-"+monthOfYear+"-"+dayOfMonth;

        formatteddate= HMUtils.getFormattedDate10(strDateTime);
        // The time picker opens only after a date is chosen, so the label is written only once
        // both parts are known.
        timeSet();
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second){
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.second = second;

        // With bt_flag null, for example when no button was tapped in this activity instance, the
        // equals call throws.
        if (bt_flag.equals("date")) {
            bt_date.setText("  " + formatteddate + " - " + HMUtils.formattedTime(hourOfDay + ":" + minute + ":" + "00").replaceAll("AM","").replaceAll("PM","") );
            bt_date.setTextColor(Color.parseColor("#000000"));
        }
        else if (bt_flag.equals("reminder")) {
            bt_reminder.setText("  " + formatteddate + " - " + HMUtils.formattedTime(hourOfDay + ":" + minute + ":" + "00").replaceAll("AM","").replaceAll("PM",""));
            bt_reminder.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * The false argument opens the picker in 12-hour mode at the hour and minute stored in now.
     */
    private void timeSet(){
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                ActivityAddAppointment.this,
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
                // Cancelling only logs; the button keeps its old label and the chosen date part is
                // not shown.
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
        tpd.show(getFragmentManager(),"Timepickerdialog");
    }


    /**
     * Refreshes the three doctor lists from the database. listmembers and listids must stay in the
     * same order, since item clicks use one position for both. The adapter is bound only when
     * doctors exist, so with none the list stays empty and only the add-doctor header remains
     * usable.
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
        // These assignments replace the lists with the query results, so the clear calls above
        // only empty the old list objects.
        listmembers             = db.getAllDoctorsString1();
        listids                 = db.getAllDoctorsIdsString();
        product_list     = db.getAllDoctorsString1();

        if (product_list.size() > 0) {
            adapter = new ProductCategoryAdapterDialog(context, R.layout.listbar_prodcut_category_dialog, product_list);

            lv_pcategory.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Refresh step run after a successful save: it downloads the appointment list and, only if
     * that succeeds, writes it into the local database. It then shows the stored generic message
     * and closes the progress dialog opened by AddAppointments.
     */
    public class DownloadAppoinments extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            if(HMRestCallManager.getInstance(context).download_appoinments()){
                db.insertappointmentList(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The result dialog reads its text from the shared generic-message preference, which
            // the server call or the save task fills.
            HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));

            if (pDialog1.isShowing())
                pDialog1.dismiss();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }


    /**
     * Background Async Task to save the appointment
     * */
    class AddAppointments extends AsyncTask<String, String, String> {

        /**
         * Stays false unless the server call returns true; any exception leaves it false, which
         * leads onPostExecute to the error branch.
         */
        boolean flag = false;

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            // Neither back nor an outside touch can close the dialog, so the form cannot be edited
            // while the request runs.
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }

        /**
         * Saving appointment
         * */
        @Override
        protected String doInBackground(String... args) {
            try {
                // Seeds the generic message with the internet-error text; the result dialog later
                // shows this preference, so this text appears if nothing overwrites it during the
                // call.
                HMUtils.setGenericPreferences(context,getString(R.string.msg_internet));

                List<NameValuePair> params = new ArrayList<NameValuePair>();

                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
                params.add(new BasicNameValuePair("device_type", "A"));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
                params.add(new BasicNameValuePair("profile_id", member_id.trim()));
                params.add(new BasicNameValuePair("appo_title", appo_title));
                // The stored labels lose AM and PM and are then converted by HMUtils into the
                // format the server receives.
                params.add(new BasicNameValuePair("appo_date", HMUtils.getFormattedDate_TimeFormat(appo_date.replace("AM","").replace("PM",""))));
                params.add(new BasicNameValuePair("appo_reminder", HMUtils.getFormattedDate_TimeFormat(reminder_date.replace("AM","").replace("PM",""))));
                params.add(new BasicNameValuePair("appo_location", appo_location));
                params.add(new BasicNameValuePair("appo_notes", appo_notes));
                params.add(new BasicNameValuePair("appo_type", switch_flag));

                // Both branches add the same field: appo_doctor_id for a doctor visit, appo_clinic
                // for a clinic visit. Only one of the two is sent, chosen by switch_flag.
                if(appoid.isEmpty()){
                    if(switch_flag.equals("doc")){
                        params.add(new BasicNameValuePair("appo_doctor_id", doc_id));
                    }
                    else
                    {
                        params.add(new BasicNameValuePair("appo_clinic", clinic));
                    }
                }
                else{
                    if(switch_flag.equals("doc")){
                        params.add(new BasicNameValuePair("appo_doctor_id", doc_id));
                    }
                    else
                    {
                        params.add(new BasicNameValuePair("appo_clinic", clinic));
                    }
                }


                // appo_id is sent only when editing, which lets the server tell an update from an
                // insert.
                if(!appoid.isEmpty()){
                    params.add(new BasicNameValuePair("appo_id", appoid));
                }

                Log.d("appovalues_posted", params.toString() + "");

                flag = HMRestCallManager.getInstance(context).addAppoinments(params);
            } catch (Exception e) {

            }

            return null;
        }

        /**
         * On success refresh the appointments, otherwise dismiss the progress dialog and show the message
         * **/
        @Override
        protected void onPostExecute(String file_url) {

            if (flag) {
                new DownloadAppoinments().execute();
            }
            else {
                pDialog1.dismiss();
                HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
            }
        }
    }
}
