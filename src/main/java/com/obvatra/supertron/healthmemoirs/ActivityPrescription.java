/*
 * Shows the saved medication records from the local database: every record, or, when the launch
 * intent's "From" extra is "diseasehistory", only those of the member in its "member_id" extra.
 * The extras are read once in onCreate. onResume rebuilds the adapter from the database each time
 * the screen comes back, so changes made on other screens appear. Each search keystroke queries
 * the database again and narrows the result by treatment, symptoms or member name, then animates
 * the existing adapter to that subset. The add action sets a preference flag and opens the member
 * picker. deleteMedication removes a record on the server first and locally only after success.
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

import com.obvatra.supertron.healthmemoirs.adapter.MedicationAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Treatments list: all treatments, or in "diseasehistory" mode the treatments of one member.
public class ActivityPrescription extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Context context;
    RecyclerView rv_doc_name;
    TextView msg;
    HMDatabaseHandler db;
    MedicationAdapter commAdapter;
    /**
     * Holds the list most recently shown: the full query result after prepareresource, or the
     * filtered subset after a search.
     */
    List<Medicationlist> medication_list = new ArrayList<Medicationlist>();
    Drawer result;
    /**
     * from_flag picks the query in getlist and is passed on to MedicationAdapter; member_id is
     * only used in "diseasehistory" mode.
     */
    String from_flag, member_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        context = ActivityPrescription.this;
        db = new HMDatabaseHandler(context);

        // The launch intent must carry extras, including "From", because getlist calls equals on
        // from_flag.
        from_flag = getIntent().getExtras().getString("From");
        member_id = getIntent().getExtras().getString("member_id");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The drawer returned here is kept so that onBackPressed can close it before the screen is
        // left.
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);

        rv_doc_name = (RecyclerView) findViewById(R.id.rv_doc_name);
        rv_doc_name.setLayoutManager(new LinearLayoutManager(this));
        rv_doc_name.setItemAnimator(new DefaultItemAnimator());
        msg = (TextView) findViewById(R.id.msg);
    }

    /**
     * Reads the database on every call, so a search always filters current data rather than the
     * subset shown last.
     */
    private ArrayList<Medicationlist> getlist() {
        if (from_flag.equals("diseasehistory")) {
            return db.getMedicationListByProfiles(member_id);
        }
        return db.getMedicationList();
    }

    private void prepareresource() {
        medication_list = getlist();
        // An empty result keeps any earlier adapter attached but hides the list and shows the msg
        // text.
        if (medication_list.size() > 0) {
            // commAdapter is only assigned here, so it stays null until a non-empty list has been
            // shown once.
            commAdapter = new MedicationAdapter(context, R.layout.listbar_prescription, medication_list, from_flag);
            rv_doc_name.setAdapter(commAdapter);
            commAdapter.notifyDataSetChanged();
            rv_doc_name.setVisibility(View.VISIBLE);
            msg.setVisibility(View.GONE);
        } else {
            rv_doc_name.setVisibility(View.INVISIBLE);
            msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list on return from the add and edit
        // screens.
        prepareresource();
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
        medication_list = filter(getlist(), query);
        // animateTo needs an adapter made by prepareresource; if there is none, or nothing
        // matches, the message is shown instead of the list.
        if (medication_list.size() > 0 && commAdapter != null) {
            commAdapter.animateTo(medication_list);
            // Jumps to the top so the first match is visible after the list changes.
            rv_doc_name.scrollToPosition(0);
            rv_doc_name.setVisibility(View.VISIBLE);
            msg.setVisibility(View.GONE);
        } else {
            rv_doc_name.setVisibility(View.INVISIBLE);
            msg.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting runs the same filter as typing, so pressing Enter adds nothing.
        return onQueryTextChange(query);
    }

    /**
     * A case-insensitive substring match over three fields: the query "flu" keeps a record whose
     * treatment is "Influenza" because both sides are lower-cased before contains. An empty query
     * keeps every record, since contains("") is true.
     */
    private ArrayList<Medicationlist> filter(ArrayList<Medicationlist> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Medicationlist> filteredModelList = new ArrayList<>();
        for (Medicationlist model : models) {
            if (model.getMed_treatment_for().toLowerCase().contains(query)
                    || model.getMed_symptoms().toLowerCase().contains(query)
                    || model.getProf_name().toLowerCase().contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onBackPressed() {
        // The first Back press closes an open drawer, and only a later press leaves the screen.
        if (result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_add:
                // The add-mode preference is set before the member picker opens, and the from
                // extra tells the picker that the prescription screen started it.
                HMUtils.setPrepAddModePref(context, true);
                Intent intent = new Intent(context, ActivityFamilyMembers.class);
                intent.putExtra(getString(R.string.from), getString(R.string.prescription));
                intent.putExtra("title", getString(R.string.selectmembers));
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Called by MedicationAdapter after the delete is confirmed: deletes on the server through the
    // shared HMUtils.DeleteTask, then locally once the server has answered.
    public void deleteMedication(final String med_id) {
        // Empties the shared message preference before the request. On failure, the toast shows
        // whatever that preference holds at that point.
        HMUtils.setGenericPreferences(context, "");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
        params.add(new BasicNameValuePair("device_type", "A"));
        params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
        params.add(new BasicNameValuePair("id", med_id));
        new HMUtils.DeleteTask(context, "deletemedication", params) {
            @Override
            protected void onPostExecute(Boolean deleted) {
                super.onPostExecute(deleted);
                // Only a true result deletes the local row and reloads the list. False leaves the
                // list as it was and shows the stored message.
                if (deleted) {
                    db.deleteMedication(med_id);
                    prepareresource();
                } else {
                    HMUtils.showToastLong(context, HMUtils.getGenericMsgPreferences(context));
                }
            }
        }.execute();
    }
}
