/*
 * Shows one doctor's saved details read from the local database. onCreate binds the text views,
 * and only when the launching intent has a "doc_id" extra does it load matching doctors. It then
 * copies the first doctor's fields into the views and reveals the notes heading. The menu offers
 * nothing beyond Up navigation.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;

import java.util.List;

public class ActivityDocDetails extends AppCompatActivity implements View.OnClickListener {

    Context context;

    private TextView tv_doc_name, tv_doc_clinic, tv_doc_phone, tv_doc_qualification, tv_doc_speciality, tv_doc_notes, tv_doc_notes_heading;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_details);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar on the line above is what makes getSupportActionBar non-null here;
        // swapping the two calls would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The view fields are null until initializeViews runs, so it must come before
        // preparedoctor writes into them.
        initializeViews();
        if (getIntent().hasExtra("doc_id")) {
            preparedoctor(getIntent().getStringExtra("doc_id"));
        }

    }

    // Shows the doctor passed as doc_id; an unknown one leaves the screen empty.
    private void preparedoctor(String doc_id) {
        // A new database handler is created for this single lookup; only element 0 of the returned
        // list is used.
        List<Doctor> doctors = new HMDatabaseHandler(context).getAllDoctorsByid(doc_id);
        if (doctors.size() > 0) {
            Doctor doc = doctors.get(0);
            tv_doc_name.setText(doc.getDoc_name());
            tv_doc_speciality.setText(doc.getDoc_specialization());
            tv_doc_qualification.setText(doc.getDoc_qualification());
            tv_doc_phone.setText(doc.getDoc_phone());
            tv_doc_clinic.setText(doc.getDoc_clinic());
            tv_doc_notes.setText(doc.getDoc_notes());
            // The notes heading is made visible only when a doctor was found; otherwise it keeps
            // the visibility the layout gives it.
            tv_doc_notes_heading.setVisibility(View.VISIBLE);
        }
    }

    private void initializeViews() {
        tv_doc_name = (TextView) findViewById(R.id.tv_doc_name);
        tv_doc_speciality = (TextView) findViewById(R.id.tv_doc_speciality);
        tv_doc_qualification = (TextView) findViewById(R.id.tv_doc_qualification);
        tv_doc_phone = (TextView) findViewById(R.id.tv_doc_phone);
        tv_doc_clinic = (TextView) findViewById(R.id.tv_doc_clinic);
        tv_doc_notes_heading = (TextView) findViewById(R.id.tv_doc_notes_heading);
        tv_doc_notes = (TextView) findViewById(R.id.tv_doc_notes);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled here and returns true; every other id is passed to the superclass and its
        // result returned.
        boolean returnval = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            default:
                returnval = super.onOptionsItemSelected(item);
        }

        return returnval;
    }

}
