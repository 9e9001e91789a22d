/*
 * Lists every doctor in the local database, with a navigation drawer, a search box and an add
 * action. prepareresource reloads the list on create and on every resume, so a doctor added in
 * ActivityAddDoc shows up on return. The query callbacks re-read the searchable list, filter it in
 * memory by name, specialization or qualification, and hand the result to the adapter.
 * deletemdoctor sends a delete request through HMUtils.DeleteTask and waits for it. It removes the
 * local row and reloads only when HMUtils.deleteStatus reports success.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.DoctorAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityDoctors extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private int theme = 0;
    Context context;
    private int style = 0;
    RecyclerView rv_doc_name;
    TextView msg;
    HMDatabaseHandler db;
    DoctorAdapter commAdapter;
    List<Doctor> doc_list = new ArrayList<Doctor>();
    /**
     * Drawer built by HMUtils.setNavigation; onBackPressed asks it whether it is open before
     * leaving.
     */
    Drawer result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_inc);
        context = ActivityDoctors.this;
        db = new HMDatabaseHandler(context);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);


        initializeViews();
        // onResume follows onCreate in the lifecycle and calls prepareresource again, so the list
        // is loaded twice on first launch.
        prepareresource();
    }

    private void prepareresource() {
        if (doc_list.size() > 0) {
            doc_list.clear();
        }
        // The list from the database replaces the field's reference, so the clear above only
        // empties the previous list object.
        doc_list = db.getAllDoctors("");
        // With rows, a new adapter is bound and the empty message hidden; with none, only the
        // message is shown and the previous adapter, if any, stays attached.
        if (doc_list.size() > 0) {
            commAdapter = new DoctorAdapter(context, R.layout.listbar_doctor, doc_list,"dashboard");
            rv_doc_name.setAdapter(commAdapter);
            commAdapter.notifyDataSetChanged();
            msg.setVisibility(View.GONE);
        } else {
            msg.setVisibility(View.VISIBLE);

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);



        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each keystroke re-reads the full list and filters it. An empty query keeps every doctor,
        // since every string contains "". For example, "Card" becomes "card" and matches a
        // specialization of "Cardiology".
        doc_list = filter(db.getDoclistSearch(""), query);


        if (doc_list.size() > 0) {
            msg.setVisibility(View.GONE);
            commAdapter.notifyDataSetChanged();
            commAdapter.animateTo(doc_list);
            rv_doc_name.scrollToPosition(0);
            rv_doc_name.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the list's layout space while the no-result message is shown; a
            // later match makes the list visible again.
            rv_doc_name.setVisibility(View.INVISIBLE);
            msg.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit applies the same filter as typing but does not change the RecyclerView's
        // visibility.
        doc_list = filter(db.getDoclistSearch(""), query);
        if (doc_list.size() > 0) {
            commAdapter.notifyDataSetChanged();
            commAdapter.animateTo(doc_list);
            rv_doc_name.scrollToPosition(0);
            msg.setVisibility(View.GONE);
        } else {

            msg.setVisibility(View.VISIBLE);
        }
        return true;
    }
    /**
     * Case-insensitive substring match on three fields; a doctor matches if any one of them
     * contains the query. Input order is kept, and the result is a new list, so models is not
     * changed.
     */
    private ArrayList<Doctor> filter(ArrayList<Doctor> models, String query) {
        query = query.toLowerCase();

        final ArrayList<Doctor> filteredModelList = new ArrayList<>();
        for (Doctor model : models) {
            final String nm = model.getDoc_name().toLowerCase();
            final String spec = model.getDoc_specialization().toLowerCase();
            final String qual = model.getDoc_qualification().toLowerCase();
            if (nm.contains(query) || spec.contains(query) || qual.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when it is already closed does the activity
        // finish.
        if (result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            finish();
            super.onBackPressed();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnval = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add:
                Intent editMainIntent = new Intent(context, ActivityAddDoc.class);
                // The add screen is always opened with member_id "1" and From "dashboard".
                editMainIntent.putExtra("member_id", "1");
                editMainIntent.putExtra("From", "dashboard");
                startActivity(editMainIntent);
                break;

            default:
                returnval = super.onOptionsItemSelected(item);
        }

        return returnval;
    }
    private void initializeViews() {
        rv_doc_name = (RecyclerView) findViewById(R.id.rv_doc_name);
        rv_doc_name.setLayoutManager(new LinearLayoutManager(this));
        rv_doc_name.setItemAnimator(new DefaultItemAnimator());
        msg = (TextView) findViewById(R.id.msg);
    }
    @Override
    public void onResume() {
        super.onResume();
        prepareresource();
    }

    public void deletemdoctor(String doc_id) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
        params.add(new BasicNameValuePair("device_type", "A"));
        params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
        params.add(new BasicNameValuePair("id", doc_id));
        // deleteStatus is a static field in HMUtils, read here only after get() has returned; if
        // get() throws, the exception is ignored and the check below still reads the field.
        try { new HMUtils.DeleteTask(context, "deletedoctor", params).execute().get(); } catch (Exception e) { } // get(): wait for deleteStatus
        if (HMUtils.deleteStatus) {
            // The local row is removed, and the list rebuilt, only after the server call reported
            // success.
            db.deleteDoctor(doc_id);
            prepareresource();

        }
    }
}
