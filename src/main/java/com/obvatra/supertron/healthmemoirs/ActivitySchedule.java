/*
 * Lets the user edit a medicine's dose schedule: an alert switch, a meal-timing spinner, a
 * frequency or interval chosen from a full-screen dialog, and one row per dose showing a time and
 * a quantity. On start it fills these either from the medicine's database record, looked up by id,
 * or from values kept in HMUtils preferences. The parallel lists timelist and qtylist mirror the
 * dose rows by position: generateviewfor and the two loaders build the rows, setDoseRowData
 * appends each row's values, and the time-picker dialog overwrites one entry in place. Saving
 * writes the joined lists, the interval label, the dose count and the alert flag back to
 * preferences and closes the screen.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivitySchedule extends AppCompatActivity implements View.OnClickListener {

    /**
     * Text fields that the shown code assigns in initializeViews but does not otherwise read.
     */
    private TextView tv_sc, tv_wd, tv_how_many, tv_when1, tv_when2;
    private Button bt_dosage_day, bt_timing;
    private Spinner sp_schedule;
    /**
     * Option labels in the frequency dialog; they are rebound each time showFullScreenDialog
     * builds a new dialog.
     */
    TextView tv_onceaday, tv_twiceaday, tv_thriceaday, tv_fourtimesday, tv_fivetimesday, tv_sixtimesday, tv_seventimesday, tv_eighttimesday, tv_ninettimesday, tv_tenttimesday, tv_11ttimesday, tv_12ttimesday;
    TextView tv_12houraday, tv_8houraday, tv_6houraday, tv_4houraday, tv_3houraday, tv_2houraday, tv_houraday;
    Context context;
    SwitchCompat switch_schedule;
    LinearLayout new_medipost_container;
    /**
     * from_flag comes from the "From" intent extra. med_id is set only on the database path in
     * onCreate and is passed on to ActivityScheduleDays.
     */
    String from_flag, med_id;
    /**
     * Quantities per dose row, without the "take " prefix; index i belongs to the row whose view
     * id is i.
     */
    List<String> qtylist = new ArrayList<>();
    /**
     * Times per dose row as "HH:mm", kept in step with qtylist and the rows in
     * new_medipost_container.
     */
    List<String> timelist = new ArrayList<>();
    List<String> m_hours = new ArrayList<>();
    List<String> m_min = new ArrayList<>();
    /**
     * Label of the chosen frequency option, written to preferences on save and shown on bt_timing
     * when the screen is next loaded from preferences.
     */
    String intervaltimings = "";
    Drawer result;
    String st_mealtype;
    /**
     * After rows are built this holds count - 1 on the loader paths, but count after
     * generateviewfor's loop finishes.
     */
    int mTotalMedicineTimeCount = -1;
    /**
     * Dose value shared by every time-picker dialog, so the plus/minus steps continue from
     * wherever the previous dialog left it.
     */
    double dose_qty = 1.0;
    List<String> medicine_timinglist = new ArrayList<>();
    /**
     * Number of rows chosen in the frequency dialog; saved as the count preference.
     */
    int dosage_count = 0;
    List<String> meal_list = new ArrayList<>();
    HMDatabaseHandler db;
    public ArrayList<Medicinelist> list_medicinelist = new ArrayList<>();
    String alert_qty, alert_hour;
    String take_time, take_qty, hours, minutes;
    String[] timelist1, qtylist1;
    /**
     * "1" or "0" mirroring the alert switch; persisted on save and already once in
     * initializeViews.
     */
    String switch_values = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        // The database handler and the navigation drawer both need the context, so it is set
        // before either is created.
        context = this;
        db = new HMDatabaseHandler(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        // The views and meal_list must exist before the loaders below, which call setSelection and
        // add rows to the container.
        initializeViews();
        // The "From" extra is read without a null check, so the launching intent must supply it.
        from_flag = getIntent().getExtras().getString("From");
        Log.d("FlagSchedule", from_flag);
        // A screen opened from "adapter" reads the database record only until a save has set the
        // schedule save flag to "1"; after that it, like every other caller, restores the values
        // from preferences.
        if (from_flag.equals("adapter")) {
            if (HMUtils.get_saveflag_schedule_(context).equals("1")) {
                fildatafrompreference();
            } else {
                med_id = getIntent().getExtras().getString("member_id");
                prepareeditvalues();
            }
        } else
            fildatafrompreference();
    }

    /**
     * Restores an unsaved or previously saved edit from preferences: dose rows only when stored
     * times exist, then the meal type, then the interval label on bt_timing.
     */
    private void fildatafrompreference() {
        //set data from shared
        if (!HMUtils.get_takecounttime(context).isEmpty()) {
            prepareeditvaluesfromshared();
        }

        if (!HMUtils.get_medmealtype(context).isEmpty()) {
            // The +1 turns a meal_list index into a spinner position, so it relies on the
            // meal_selection array listing the same three values after one leading entry. Example:
            // "With Meal" has index 2 and selects position 3; an unknown value gives indexOf -1
            // and selects position 0.
            int a = meal_list.indexOf(HMUtils.get_medmealtype(context));
            int b = a + 1;
            Log.d("b", "" + b);
            sp_schedule.setSelection(a + 1);
        }

        if (!HMUtils.get_Scheduletxttime(context).isEmpty()) {
            bt_timing.setText(HMUtils.get_Scheduletxttime(context));
        }
    }

    /**
     * Rebuilds the screen from the medicine's database record: the rows and both lists are cleared
     * first so the rows added here start at index 0 and line up with the list entries.
     */
    private void prepareeditvalues() {
        new_medipost_container.removeAllViews();
        if (list_medicinelist.size() > 0) {
            list_medicinelist.clear();
        }
        if (timelist.size() > 0) {
            timelist.clear();
        }
        if (qtylist.size() > 0) {
            qtylist.clear();
        }

        list_medicinelist = db.getMedicinelistByID(med_id, context);
        if (list_medicinelist.size() > 0) {
            // Any stored alert value other than "0" turns the switch on.
            switch_schedule.setChecked(!list_medicinelist.get(0).getMed_alert_on().equals("0"));
            if (!list_medicinelist.get(0).getMed_meal().isEmpty()) {
                int a = meal_list.indexOf(list_medicinelist.get(0).getMed_meal());
                int b = a + 1;
                Log.d("b", "" + b);
                sp_schedule.setSelection(a + 1);
            }
            try {
                // The frequency field counts as empty when only brackets remain, and in that case
                // no rows are built.
                if (!list_medicinelist.get(0).getMed_frequency().replace("[", "").replace("]", "").isEmpty()) {
                    String medfrequency = GuavaTestClass.cleanUpCommas(list_medicinelist.get(0).getMed_frequency());
                    String medtake = GuavaTestClass.cleanUpCommas(list_medicinelist.get(0).getMed_qty());
                    // The times and quantities are comma-separated strings that are split by
                    // position, so entry i of each string forms row i. Example: "08:00,20:00" with
                    // "1,0.5" gives two rows, "08:00 / take 1" and "20:00 / take 0.5".
                    String[] feq = medfrequency.split(",");
                    String[] med = medtake.split(",");
                    int i;
                    for (i = 0; i < feq.length; i++) {
                        View infView = inflateDoseRow(i);
                        infView.setId(i);
                        new_medipost_container.addView(infView);
                        // If there are fewer quantities than times, med[i] throws. The empty catch
                        // then stops the loop, keeping the rows built so far and leaving
                        // mTotalMedicineTimeCount unchanged.
                        setDoseRowData(i, feq[i], "take " + med[i]);
                    }
                    mTotalMedicineTimeCount = i - 1;
                }
            } catch (Exception error) {

            }

        }


    }


    /**
     * Same row rebuild as prepareeditvalues, but with the times and quantities taken from the
     * takecounttime and takecountqty preferences, which getData writes.
     */
    private void prepareeditvaluesfromshared() {
        new_medipost_container.removeAllViews();
        timelist.clear();
        qtylist.clear();
        //set spinner data
        if (!HMUtils.get_medmealtype(context).isEmpty()) {
            int a = meal_list.indexOf(HMUtils.get_medmealtype(context));
            int b = a + 1;
            Log.d("b", "" + b);
            sp_schedule.setSelection(a + 1);
        }
        //set take data
        try {

            // The brackets are stripped in case the stored value still carries a List.toString()
            // form such as "[08:00, 20:00]".
            String medfrequency = GuavaTestClass.cleanUpCommas(HMUtils.get_takecounttime(context).replace("[", "").replace("]", ""));
            String medtake = GuavaTestClass.cleanUpCommas(HMUtils.get_takecountqty(context).replace("[", "").replace("]", ""));
            String[] feq = medfrequency.split(",");
            String[] med = medtake.split(",");
            int i;
            for (i = 0; i < feq.length; i++) {
                View infView = inflateDoseRow(i);
                infView.setId(i);
                new_medipost_container.addView(infView);
                setDoseRowData(i, feq[i], "take " + med[i]);
            }
            // The loop leaves i equal to the row count, so this stores the index of the last row.
            mTotalMedicineTimeCount = i - 1;
        } catch (Exception error) {

        }


    }

    private void initializeViews() {
        // Any stored alert flag other than "0" counts as on.
        switch_values = HMUtils.get_alertflag(context).equals("0") ? "0" : "1";
        switch_schedule = (SwitchCompat) findViewById(R.id.switch_schedule);
        tv_sc = (TextView) findViewById(R.id.tv_sc);
        tv_wd = (TextView) findViewById(R.id.tv_wd);
        tv_how_many = (TextView) findViewById(R.id.tv_how_many);
        tv_when1 = (TextView) findViewById(R.id.tv_when1);
        tv_when2 = (TextView) findViewById(R.id.tv_when2);
        bt_dosage_day = (Button) findViewById(R.id.bt_dosage_day);
        bt_timing = (Button) findViewById(R.id.bt_timing);
        sp_schedule = (Spinner) findViewById(R.id.sp_schedule);
        new_medipost_container = (LinearLayout) findViewById(R.id.new_medipost_container);
        bt_dosage_day.setOnClickListener(this);
        bt_timing.setOnClickListener(this);
        // Must match the meal_selection resource order apart from its leading entry, because the
        // loaders map indexOf results onto spinner positions with a +1 offset.
        meal_list.add("After Meal");
        meal_list.add("Before Meal");
        meal_list.add("With Meal");

        // The listener is registered before setChecked below, so the switch state and
        // switch_values stay in step from the first update on.
        switch_schedule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switch_schedule.isChecked()) {
                    switch_values = "1";
                } else {
                    switch_values = "0";
                }

            }
        });
        // The normalised flag is written back at once, so the preference already holds "0" or "1"
        // before the user saves.
        HMUtils.set_alertflag(context,switch_values);
        switch_schedule.setChecked(switch_values.equals("1"));
        fillspinnermealtype();
    }

    private void fillspinnermealtype() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.meal_selection, android.R.layout.simple_spinner_item);


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        sp_schedule.setAdapter(adapter);
        sp_schedule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder "Select Type" is stored as an empty string, which the loaders
                // read as no meal type.
                st_mealtype = sp_schedule.getSelectedItem().toString();
                if (st_mealtype.equalsIgnoreCase("Select Type")) {
                    st_mealtype = "";
                }
                // The choice is written to preferences right away rather than at save time, so it
                // persists even if the user leaves without saving.
                HMUtils.set_medmealtype(context, st_mealtype);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish() is followed by the default handling, which also finishes the activity; getData
        // and the Up button both close the screen through this method.
        finish();
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The keyboard is hidden after onBackPressed, using whatever view still holds
                // focus at that point.
                onBackPressed();
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return true;

            case R.id.action_save:

                // Setting the save flag makes later launches from "adapter" load from preferences
                // instead of the database record.
                HMUtils.set_saveflag_schedule_(context, "1");
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                getData();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the row lists into strings and saves the schedule. timelist.toString() yields "[08:00,
     * 20:00]"; removing the brackets leaves "08:00, 20:00" before cleanUpCommas runs and the
     * result is split on commas.
     */
    private void getData() {
        alert_hour = GuavaTestClass.cleanUpCommas(timelist.toString().replace("[", "").replace("]", ""));
        alert_qty = GuavaTestClass.cleanUpCommas(qtylist.toString().replace("[", "").replace("]", ""));
        timelist1 = alert_hour.split(",");
        qtylist1 = alert_qty.split(",");

        // These preferences are what fildatafrompreference and prepareeditvaluesfromshared read
        // back on the next load.
        HMUtils.set_Scheduletxttime(context, intervaltimings);
        HMUtils.set_takecounttime(context, alert_hour);
        HMUtils.set_takecountqty(context, alert_qty);
        HMUtils.set_countonly(context, String.valueOf(dosage_count));
        HMUtils.set_alertflag(context, switch_values);
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == bt_dosage_day) {
            Intent i = new Intent(context, ActivityScheduleDays.class);
            i.putExtra("from", from_flag);
            // med_id is null unless the screen was loaded from the database record.
            i.putExtra("member_id", med_id);
            startActivity(i);

        }
        if (v == bt_timing) {
            showFullScreenDialog();

        }
    }


    /**
     * Opens a dialog for one dose row with a time picker and a dose stepper. On "set" it updates
     * the row's two TextViews and overwrites entry position in timelist and qtylist, so that row
     * must already have been added by setDoseRowData.
     */
    private void setTimePicker(String st_time, String st_qty, final TextView time, final TextView course, final int position) {
        final Dialog main_dialog;
        main_dialog = new Dialog(context);
        main_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        main_dialog.setContentView(R.layout.dialog_schedule_timepicker);
        TimePicker dp = (TimePicker) main_dialog.findViewById(R.id.datePicker1);
        TextView set = (TextView) main_dialog.findViewById(R.id.set);
        TextView cancel = (TextView) main_dialog.findViewById(R.id.cancel);
        ImageView plus = (ImageView) main_dialog.findViewById(R.id.plus);
        ImageView minus = (ImageView) main_dialog.findViewById(R.id.minus);
        final EditText dosage = (EditText) main_dialog.findViewById(R.id.dosage);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                main_dialog.cancel();
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press adds 0.5 to the shared dose_qty. Example: from the starting 1.0, two
                // presses show 2.0.
                double j = dose_qty + .5;
                dosage.setText("" + j);
                dose_qty = j;

            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guard stops further steps once the value reaches 0, so from 0.5 the lowest
                // value reached is 0.0.
                if (dose_qty > 0) {
                    double j = dose_qty - .5;
                    dosage.setText("" + j);

                    dose_qty = j;
                }
            }
        });
        // The lists are cleared before being refilled from resources, so repeated dialogs do not
        // pile up duplicate entries.
        if (m_hours.size() > 0) {
            m_hours.clear();
        }
        if (m_min.size() > 0) {
            m_min.clear();
        }
        String[] header = getResources().getStringArray(R.array.hour);
        Collections.addAll(m_hours, header);
        String[] header1 = getResources().getStringArray(R.array.min);
        Collections.addAll(m_min, header1);


        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hourval = dp.getCurrentHour() + 1;
                if (hourval < 9)
                    hours = "0" + String.valueOf(hourval);
                else hours = String.valueOf(hourval);

                int mintute = dp.getCurrentMinute() + 1;
                if (mintute < 9)
                    minutes = "0" + String.valueOf(mintute);
                else minutes = String.valueOf(mintute);

                // The displayed time pads both parts to two digits. Example: 7 h 5 min becomes
                // "07:05".
                String hour = String.format("%02d", dp.getCurrentHour());
                String minutes = String.format("%02d", dp.getCurrentMinute());
                String date_time = hour + ":" + minutes;
                final String takke_qty = dosage.getText().toString().trim();
                try {
                    time.setText(date_time);
                    course.setText("take " + takke_qty);

                    timelist.set(position, GuavaTestClass.cleanUpCommas(date_time));
                    // Any "take" text typed into the dosage field is stripped, so qtylist keeps
                    // only the number, the same form setDoseRowData stores.
                    qtylist.set(position, GuavaTestClass.cleanUpCommas(takke_qty.replace("take", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                main_dialog.dismiss();
            }
        });
        main_dialog.show();
    }

    /**
     * Builds the frequency dialog. Each option dismisses it and calls generateviewfor with a
     * number of doses and the option's own label as the interval text.
     */
    public void showFullScreenDialog() {
        final Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog = new Dialog(context, R.style.AppCompatAlertDialogStyle);
        else
            dialog = new Dialog(context, R.style.AppCompatAlertDialogStyle);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_avik2);


        tv_onceaday = (TextView) dialog.findViewById(R.id.tv_onceaday);
        tv_twiceaday = (TextView) dialog.findViewById(R.id.tv_twiceaday);
        tv_thriceaday = (TextView) dialog.findViewById(R.id.tv_thriceaday);
        tv_fourtimesday = (TextView) dialog.findViewById(R.id.tv_fourtimesday);
        tv_fivetimesday = (TextView) dialog.findViewById(R.id.tv_fivetimesday);
        tv_sixtimesday = (TextView) dialog.findViewById(R.id.tv_sixtimesday);
        tv_seventimesday = (TextView) dialog.findViewById(R.id.tv_seventimesday);
        tv_eighttimesday = (TextView) dialog.findViewById(R.id.tv_eighttimesday);
        tv_ninettimesday = (TextView) dialog.findViewById(R.id.tv_ninettimesday);
        tv_tenttimesday = (TextView) dialog.findViewById(R.id.tv_tenttimesday);
        tv_11ttimesday = (TextView) dialog.findViewById(R.id.tv_11ttimesday);
        tv_12ttimesday = (TextView) dialog.findViewById(R.id.tv_12ttimesday);

        tv_12houraday = (TextView) dialog.findViewById(R.id.tv_12houraday);
        tv_8houraday = (TextView) dialog.findViewById(R.id.tv_8houraday);
        tv_6houraday = (TextView) dialog.findViewById(R.id.tv_6houraday);
        tv_4houraday = (TextView) dialog.findViewById(R.id.tv_4houraday);
        tv_3houraday = (TextView) dialog.findViewById(R.id.tv_3houraday);
        tv_2houraday = (TextView) dialog.findViewById(R.id.tv_2houraday);
        tv_houraday = (TextView) dialog.findViewById(R.id.tv_houraday);
        ImageView cross = (ImageView) dialog.findViewById(R.id.cross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_onceaday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This option dismisses before generating rows, while the others do it after;
                // since the rows are built in the activity's container, both orders give the same
                // result.
                generateviewfor(1, tv_onceaday.getText().toString());
            }
        });

        tv_twiceaday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(2, tv_twiceaday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_thriceaday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(3, tv_thriceaday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_fourtimesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(4, tv_fourtimesday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_fivetimesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(5, tv_fivetimesday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_sixtimesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(6, tv_sixtimesday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_seventimesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(7, tv_seventimesday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_eighttimesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(8, tv_eighttimesday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_ninettimesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(9, tv_ninettimesday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_tenttimesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(10, tv_tenttimesday.getText().toString());
                dialog.dismiss();
            }
        });


        tv_11ttimesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(11, tv_11ttimesday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_12ttimesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(12, tv_12ttimesday.getText().toString());
                dialog.dismiss();
            }
        });


        // Hour intervals are turned into the number of doses per day
        tv_12houraday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(2, tv_12houraday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_8houraday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(3, tv_8houraday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_6houraday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(4, tv_6houraday.getText().toString());
                dialog.dismiss();
            }
        });

        // Every 4 hours over 24 hours gives 24 / 4 = 6 dose rows.
        tv_4houraday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(6, tv_4houraday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_3houraday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(8, tv_3houraday.getText().toString());
                dialog.dismiss();
            }
        });

        tv_2houraday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateviewfor(12, tv_2houraday.getText().toString());
                dialog.dismiss();
            }
        });




        tv_houraday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hourly dosing produces 24 rows, more than the largest "times a day" option,
                // which gives 12.
                generateviewfor(24, tv_houraday.getText().toString());
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Replaces every dose row with count new rows set to "00:00" and "take 0.0", so earlier times
     * and quantities are lost. The label shows on bt_timing and is stored in intervaltimings for
     * getData.
     */
    public void generateviewfor(int count, String text) {
        bt_timing.setText(text.trim());
        intervaltimings = text.trim();
        if (timelist.size() > 0) {
            timelist.clear();
        }
        if (qtylist.size() > 0) {
            qtylist.clear();
        }
        new_medipost_container.removeAllViews();
        // The field itself is the loop counter, so it ends equal to count. The rows get ids 0 to
        // count - 1, and setDoseRowData finds them by those ids.
        for (mTotalMedicineTimeCount = 0; mTotalMedicineTimeCount < count; mTotalMedicineTimeCount++) {
            View infView = inflateDoseRow(mTotalMedicineTimeCount);
            infView.setId(mTotalMedicineTimeCount);
            new_medipost_container.addView(infView);
            setDoseRowData(mTotalMedicineTimeCount, "00:00", "take 0.0");
            Log.d("Count", "" + mTotalMedicineTimeCount);
        }
        // Example: picking "every 8 hours" stores 3 here, which is saved as the count preference.
        dosage_count = count;

    }

    /**
     * Inflates one dose-row layout without attaching it and writes the position into its hidden
     * TextView. The caller must set the id, add the row to the container and then call
     * setDoseRowData.
     */
    public View inflateDoseRow(final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View inflatedLayout = inflater.inflate(R.layout.new_medipost_schedule, null, false);
        final TextView tv = (TextView) inflatedLayout.findViewById(R.id.hidden);
        tv.setText("" + position);
        try {
            // Inserting at a position past the end of medicine_timinglist throws, and the empty
            // catch ignores it.
            medicine_timinglist.add(position, "NA");
        } catch (Exception exception) {
        }


        return inflatedLayout;
    }

    /**
     * Fills row row_position and appends its values to timelist and qtylist. It finds the row by
     * the id the caller set, so the row must already be in new_medipost_container. Because the
     * values are appended, callers have to fill rows in ascending order starting from empty lists.
     */
    public void setDoseRowData(final int row_position, String time, String take) {
        final TextView new_medipost_textview_time = (TextView) new_medipost_container.findViewById(row_position).findViewById(R.id.new_medipost_textview_time);
        final TextView new_medipost_textview_course = (TextView) new_medipost_container.findViewById(row_position).findViewById(R.id.new_medipost_textview_course);
        new_medipost_textview_time.setText(time);
        new_medipost_textview_course.setText(take);

        timelist.add(new_medipost_textview_time.getText().toString());
        // Only the first "take " is removed. Example: "take 1.5" is stored as "1.5".
        qtylist.add(take.replace("take ", ""));
        new_medipost_textview_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time and the quantity text both open the same picker, which writes back to
                // this row's views and list index.
                setTimePicker(take_time, take_qty, new_medipost_textview_time, new_medipost_textview_course, row_position);
            }
        });

        new_medipost_textview_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimePicker(take_time, take_qty, new_medipost_textview_time, new_medipost_textview_course, row_position);
            }
        });

    }
}
