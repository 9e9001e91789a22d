/*
 * Lets the user choose a start date, an optional end date and days of the week for a schedule, and
 * keeps these choices in shared preferences through HMUtils. onCreate fills the screen from stored
 * preferences or, when opened from an adapter with no saved state, from the medicine record
 * fetched by ID. Both date buttons open one picker, and its result goes to whichever button set
 * bt_flag. Tapping the days text opens a dialog list backed by the Weekdays adapter. The save
 * action stores a save flag, the chosen day names and the selected ids.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.Weekdays;
import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.multiplespinner.MultiSpinner;
import com.mikepenz.materialdrawer.Drawer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class ActivityScheduleDays extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    Context context;

    /**
     * Which date button opened the picker, either "start date" or "end date"; onDateSet routes the
     * picked date by this value.
     */
    String bt_flag;
    ListView lv_pcategory;

    TextView tv_selectweeks;
    Dialog dialog;
    private Button bt_start_date,bt_end_date;
    TextView enq_interest;
    Weekdays weekdaysadapter;
    Drawer result;
    HMDatabaseHandler db;
    /**
     * Indexes, as strings, of the days ticked in the MultiSpinner, kept in step with weekdays by
     * the spinner listener.
     */
    List<String> weekdaysno = new ArrayList<>();
    String med_id;
    List<Medicinelist> medilist = new ArrayList<>();
    String from_flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_days);
        context = ActivityScheduleDays.this;
        db = new HMDatabaseHandler(context);
        // The launching intent must carry extras with a "from" value, since from_flag is used
        // below without a null check.
        from_flag  = getIntent().getExtras().getString("from");
        Log.d("scheduledays",from_flag);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        initializeViews();
        fillspinner();

        // Only the "adapter" path can load from the database, and only while the save flag is not
        // "1"; every other launch restores from preferences.
        if(from_flag.equals("adapter")  )
        {
            if(HMUtils.get_saveflag_schedule_days(context).equals("1")){
                fillsharedpreferencedata();
            }

            else {
                med_id = getIntent().getExtras().getString("member_id");
                prepareeditvalues();
            }
        }

        else fillsharedpreferencedata();

    }

    private void prepareeditvalues() {

        // The list is replaced by the query result on the next line, so this clear only affects
        // the previous list object.
        if(medilist.size() > 0)
            medilist.clear();

        medilist = db.getMedicinelistByID(med_id, context);

        if (medilist.size() > 0) {
            // An empty or all-zero stored start date falls back to today's date, so the start
            // button always shows a date.
            if (medilist.get(0).getMed_from_date().isEmpty() || medilist.get(0).getMed_from_date().equals("0000-00-00")) {
                bt_start_date.setText("Start Date: "+HMUtils.getCurrentDate());
                bt_start_date.setTextColor(Color.parseColor("#000000"));
            } else {
                bt_start_date.setText("Start Date: "+HMUtils.getFormattedDate1(medilist.get(0).getMed_from_date()));
                bt_start_date.setTextColor(Color.parseColor("#000000"));
            }

            // The end date is optional: when it is empty or all-zero the button keeps its layout
            // text.
            if (!medilist.get(0).getMed_to_date().isEmpty() && !medilist.get(0).getMed_to_date().equals("0000-00-00")){
                bt_end_date.setText("End Date: "+HMUtils.getFormattedDate1(medilist.get(0).getMed_to_date()));
                bt_end_date.setTextColor(Color.parseColor("#000000"));
            }

            if(!medilist.get(0).getMed_weekdays().isEmpty()){
                enq_interest.setText(medilist.get(0).getMed_weekdays());
            }

        }
    }

    private void fillsharedpreferencedata() {
       // Each preference is read once to test and once to show; an empty start date falls back to
       // today, while an empty end date or day list leaves the view unchanged.
       if(!HMUtils.get_startdatewhichdays(context).isEmpty()){
           bt_start_date.setText("Start Date: "+HMUtils.get_startdatewhichdays(context));
           bt_start_date.setTextColor(Color.parseColor("#000000"));
       }
        else
       {
           bt_start_date.setText("Start Date: " + HMUtils.getCurrentDate());
           bt_start_date.setTextColor(Color.parseColor("#000000"));
       }

        if(!HMUtils.get_enddatewhichdays(context).isEmpty()){
            bt_end_date.setText("End Date: "+HMUtils.get_enddatewhichdays(context));
            bt_end_date.setTextColor(Color.parseColor("#000000"));
        }


        if(!HMUtils.get_selecteditemspinnerweeks(context).isEmpty()){
            enq_interest.setText(HMUtils.get_selecteditemspinnerweeks(context));
        }
    }

    private void fillspinner() {
        // A LinkedHashMap keeps the resource array order, so index i of the selected array in the
        // listener matches list.get(i).
        final List<String> list = Arrays.asList(getResources().getStringArray(R.array.days));
        LinkedHashMap<String, Boolean> weekdaymap = new LinkedHashMap<>();
        for (String item : list) {
            weekdaymap.put(item, false);
        }
        // weekdays is shared with the dialog built in onClick and prepareResource, so it is
        // cleared here and again on each spinner change.
        weekdays.clear();
        weekdaysno.clear();

        MultiSpinner simpleSpinner = (MultiSpinner) findViewById(R.id.sp_days);

        simpleSpinner.setItems(weekdaymap, new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
                weekdays.clear();
                weekdaysno.clear();
                {
                    // Rebuilds both lists from the flags: ticking the first and third entries
                    // gives weekdays with those two names and weekdaysno "0" and "2".
                    for (int i = 0; i < selected.length; i++) {
                        if (selected[i]) {

                            weekdays.add(list.get(i));
                            weekdaysno.add(String.valueOf(i));
                        }
                    }
                }
            }
        });

    }

    private void initializeViews() {

        bt_start_date = (Button) findViewById(R.id.bt_start_date);
        bt_end_date = (Button) findViewById(R.id.bt_end_date);

        tv_selectweeks = (TextView) findViewById(R.id.tv_selectweeks);

        enq_interest = (TextView) findViewById(R.id.enq_interest);

        // All three views share this activity's onClick, which tells them apart by reference.
        bt_end_date.setOnClickListener(this);
        bt_start_date.setOnClickListener(this);

        enq_interest.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case android.R.id.home:

                onBackPressed();

                break;

            case R.id.action_save:

                // finish() inside onBackPressed does not stop this method, so the preference
                // writes below still run as the activity closes.
                onBackPressed();

                // The save flag "1" makes a later launch from the adapter restore these
                // preferences instead of the database record.
                HMUtils.set_saveflag_schedule_days(context,"1");
                try {
                    HMUtils.set_selecteditemspinnerweeks(context, GuavaTestClass.cleanUpCommas(enq_interest.getText().toString()));
                    // weekdaysadapter exists only after the days dialog has been opened; if it is
                    // null this line throws, the catch drops the exception, and the day text from
                    // the line above is already stored.
                    HMUtils.set_selecteditemspinnerpositions(context, GuavaTestClass.cleanUpCommas(weekdaysadapter.getAllSelectedids().toString().replace("[", "").replace("]", "")));
                }
                catch(Exception e){

                }

                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public void dateTimePicker(){

        Calendar now = Calendar.getInstance();
        // The picker opens on today, and setMinDate(now) keeps it from offering earlier days.
        DatePickerDialog dpd = DatePickerDialog.newInstance(

                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        Log.d("now",""+now);
        dpd.setMinDate(now);
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        dpd.dismissOnPause(false);
        dpd.showYearPickerFirst(false);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onClick(View v) {

        // bt_flag is set before the picker is shown so that onDateSet knows which button to
        // update.
        if(v == bt_end_date){
            bt_flag = "end date";
            dateTimePicker();
        }

        if(v == bt_start_date){
            bt_flag = "start date";
            dateTimePicker();
        }

        if (v == enq_interest) {

            // Both lists are cleared before prepareResource appends to them, so reopening the
            // dialog does not duplicate entries.
            weekdays.clear();
            positions.clear();

            // Each tap builds a new untitled dialog with a transparent window background, and
            // lv_pcategory then points at this dialog's list.
            dialog = new Dialog(context, R.style.AppCompatAlertDialogStyle);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_weekdays_dialog);

            lv_pcategory = (ListView) dialog.findViewById(R.id.listView1);
            TextView view = (TextView) dialog.findViewById(R.id.textView1header);
            Button select_btn = (Button) dialog.findViewById(R.id.select_btn);

            prepareResource();

            select_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // doSelect reads the adapter's selections before the dialog is dismissed.
                    doSelect();
                    dialog.dismiss();

                }
            });

            dialog.show();

        }

    }



    List<String> weekdays = new ArrayList<>();
    List<String> positions = new ArrayList<>();

    private void prepareResource() {

        weekdays.add("Sunday");
        weekdays.add("Monday");
        weekdays.add("Tuesday");
        weekdays.add("Wednesday");
        weekdays.add("Thursday");
        weekdays.add("Friday");
        weekdays.add("Saturday");


        positions.add("0");
        positions.add("1");
        positions.add("2");
        positions.add("3");
        positions.add("4");
        positions.add("5");
        positions.add("6");
        positions.add("7");


        if (weekdays.size() > 0) {

            // The Weekdays adapter takes the day names and the position strings; doSelect and the
            // save action later read its selections.
            weekdaysadapter = new Weekdays(context, R.layout.listbar_weekdays, weekdays, positions);
            lv_pcategory.setAdapter(weekdaysadapter);
            weekdaysadapter.notifyDataSetChanged();

            lv_pcategory.getCount();
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so it is incremented: for year Y, monthOfYear 0 and day 5 the
        // string is "Y-1-5", unpadded, before HMUtils formats it.
        String strDateTime = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        String formatteddate = HMUtils.getFormattedDate10(strDateTime);

        // The formatted date is shown on the button and stored in preferences, which
        // fillsharedpreferencedata reads back on a later launch.
        if(bt_flag.equals("end date")){
            bt_end_date.setText("End Date: "+formatteddate);
            bt_end_date.setTextColor(Color.parseColor("#000000"));
            HMUtils.set_enddatewhichdays(context,formatteddate);
        }else if(bt_flag.equals("start date")){
            bt_start_date.setText("Start Date: "+formatteddate);
            bt_start_date.setTextColor(Color.parseColor("#000000"));
            HMUtils.set_startdatewhichdays(context,formatteddate);
        }

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

    }

    private void doSelect() {
        // List.toString wraps entries in brackets. Stripping them leaves "Monday, Friday" for two
        // picks, or an empty string when nothing is picked, which restores the prompt text.
        if (weekdaysadapter.getAllSelectedDays().toString().replace("[", "").replace("]", "").isEmpty()) {

            enq_interest.setText("Select Days of Week");

        } else {

            enq_interest.setText(GuavaTestClass.cleanUpCommas(weekdaysadapter.getAllSelectedDays().toString().replace("[", "").replace("]", "")));
        }

        Log.d("printedids", GuavaTestClass.cleanUpCommas(weekdaysadapter.getAllSelectedids().toString().replace("[", "").replace("]", "")));

    }
}
