/*
 * Edits a dosage amount and unit for a medicine and hands them back through HMUtils preferences.
 * When launched with From "adapter", the form is pre-filled from the saved preferences if the
 * dosage save flag is "1". Otherwise it is pre-filled from the medicine row found by the
 * "member_id" extra, whose stored dosage has the form "amount-unit". Saving writes the amount, the
 * unit and the flag "1" to preferences and closes the screen; an empty amount only shows a toast.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

public class ActivityDosage extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText et_dosage;
    private Spinner sp_units;
    private String st_dosage;
    private String st_units;
    Context context;
    Drawer drawer;
    HMDatabaseHandler db;
    private String med_id;
    /**
     * Unit labels shown in the spinner, with the placeholder "Select Units" at index 0.
     * Pre-filling finds a unit by exact, case-sensitive label, so stored units must match these
     * strings.
     */
    List<String> doses = new ArrayList<String>();
    public ArrayList<Medicinelist> list_medicinelist = new ArrayList<Medicinelist>();
    String from_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dosage);
        context = ActivityDosage.this;
        db = new HMDatabaseHandler(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The "From" extra must be present; any value other than "adapter" leaves the form blank.
        from_flag = getIntent().getExtras().getString("From");

        // The unit list and views are set up first, because both pre-fill paths look up labels in
        // doses and write into the views.
        initializeViews();
        Log.d("textflag", HMUtils.get_saveflag_dosage(context));
        if (from_flag.equals("adapter")) {
            if (HMUtils.get_saveflag_dosage(context).equals("1")) {
                fildatafrompreference();
            } else {
                med_id = getIntent().getExtras().getString("member_id");
                prepareeditvalues();
            }

        }

        drawer = HMUtils.setNavigation(context, savedInstanceState, toolbar);
    }


    private void prepareeditvalues() {
        list_medicinelist = db.getMedicinelistByID(med_id, context);
        if (list_medicinelist.size() > 0) {
            // An empty dosage or a bare "-" leaves the form as initialized.
            if ((!list_medicinelist.get(0).getMed_dosage().isEmpty()) && (!list_medicinelist.get(0).getMed_dosage().equals("-"))) {
                // For example, "5-mg" splits into "5" and "mg": the text field gets "5" and the
                // spinner selects index 5. A value without "-", such as "5", fills only the amount
                // and leaves the unit unchanged.
                String[] parts = list_medicinelist.get(0).getMed_dosage().split("-");
                String first = parts[0]; // dosage amount
                String second = parts.length > 1 ? parts[1].trim() : ""; // units
                et_dosage.setText(first);
                if (!second.isEmpty()) {
                    Log.d("si", "" + doses.size());
                    Log.d("dfdfd", "" + doses.indexOf(second));
                    // indexOf returns -1 when the stored unit is not one of the labels in doses.
                    int unitsIndex = doses.indexOf(second);
                    ArrayAdapter<String> dosage_dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, doses);
                    dosage_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_units.setAdapter(dosage_dataAdapter);
                    sp_units.setSelection(unitsIndex);
                }
            }
        }
    }

    /**
     * Each field is filled only when its saved value is non-empty, so a blank saved unit leaves
     * the spinner on the placeholder.
     */
    private void fildatafrompreference() {

        if (!HMUtils.get_dosageamt(context).isEmpty()) {

            et_dosage.setText(HMUtils.get_dosageamt(context));
        }
        if (!HMUtils.get_dosagetype(context).isEmpty()) {
            ArrayAdapter<String> dosage_dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, doses);
            dosage_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_units.setAdapter(dosage_dataAdapter);
            sp_units.setSelection(doses.indexOf(HMUtils.get_dosagetype(context)));

        }
    }

    private void initializeViews() {
        et_dosage = (EditText) findViewById(R.id.et_name);
        sp_units = (Spinner) findViewById(R.id.sp_units);
        sp_units.setOnItemSelectedListener(this);

        // The list is cleared before the labels are added, so calling this again cannot duplicate
        // them.
        doses.clear();
        doses.add("Select Units");
        doses.add("Pills");
        doses.add("cc");
        doses.add("ml");
        doses.add("gr");
        doses.add("mg");
        doses.add("Drops");
        doses.add("Pieces");
        doses.add("Puffs");
        doses.add("Units");
        doses.add("teaspoon");
        doses.add("tablespoon");
        doses.add("patch");
        doses.add("mcg");
        doses.add("iu");
        doses.add("meq");

        et_dosage.setSelection(et_dosage.getText().length());
        ArrayAdapter<String> dosage_dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, doses);
        dosage_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_units.setAdapter(dosage_dataAdapter);

        sp_units.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Choosing the placeholder stores an empty unit rather than the label text.
                st_units = sp_units.getSelectedItem().toString();
                if (st_units.equals("Select Units")) {
                    st_units = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnval = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save:
                // The keyboard is hidden after the save attempt, including when validation fails
                // and the screen stays open.
                getAllData();
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                break;
            default:
                returnval = super.onOptionsItemSelected(item);
        }

        return returnval;
    }

    private void getAllData() {


        st_dosage = et_dosage.getText().toString().trim();
        // The spinner label is read again here, so a placeholder selection arrives as "Select
        // Units" and is blanked out below.
        st_units = sp_units.getSelectedItem().toString().trim();

        // Only the amount is required; the unit may be left on the placeholder.
        if ((!st_dosage.isEmpty())) {
            HMUtils.set_dosageamt(context, st_dosage);
            // A placeholder unit is stored as "", for example amount "2" with no unit saves "2"
            // and "". On reopening, the empty type leaves the spinner on the placeholder.
            HMUtils.set_dosagetype(context, st_units.replace("Select Units", ""));
            // Flag "1" makes the next open with From "adapter" read back from preferences instead
            // of from the database.
            HMUtils.set_saveflag_dosage(context, "1");

            Log.d("dosagepp", st_dosage);
            Log.d("dosagepp", st_units);
            onBackPressed();
        } else {
            HMUtils.showToastShort(context, "Please Enter Dosage");
        }


    }
}
