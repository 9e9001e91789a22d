/*
 * Lists the doctors linked to the member given in the launch intent's "member_id" extra. The list
 * is read once from the local database in onCreate. The member id is also saved as a preference
 * before the list is built. Rows use DoctorAdapter in "treatment" mode, and an empty result shows
 * the msg text in place of rows.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.DoctorAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.List;

// Doctors who treated one member; a doctor opens that member's treatment history with him.
public class ActivityProfileDoctors extends AppCompatActivity {
    Context context;
    RecyclerView rv_doc_name;
    TextView msg;
    HMDatabaseHandler db;
    String member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_doctors);
        context = ActivityProfileDoctors.this;
        db = new HMDatabaseHandler(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // ActivityTreatmentHist reads the member from this preference.
        member_id = getIntent().getExtras().getString("member_id");
        HMUtils.set_memeberid(context, member_id);

        rv_doc_name = (RecyclerView) findViewById(R.id.rv_doc_name);
        rv_doc_name.setLayoutManager(new LinearLayoutManager(this));
        rv_doc_name.setItemAnimator(new DefaultItemAnimator());
        msg = (TextView) findViewById(R.id.msg);

        // Loaded only in onCreate, so doctors added while this screen sits in the back stack
        // appear only after it is recreated.
        List<Doctor> doc_list = db.getAllDoctorsByprofID(member_id);
        if (doc_list.size() > 0) {
            // The mode string "treatment" is passed to the adapter together with the row layout.
            rv_doc_name.setAdapter(new DoctorAdapter(context, R.layout.listbar_doctor, doc_list, "treatment"));
            msg.setVisibility(View.GONE);
        } else {
            // With no doctors, no adapter is set, so the RecyclerView stays empty behind the
            // message.
            msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts the same as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
