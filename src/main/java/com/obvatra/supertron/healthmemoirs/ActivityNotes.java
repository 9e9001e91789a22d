/*
 * Edits a free-text medicine note and keeps it in HMUtils preferences, not the database. When
 * opened with "From" set to "adapter", the field is filled from the saved draft if the notes save
 * flag is "1". Otherwise the field shows the stored note of the medicine given by "member_id".
 * Saving closes the screen, sets that flag and stores the trimmed text, so the next open shows the
 * draft instead of the stored value.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

public class ActivityNotes extends AppCompatActivity {

    Context context;
    Drawer result;
    private EditText et_note;
    private String st_note;
    HMDatabaseHandler db;
    String from_flag;
    private String med_id;
    /**
     * Holds the result of getMedicinelistByID, and only its first entry is read.
     */
    List<Medicinelist> medilist = new ArrayList<Medicinelist>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notes);
        context = this;
        db = new HMDatabaseHandler(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        from_flag = getIntent().getExtras().getString("From");
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        initializeViews();
        // Other "From" values leave the field empty.
        if (from_flag.equals("adapter")) {
            if (HMUtils.get_saveflag_schedule_notes(context).equals("1")) {
                fildatafrompref();
            } else {
                med_id = getIntent().getExtras().getString("member_id");
                prepareeditvalues();
            }

        }

    }

    /**
     * Takes the note from the first returned record and leaves the field empty when there is no
     * record or the note is empty.
     */
    private void prepareeditvalues() {
        medilist = db.getMedicinelistByID(med_id, context);
        if (medilist.size()>0){
            if (!medilist.get(0).getMed_notes().isEmpty()){
                et_note.setText(medilist.get(0).getMed_notes());
            }
        }

    }

    /**
     * Reads the draft note from preferences; an empty draft leaves the field blank.
     */
    private void fildatafrompref() {
        if (!HMUtils.get_notes(context).isEmpty()) {
            et_note.setText(HMUtils.get_notes(context));
        }


    }

    private void initializeViews() {
        et_note = (EditText) findViewById(R.id.et_note);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // onBackPressed calls finish, which only schedules the close, so et_note can still be
            // read in getAllData within the same call.
            case R.id.action_save:
                onBackPressed();
                HMUtils.set_saveflag_schedule_notes(context,"1");
                getAllData();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Trims the text and stores it as the notes preference; even an empty note overwrites the
     * earlier draft.
     */
    private void getAllData() {

        st_note = et_note.getText().toString().trim();
        HMUtils.set_notes(context, st_note);

    }


}
