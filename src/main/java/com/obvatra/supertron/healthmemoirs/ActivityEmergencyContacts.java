/*
 * Shows the user's emergency contacts from the local database and refreshes them from the server
 * when a connection is present. onCreate sets up the toolbar, the navigation drawer and the list
 * views. It then starts DownloadEmergenceyContact, but only if ConnectionDetector reports a
 * connection. That task stores the server result through HMDatabaseHandler in the background, then
 * reloads the screen on the UI thread. prepareresource and preparecount run as a pair, on each
 * resume and after each download; listcontacts is shared state that preparecount reads after
 * prepareresource reloads it.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.EmergencyContactAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.classtype.EmergencyContact;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

public class ActivityEmergencyContacts extends AppCompatActivity implements View.OnClickListener {

    Context context;
    HMDatabaseHandler db;
    TextView msg;
    Menu mMenu;
    RecyclerView rv_emergency_contacts;
    EmergencyContactAdapter commAdapter;
    /**
     * Starts as an empty list so preparecount sees size 0, not null, if the menu is built before
     * the first load.
     */
    List<EmergencyContact> listcontacts = new ArrayList<>();
    private RelativeLayout rl_doc;
    ConnectionDetector cd;
    Drawer result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contacts);
        context = this;
        db = new HMDatabaseHandler(context);
        cd = new ConnectionDetector(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);

        initializeViews();
        // When offline, only the server refresh is skipped; onResume still loads whatever the
        // database already holds.
        if (cd.isConnected()) {
            new DownloadEmergenceyContact().execute();
        }
    }

    /**
     * Reloads listcontacts from the database and binds a new adapter; with zero contacts the
     * adapter is set to null so old rows disappear and the empty message is shown instead.
     */
    private void prepareresource() {
        listcontacts = db.getAllEmergencyContacts();
        if (listcontacts.size() > 0) {
            commAdapter = new EmergencyContactAdapter(context, R.layout.listbar_emergencycontact, listcontacts, "dashboard");
            rv_emergency_contacts.setAdapter(commAdapter);
            commAdapter.notifyDataSetChanged();
            msg.setVisibility(View.GONE);
        } else {
            rv_emergency_contacts.setAdapter(null);
            msg.setVisibility(View.VISIBLE);
        }

    }

    private void preparecount() {
        if (mMenu != null) { // the download may end before the menu is made
            // The add item is visible only while fewer than four contacts are stored: with 3
            // contacts it stays visible, with 4 it is hidden.
            mMenu.findItem(R.id.action_add).setVisible(listcontacts.size() < 4);
        }
    }

    private void initializeViews() {
        rv_emergency_contacts = (RecyclerView) findViewById(R.id.rv_emergency_contacts);
        rv_emergency_contacts.setLayoutManager(new LinearLayoutManager(this));
        rv_emergency_contacts.setItemAnimator(new DefaultItemAnimator());

        rl_doc = (RelativeLayout) findViewById(R.id.rl_doc);
        msg = (TextView) findViewById(R.id.msg);

        rl_doc.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        mMenu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_add, mMenu);
        // Applies the contact limit as soon as the menu exists, using whatever listcontacts holds
        // at that moment.
        preparecount();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add:
                Intent intent1 = new Intent(context, ActivityAddEmergencyContacts.class);
                intent1.putExtra("from", getString(R.string.emergency_contacts));
                startActivity(intent1);
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        if (v == rl_doc) {
            Intent intent = new Intent(context, ActivityDocDetails.class);
            // If no doctors are returned, the intent carries no doc_id extra but is still started.
            List<Doctor> doctors = db.getAllDoctors(""); // the first doctor of the user's list
            if (doctors.size() > 0) {
                intent.putExtra("doc_id", doctors.get(0).getDoc_id());
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // prepareresource must run first because preparecount reads the list it has just reloaded.
        prepareresource();
        preparecount();
    }



    /*--------Background Class-------*/

    public class DownloadEmergenceyContact extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread; the database insert happens only when the server call
            // returns true, otherwise the stored contacts stay as they are.
            if (HMRestCallManager.getInstance(context).download_emergency()) {
                db.insertemergencycontact();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Back on the UI thread, so the views and the menu can be updated from the freshly
            // stored data.
            prepareresource();
            preparecount();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
