/*
 * Lists medicines stored in the local database and lets the user filter them by profile, search
 * them by text, add new entries and delete them. The intent extra under R.string.from is kept in
 * from_flag and picks the mode. "medicationadapter" and "Prescription" load medicines for the
 * med_id extra, and any other value loads the general list. prepareresource fills the shared
 * medicinelists field and rebuilds the RecyclerView adapter, while the profile filter and the
 * search replace that same field. onResume reloads the list unless HMUtils' back-pressed flag is
 * set, and a profile pick sets that flag so the filtered view survives the next resume.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.MedicineAdapter;
import com.obvatra.supertron.healthmemoirs.adapter.ProfileCategoryAdapterDialog;
import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements the SearchView listener so that every query change re-filters the medicine rows from
 * the database.
 */
public class ActivityMedicine extends AppCompatActivity implements SearchView.OnQueryTextListener {

    Context context;
    Drawer result;
    RecyclerView rv_doc_name;
    TextView msg, tv_profilename;
    ProgressDialog pDialog1;
    HMDatabaseHandler db;
    private int theme = 0;
    private int style = 0;
    MedicineAdapter mediadpater;
    private String from_flag;
    String med_id;
    /**
     * Replaced rather than mutated by every loader, so the adapter built in the same step always
     * owns the current list.
     */
    List<Medicinelist> medicinelists = new ArrayList<Medicinelist>();
    ConnectionDetector cd;
    Dialog dialog;
    ListView lv_pcategory;
    ProfileCategoryAdapterDialog adapter;
    /**
     * Filled by preparespinner and read by position in the filter dialog, so index i here must
     * describe the same profile as index i in ids_list.
     */
    List<String> profile_list = new ArrayList<>();
    List<String> ids_list = new ArrayList<>();
    /**
     * Id and name of the profile picked in the filter dialog, where the name is shown in
     * tv_profilename.
     */
    String profile_id = "";
    String profile_name = "";
    String prof_ids;
    RelativeLayout breadcumviwe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_inc);
        context = this;
        db = new HMDatabaseHandler(context);
        cd = new ConnectionDetector(context);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // from_flag must be read before initializeViews, which uses it to show or hide the
        // breadcrumb bar.
        from_flag = getIntent().getExtras().getString(getString(R.string.from));
        med_id = getIntent().getExtras().getString("med_id");
        prof_ids = getIntent().getExtras().getString("prof_ids");
        initializeViews();

        // With a medication id the list is limited to that medication's medicines; otherwise
        // getMedicinelist picks rows by from_flag.
        if (from_flag.equals("medicationadapter") || from_flag.equals("Prescription")) {
            prepareresource(med_id);
        } else {
            prepareresource("");
        }
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);

    }

    @Override
    public void onResume() {
        super.onResume();
        // When a profile filter has set the back-pressed flag, the reload is skipped so the
        // filtered rows stay on screen. Otherwise the list loaded in onCreate is loaded again
        // here.
        if (!HMUtils.getbackPressedflag(context)) {

            if (from_flag.equals("medicationadapter") || from_flag.equals("Prescription")) {
                prepareresource(med_id);
            } else {
                prepareresource("");
            }
        }
    }

    /**
     * The parameter shadows the med_id field, and an empty string is the signal for the unfiltered
     * list. Both branches swap medicinelists for a fresh database result and attach a new
     * MedicineAdapter, so an empty result empties the list shown, under the "No Records
     * Available" message.
     */
    private void prepareresource(String med_id) {
        if (med_id.isEmpty()) {
            if (medicinelists.size() > 0) {
                medicinelists.clear();
            }

            medicinelists = db.getMedicinelist(from_flag, context);

            mediadpater = new MedicineAdapter(context, R.layout.listbar_medicine, medicinelists, "dashboard");
            rv_doc_name.setAdapter(mediadpater);
            if (medicinelists.size() > 0) {
                msg.setVisibility(View.GONE);
                mediadpater.notifyDataSetChanged();
                rv_doc_name.setVisibility(View.VISIBLE);
            } else {
                msg.setText("No Records Available");
                msg.setVisibility(View.VISIBLE);
            }
        }else{
            if (medicinelists.size() > 0) {
                medicinelists.clear();
            }
            medicinelists = db.getMedicinelistbymedication(med_id, context);
            mediadpater = new MedicineAdapter(context, R.layout.listbar_medicine, medicinelists, "dashboard");
            rv_doc_name.setAdapter(mediadpater);
            if (medicinelists.size() > 0) {
                msg.setVisibility(View.GONE);
                mediadpater.notifyDataSetChanged();
                rv_doc_name.setVisibility(View.VISIBLE);
            } else {
                msg.setText("No Records Available");
                msg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows whatever medicinelists already holds, without querying the database, so the caller
     * must fill the list first, as the profile filter does.
     */
    private void prepareresourcesortingdata() {
        mediadpater = new MedicineAdapter(context, R.layout.listbar_medicine, medicinelists, "dashboard");
        rv_doc_name.setAdapter(mediadpater);
        if (medicinelists.size() > 0) {
            msg.setVisibility(View.GONE);
            mediadpater.notifyDataSetChanged();
            rv_doc_name.setVisibility(View.VISIBLE);
        } else {
            msg.setText("No Records Available");
            msg.setVisibility(View.VISIBLE);
        }
    }

    private void initializeViews() {
        rv_doc_name = (RecyclerView) findViewById(R.id.rv_doc_name);
        rv_doc_name.setLayoutManager(new LinearLayoutManager(this));
        rv_doc_name.setItemAnimator(new DefaultItemAnimator());
        pDialog1 = new ProgressDialog(context);
        msg = (TextView) findViewById(R.id.msg);
        tv_profilename = (TextView) findViewById(R.id.tv_profilename);
        breadcumviwe = (RelativeLayout) findViewById(R.id.breadcumviwe);
        // In Prescription mode the breadcrumb bar that holds the profile name is hidden.
        if (from_flag.equals("Prescription")) {
            breadcumviwe.setVisibility(View.GONE);
        } else {
            breadcumviwe.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling, so the screen is closed either way.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_add:
                // Clears the dosage and schedule values kept in HMUtils preferences and turns add
                // mode off, so the add flow starts empty.
                HMUtils.set_takecounttime(context, "");
                HMUtils.set_takecountqty(context, "");
                HMUtils.set_countonly(context, "");
                HMUtils.set_medmealtype(context, "");
                HMUtils.set_saveflag_schedule_(context, "");
                HMUtils.set_saveflag_dosage(context, "");
                HMUtils.set_selecteditemspinnerweeks(context, "");
                HMUtils.set_selecteditemspinnerpositions(context, "");
                HMUtils.setPrepAddModePref(context, false);
                // Prescription mode turns add mode back on and opens ActivityMediInfo directly. It
                // passes med_id as both member_id and medication_id, and spn_val "0". Every other
                // mode first sends the user to pick a family member.
                if (from_flag.equals("Prescription")) {
                    HMUtils.setPrepAddModePref(context, true);
                    Intent intent = new Intent(context, ActivityMediInfo.class);
                    intent.putExtra(getString(R.string.from), getString(R.string.medicineList));
                    intent.putExtra("member_id", med_id);
                    intent.putExtra("prof_id", prof_ids);
                    intent.putExtra("from", from_flag);
                    intent.putExtra("from1", "");
                    intent.putExtra("spn_val", "0");
                    intent.putExtra("medication_id", med_id);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(context, ActivityFamilyMembers.class);
                    intent.putExtra(getString(R.string.from), getString(from_flag.equals("Vaccination") ? R.string.vaccine : R.string.medicineList));
                    intent.putExtra("title", getString(R.string.selectmembers));
                    startActivity(intent);
                }
                break;
            case R.id.action_search:
                break;

            // Opens a title-less dialog listing every profile, with the doctor row hidden.
            case R.id.action_filter:

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.fragment_product_dialog);
                dialog.setCancelable(true);
                RelativeLayout doctor = (RelativeLayout) dialog.findViewById(R.id.doctor);
                doctor.setVisibility(View.GONE);
                lv_pcategory = (ListView) dialog.findViewById(R.id.listView1);
                preparespinner();
                lv_pcategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.d("Flagtrue", "" + HMUtils.getbackPressedflag(context));
                        // Setting this flag makes onResume skip its reload, so the chosen filter
                        // is not overwritten when the activity resumes.
                        HMUtils.setbackPressedPref(context, true);
                        if (medicinelists.size() > 0) {
                            medicinelists.clear();
                        }
                        // Row 0 reloads the full list and clears the profile label. Any other row
                        // i loads the medicines for ids_list[i] and shows profile_list[i]. For
                        // example, picking row 2 queries by the second id after the first row and
                        // labels the screen with the matching name.
                        if (position == 0) {
                            prepareresource("");
                            tv_profilename.setText("");
                            dialog.dismiss();
                        } else {

                            profile_id = ids_list.get(position);
                            medicinelists = db.getMedicinelistbyProfile(profile_id, context);
                            profile_name = profile_list.get(position);
                            tv_profilename.setText(profile_name);
                            prepareresourcesortingdata();
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
            // Closes this screen and opens ActivityPrescription with "From" set to "Prescription".
            case R.id.action_tick:
                finish();
                Intent intent = new Intent(context, ActivityPrescription.class);
                intent.putExtra("From", "Prescription");
                startActivity(intent);

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_doctor, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        // The listener is attached even in Prescription mode, where the search item is then
        // hidden.
        searchView.setOnQueryTextListener(this);

        // Prescription mode shows only the tick action of these three; other modes show the
        // filter, and the tick keeps the visibility set in the menu resource.
        if (from_flag.equals("Prescription")) {
            menu.findItem(R.id.action_tick).setVisible(true);
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_filter).setVisible(false);


        } else {
            menu.findItem(R.id.action_filter).setVisible(true);
        }


        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Searches all rows from getMedicinelistSearch rather than the current list, so an active
        // profile filter is ignored. Typing "para" would keep any medicine whose name, profile,
        // dosage, meal or frequency contains "para". The adapter built earlier is then animated to
        // the new list.
        medicinelists = filter(db.getMedicinelistSearch(context, ""), newText);
        if (medicinelists.size() > 0) {
            mediadpater.notifyDataSetChanged();
            mediadpater.animateTo(medicinelists);
            rv_doc_name.scrollToPosition(0);
            msg.setVisibility(View.GONE);
            rv_doc_name.setVisibility(View.VISIBLE);
        } else {
            msg.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Does the same matching as onQueryTextChange, but also hides the RecyclerView when
        // nothing matches.
        medicinelists = filter(db.getMedicinelistSearch(context, ""), query);
        if (medicinelists.size() > 0) {
            mediadpater.notifyDataSetChanged();
            mediadpater.animateTo(medicinelists);
            rv_doc_name.scrollToPosition(0);
            msg.setVisibility(View.GONE);
            rv_doc_name.setVisibility(View.VISIBLE);
        } else {
            rv_doc_name.setVisibility(View.INVISIBLE);
            msg.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Matching ignores case, and a row is kept when any of the five fields contains the query.
     * Input order is preserved. An empty query keeps every row, because every string contains the
     * empty string.
     */
    private ArrayList<Medicinelist> filter(ArrayList<Medicinelist> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Medicinelist> filteredModelList = new ArrayList<>();
        for (Medicinelist model : models) {
            final String med_name = model.getMed_name().toLowerCase();
            final String prof_name = model.getProf_name().toLowerCase();
            final String med_dosage = model.getMed_dosage().toLowerCase();
            final String med_meal = model.getMed_meal().toLowerCase();
            final String med_frequency = model.getMed_frequency().toLowerCase();
            if (med_name.contains(query) || prof_name.contains(query) || med_dosage.contains(query) || med_meal.contains(query) || med_frequency.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Starts the server delete with the device id, the device type "A", the trimmed member id and
     * the medicine id. The local row is deleted and the full list reloaded only when
     * HMUtils.deleteStatus is true once the task has run (get() waits for it).
     */
    public void deletemMedicine(String med_id) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(context)));
        params.add(new BasicNameValuePair("device_type", "A"));
        params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(context).trim()));
        params.add(new BasicNameValuePair("id", med_id));
        try { new HMUtils.DeleteTask(context, "deletemedicine", params).execute().get(); } catch (Exception e) { } // get(): wait for deleteStatus
        if (HMUtils.deleteStatus) {
            db.deleteMedicine(med_id);
            prepareresource("");


        }
    }

    /**
     * Refills both parallel lists from the database, so their positions line up with the dialog
     * rows. The ListView gets an adapter only when at least one profile exists.
     */
    private void preparespinner() {
        if (profile_list.size() > 0) {
            profile_list.clear();
        }
        if (ids_list.size() > 0) {
            ids_list.clear();
        }
        profile_list = db.getAllProfileNameAll();
        ids_list = db.getAllProfileIDAll();
        if (profile_list.size() > 0) {
            adapter = new ProfileCategoryAdapterDialog(context, R.layout.listbar_prodcut_category_dialog, profile_list, "prep");
            lv_pcategory.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lv_pcategory.getCount();

        }

    }
}
