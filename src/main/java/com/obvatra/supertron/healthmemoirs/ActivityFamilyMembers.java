package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.ProfilesAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Profiles;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

/*
    Screen Name : Family Members
    Function    : 1.Display all family members details.
                  2.Add new family member details.
*/

public class ActivityFamilyMembers extends AppCompatActivity implements View.OnClickListener {
    Context context;
    RecyclerView mRecyclerView;
    ProfilesAdapter commAdapter;
    private PercentRelativeLayout rl_family;
    String from_flag, title;
    private TextView tv_unread_family;
    // all the family member listing.
    List<Profiles> listData = new ArrayList<>();
    HMDatabaseHandler db;
    String flag;
    Toolbar toolbar;
    Drawer result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_inc);
        context = this;
        db = new HMDatabaseHandler(context);

        from_flag = getIntent().getExtras().getString(getString(R.string.from));
        title = getIntent().getExtras().getString("title");
        Log.d("from_flag_fam_mem", from_flag);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        initializeViews();
    }

    // Initialization of all view variables with their resources.
    private void initializeViews() {
        rl_family = (PercentRelativeLayout) findViewById(R.id.rl_family);
        tv_unread_family = (TextView) findViewById(R.id.tv_unread_family);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_name);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        rl_family.setOnClickListener(this);
        prepareresource();
    }

    /**
     * Function    : Prepare screen by fetching all profiles
     * from local data base.
     */
    private void prepareresource() {
        if (listData.size() > 0) {
            /* clear profiles list data if it has any data */
            listData.clear();
        }
        listData = db.getAllProfiles(); // get all profiles.
        // Check, if profiles list greater than 5 than hide
        // add new member option.
        if (listData.size() >= 6) {
            rl_family.setVisibility(View.GONE);
        } else {
            rl_family.setVisibility(View.VISIBLE);
        }

        if (listData.size() > 0) {
            /* set all profile data in recycler view */
            commAdapter = new ProfilesAdapter(context, R.layout.list_profiles, listData, from_flag);
            mRecyclerView.setAdapter(commAdapter);
            commAdapter.notifyDataSetChanged();
        }
        int profileLeft = db.memberAddLeft();
        tv_unread_family.setText("(" + profileLeft + " Left)");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareresource();
    }

    // Navigate to family member profile screen based on from flag.
    // Guest users get a dialog instead.
    @Override
    public void onClick(View v) {
        if (v == rl_family) {
            if (!HMUtils.getGuestModePref(context)) {
                Log.d("from_flag", from_flag);
                // if dashboard screen send it through intent
                //  to family member profile.
                if (from_flag.equals(getString(R.string.dashboard))) {
                    Intent intent = new Intent(context, ActivityFamilyMembersProfile.class);
                    intent.putExtra("from", "family");
                    startActivity(intent);

                    // Check for medicine list screen and send it through intent to family
                    // member profile
                } else if (from_flag.equals(getString(R.string.medicineList))) {
                    Intent intent = new Intent(context, ActivityFamilyMembersProfile.class);
                    intent.putExtra("from", "family");
                    startActivity(intent);
                    // Check for add appointments screen and send it through intent to family
                    // member profile
                } else if (from_flag.equals(getString(R.string.add_appointment))) {

                    Intent intent = new Intent(context, ActivityFamilyMembersProfile.class);
                    intent.putExtra("from", from_flag);
                    startActivity(intent);
                    // Check for doctor appointments screen and send it through intent to family
                    // member profile
                } else if (from_flag.equals(getString(R.string.doc_appointment))) {

                    Intent intent = new Intent(context, ActivityFamilyMembersProfile.class);
                    intent.putExtra("from", from_flag);
                    startActivity(intent);
                    // Check for pathologist appointments screen and send it through intent to family
                    // member profile
                } else if (from_flag.equals(getString(R.string.patho_appointment))) {

                    Intent intent = new Intent(context, ActivityFamilyMembersProfile.class);
                    intent.putExtra("from", from_flag);
                    startActivity(intent);
                    // Check for vaccine screen and send it through intent to family
                    // member profile
                } else if (from_flag.equals(getString(R.string.vaccine))) {

                    Intent intent = new Intent(context, ActivityFamilyMembersProfile.class);
                    intent.putExtra("from", from_flag);
                    startActivity(intent);
                } else if (from_flag.equals(getString(R.string.prescription))) {
                    Intent intent = new Intent(context, ActivityFamilyMembersProfile.class);
                    intent.putExtra("from", from_flag);
                    startActivity(intent);
                }
            } else {
                HMUtils.dialogGuest(context);
            }
        }
    }
}
