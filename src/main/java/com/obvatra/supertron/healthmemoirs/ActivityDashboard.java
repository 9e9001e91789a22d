/*
 * Runs the home screen of a health-record app. It shows a greeting, shortcut tiles into other
 * screens, and four summary rows counting today's doctor appointments, pathological appointments,
 * medicines and vaccinations, all read from the local database through HMDatabaseHandler. Creation
 * wires the views, shows any stored push message and starts two alarm services. When the device is
 * online, not in guest mode and the dashboard-download preference is set, it starts a chain of
 * AsyncTasks: each one downloads one data set through HMRestCallManager, stores it, then starts
 * the next. The last task refreshes the counts and clears that preference, and onResume rebuilds
 * the counts on every return.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obvatra.supertron.healthmemoirs.adapter.DashappoAdapter;
import com.obvatra.supertron.healthmemoirs.adapter.MedippoAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Appointments;
import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.classtype.Profiles;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMHashmapUtils;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles every tile, icon and summary row by comparing the tapped view against the
 * stored fields, and the navigation listener only closes the drawer.
 */
public class ActivityDashboard extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    Context context;
    ConnectionDetector cd;

    private TextView tvName;
    private PercentRelativeLayout flFamily;
    private ImageView ivFamilyMembers;
    private TextView tvUnreadFamily;
    private TextView tvFamily;
    private PercentRelativeLayout flPrescription;
    private ImageView ivPrescriptions;
    private TextView tvUnreadPrescriptions;
    private TextView tvPrescription;
    private PercentRelativeLayout flDoctor;
    private ImageView ivDoctors;
    private TextView tvUnreadDoctor;
    private PercentRelativeLayout flMedicine;
    private ImageView ivMedicines;
    private TextView tvUnreadMedicine;
    private TextView tvMedicine;
    private TextView tvBuild;
    private ImageView ivNavDrawer;
    private ImageView ivSos;
    private ImageView ivNote;
    int member_active_status = 100;
    String mimeType = "text/html";
    boolean doubleBackToExitPressedOnce = false;
    ProgressDialog pDialog;
    String encoding = "utf-8";
    String previous_MemDirLastUpdate = "";
    /**
     * Filled from the package manager in initializeViews, and stays empty if that lookup fails.
     */
    String versionName = "";
    HMDatabaseHandler db;
    /**
     * Each count query returns a list whose element 0 carries the count as a string;
     * preparedashdata reads only that first row.
     */
    List<Appointments> doc_list = new ArrayList<>();
    List<Appointments> pat_list = new ArrayList<>();
    List<Medicinelist> medi_list_count = new ArrayList<>();
    List<Medicinelist> medi_list_count1 = new ArrayList<>();
    /**
     * Row lists for the detail dialog; opendialogfordashlist refills them from today's data each
     * time it opens.
     */
    List<Appointments> doc_list_ad = new ArrayList<>();
    List<Appointments> pat_list_ad = new ArrayList<>();
    List<Medicinelist> medicine_list_ad = new ArrayList<>();
    List<Medicinelist> medi_list = new ArrayList<>();
    DashappoAdapter dashappoadapter;
    MedippoAdapter dashamedidapter;
    /**
     * Summary rows v1 to v4 are doctor, pathological, medicine and vaccination, with tv1 to tv4 as
     * their labels; a row only responds to taps while its count is non-zero.
     */
    PercentRelativeLayout v1, v2, v3, v4;
    TextView tv1, tv2, tv3, tv4;
    int Measuredwidth = 0;
    int Measuredheight = 0;
    /**
     * Badge showing the sum of the four daily counts, written by preparedashdata(0).
     */
    private TextView tv_noti_unread;
    String device_id;

    /**
     * Drawer built by HMUtils.setNavigation; null until onCreate assigns it, which is why
     * onBackPressed checks it first.
     */
    Drawer result;
    /**
     * Only logs toggles, adding the item's name when the drawer item implements Nameable.
     */
    private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked) {
            if (drawerItem instanceof Nameable) {
                Log.i("material-drawer", "DrawerItem: " + ((Nameable) drawerItem).getName() + " - toggleChecked: " + isChecked);
            } else {
                Log.i("material-drawer", "toggleChecked: " + isChecked);
            }
        }
    };
    /**
     * App Indexing client, built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_inc);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The context is set before the connection detector and database handler are built,
        // because both take it.
        context = this;
        cd = new ConnectionDetector(context);
        db = new HMDatabaseHandler(context);

        // Views must be bound here before onResume, because preparedashdata writes to tv1 to tv4,
        // v1 to v4 and the badge.
        initializeViews();
        handlePushNotification();
        setAlarmMediciene();
        setAlarmAppointment();

        // Runs on every creation, before any download, so the signed-in user has a profile row
        // even when the download chain is skipped.
        db.insertUserIntoProfile(context);
        // Downloads need both a network connection and a non-guest user; the dash-download
        // preference then limits them to one run, because the chain's last task sets it to false.
        if (cd.isConnected() && !HMUtils.getGuestModePref(context)) {
            if (HMUtils.getDashDownload(context)) {
                new Downloadprofilelist().execute();
            }
        }
        HMUtils.setNavigation(context, savedInstanceState, toolbar);
        // The returned drawer is kept so the navigation icon can open it and the back button can
        // close it.
        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Starts the medicine alarm service with a bare intent; if the service is already running,
     * Android delivers another start command rather than creating a second instance.
     */
    private void setAlarmMediciene() {
        Intent intent = new Intent(context, MedicineAlarmService.class);
        startService(intent);
    }

    private void setAlarmAppointment() {
        Intent intent = new Intent(context, AppointmentAlarmService.class);
        startService(intent);
    }


    /**
     * Counts are rebuilt on every resume, including the first show after onCreate, so returning
     * from an editing screen shows fresh totals.
     */
    @Override
    protected void onResume() {
        super.onResume();
        preparedashdata(0);
    }

    /**
     * Returns true without inflating anything, so the toolbar shows no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The framework's action bar container id is looked up by name at runtime and then searched
     * for in the window's decor view.
     */
    public View getActionBarView() {
        Window window = getWindow();
        View v = window.getDecorView();
        int resId = getResources().getIdentifier("action_bar_container", "id", "android");
        return v.findViewById(resId);
    }

    private void initializeViews() {

        // Not cancelable by back or an outside touch, so it stays up for the whole download chain
        // until code dismisses it.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        tv_noti_unread = (TextView) findViewById(R.id.tv_noti_unread);
        ivNavDrawer = (ImageView) findViewById(R.id.iv_nav_drawer);
        ivSos = (ImageView) findViewById(R.id.iv_sos);
        ivNote = (ImageView) findViewById(R.id.iv_note);
        tvName = (TextView) findViewById(R.id.tv_name);
        flFamily = (PercentRelativeLayout) findViewById(R.id.fl_family);
        ivFamilyMembers = (ImageView) findViewById(R.id.iv_family_members);
        tvUnreadFamily = (TextView) findViewById(R.id.tv_unread_family);
        tvFamily = (TextView) findViewById(R.id.tv_family);
        flPrescription = (PercentRelativeLayout) findViewById(R.id.fl_prescription);
        ivPrescriptions = (ImageView) findViewById(R.id.iv_prescriptions);
        tvUnreadPrescriptions = (TextView) findViewById(R.id.tv_unread_prescriptions);
        tvPrescription = (TextView) findViewById(R.id.tv_prescription);
        flDoctor = (PercentRelativeLayout) findViewById(R.id.fl_doctor);
        ivDoctors = (ImageView) findViewById(R.id.iv_doctors);
        tvUnreadDoctor = (TextView) findViewById(R.id.tv_unread_doctor);
        flMedicine = (PercentRelativeLayout) findViewById(R.id.fl_medicine);
        ivMedicines = (ImageView) findViewById(R.id.iv_medicines);
        tvUnreadMedicine = (TextView) findViewById(R.id.tv_unread_medicine);
        tvMedicine = (TextView) findViewById(R.id.tv_medicine);
        v1 = (PercentRelativeLayout) findViewById(R.id.v1);
        v2 = (PercentRelativeLayout) findViewById(R.id.v2);
        v3 = (PercentRelativeLayout) findViewById(R.id.v3);
        v4 = (PercentRelativeLayout) findViewById(R.id.v4);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        // These listeners are provisional; preparedashdata(0) removes them again from rows whose
        // count is zero.
        v1.setOnClickListener(this);
        v2.setOnClickListener(this);
        v3.setOnClickListener(this);
        v4.setOnClickListener(this);
        // Reads this app's own version name; if the lookup throws, versionName stays empty and the
        // build label shows a bare "v".
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        tvBuild = (TextView) findViewById(R.id.tv_build);
        tvBuild.setText("v" + versionName + " | 24.06.2016");
        // Signed-in users get a "Hello " prefix, while guests see the stored name as it is.
        if (!HMUtils.getGuestModePref(context)) {
            tvName.setText("Hello " + HMUtils.getName(context));
        } else {
            tvName.setText(HMUtils.getName(context));
        }


        ivNavDrawer.setOnClickListener(this);
        ivSos.setOnClickListener(this);
        ivNote.setOnClickListener(this);
        ivFamilyMembers.setOnClickListener(this);
        ivPrescriptions.setOnClickListener(this);
        ivDoctors.setOnClickListener(this);
        ivMedicines.setOnClickListener(this);
    }

    /**
     * Starts the given activity without extras; the passed context only builds the intent, and
     * this activity starts it.
     */
    public void openActivity(Context context, Class activity) {
        Intent intent = new Intent(context, activity);
        startActivity(intent);
    }

    /**
     * Each destination gets a "from" extra set to the dashboard string. In guest mode every
     * shortcut except the drawer and family members shows the guest dialog instead.
     */
    @Override
    public void onClick(View v) {
        if (v == ivNavDrawer) {
            result.openDrawer();
        }
        if (v == ivSos) {
            if (!HMUtils.getGuestModePref(context)) {
                Intent intent = new Intent(context, ActivityEmergencyContacts.class);
                intent.putExtra(getString(R.string.from), getString(R.string.dashboard));
                startActivity(intent);
            } else {
                HMUtils.dialogGuest(context);
            }
        }
        // The SOS check is a separate if and the note check begins an else-if chain, but a view
        // equals at most one field, so exactly one branch can match.
        if (v == ivNote) {
            if (!HMUtils.getGuestModePref(context)) {
                Intent intent = new Intent(context, ActivityMediAlertMainFragment.class);
                intent.putExtra(getString(R.string.from), getString(R.string.dashboard));
                startActivity(intent);
            } else {
                HMUtils.dialogGuest(context);
            }
        } else if (v == ivFamilyMembers) {
            Intent intent = new Intent(context, ActivityFamilyMembers.class);
            intent.putExtra(getString(R.string.from), getString(R.string.dashboard));
            intent.putExtra("title", getString(R.string.familymembers));
            startActivity(intent);
        } else if (v == ivPrescriptions) {
            if (!HMUtils.getGuestModePref(context)) {
                // Clears the stored medicine id before opening prescriptions.
                HMUtils.set_mediid(context, "");
                Intent intent = new Intent(context, ActivityPrescription.class);
                intent.putExtra(getString(R.string.from), getString(R.string.dashboard));
                startActivity(intent);
            } else {
                HMUtils.dialogGuest(context);
            }
        } else if (v == ivDoctors) {
            if (!HMUtils.getGuestModePref(context)) {
                Intent intent = new Intent(context, ActivityDoctors.class);
                intent.putExtra(getString(R.string.from), getString(R.string.dashboard));
                startActivity(intent);
            } else {
                HMUtils.dialogGuest(context);
            }
        } else if (v == ivMedicines) {
            if (!HMUtils.getGuestModePref(context)) {
                // Resets the stored medicine id, spinner values and back-pressed flag before the
                // medicine screen opens.
                HMUtils.set_mediid(context, "");
                HMUtils.set_spinnervalues(context, "");
                HMUtils.setbackPressedPref(context, false);
                Intent intent = new Intent(context, ActivityMedicine.class);
                intent.putExtra(getString(R.string.from), getString(R.string.dashboard));
                startActivity(intent);
            } else {
                HMUtils.dialogGuest(context);
            }
        }
        // Rows map to flags 1 to 4, and each flag opens the matching list dialog.
        if (v == v1) {
            if (!HMUtils.getGuestModePref(context)) {
                preparedashdata(1);
            } else {
                HMUtils.dialogGuest(context);
            }
        }
        if (v == v2) {
            if (!HMUtils.getGuestModePref(context)) {
                preparedashdata(2);
            } else {
                HMUtils.dialogGuest(context);
            }
        }
        if (v == v3) {
            if (!HMUtils.getGuestModePref(context)) {
                preparedashdata(3);
            } else {
                HMUtils.dialogGuest(context);
            }
        }
        if (v == v4) {
            if (!HMUtils.getGuestModePref(context)) {
                preparedashdata(4);
            } else {
                HMUtils.dialogGuest(context);
            }
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The same drawer is closed whichever item was chosen, and returning true marks the item
        // as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Connects, then starts a view action; onStop must end an action with the same title and URIs.
     */
    @Override
    public void onStart() {
        super.onStart();

        // App Indexing API
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "ActivityDashboard Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.obvatra.supertron.healthmemoirs/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();
        // App Indexing API
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "ActivityDashboard Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.obvatra.supertron.healthmemoirs/http/host/path")
        );
        // The action is ended before disconnect, because the end call still needs the connected
        // client.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * Flag 0 rebuilds the four summary rows and the badge, flags 1 to 4 open a list dialog, and
     * any other value does nothing. Counts are compared as strings, so only exactly "0" or an
     * empty result counts as none. For example, if the doctor query returns "3", tv1 reads "3
     * Doctor Appointment Today" and v1 gets its listener back.
     */
    private void preparedashdata(int flag) {

        // Clearing empties the current list objects before the fields are replaced by the new
        // lists the queries return.
        doc_list.clear();
        pat_list.clear();
        medi_list.clear();
        medi_list_count1.clear();
        medi_list_count.clear();
        if (flag == 0) {
            doc_list = db.getAppointmentCount("doc");
            if (doc_list.size() > 0) {
                if (!doc_list.get(0).getAppo_count().equals("0")) {
                    v1.setOnClickListener(this);
                    tv1.setText(doc_list.get(0).getAppo_count() + " Doctor Appointment Today");
                } else {
                    // Removing the listener makes a zero-count row do nothing when tapped.
                    v1.setOnClickListener(null);
                    tv1.setText("No Doctor Appointments Today");
                }
            } else {
                v1.setOnClickListener(null);
                tv1.setText("No Doctor Appointments Today");
            }
            pat_list = db.getAppointmentCount("pat");
            if (pat_list.size() > 0) {
                if (!pat_list.get(0).getAppo_count().equals("0")) {
                    v2.setOnClickListener(this);
                    tv2.setText(pat_list.get(0).getAppo_count() + " Pathological Appointments Today");
                } else {
                    v2.setOnClickListener(null);
                    tv2.setText("No Pathological Appointment Today");
                }
            } else {
                v2.setOnClickListener(null);
                tv2.setText("No Pathological Appointment Today");
            }


            medi_list_count = db.getMediCineCount("Medicine");
            if (medi_list_count.size() > 0) {
                if (!medi_list_count.get(0).getMedi_count().equals("0")) {
                    v3.setOnClickListener(this);
                    // The wording follows the count string: "1" gives "1 Medicine to Take today",
                    // while "2" gives "2 Medicines to Take today".
                    if (medi_list_count.get(0).getMedi_count().equals("1")) {
                        tv3.setText(medi_list_count.get(0).getMedi_count() + " Medicine to Take today");
                    } else {
                        tv3.setText(medi_list_count.get(0).getMedi_count() + " Medicines to Take today");
                    }
                } else {
                    v3.setOnClickListener(null);
                    tv3.setText("No Medicine to Take Today");
                }
            } else {

                v3.setOnClickListener(null);
                tv3.setText("No Medicine to Take Today");
            }

            medi_list_count1 = db.getMediCineCount("Vaccination");
            if (medi_list_count1.size() > 0) {
                if (!medi_list_count1.get(0).getMedi_count().equals("0")) {
                    v4.setOnClickListener(this);
                    if (medi_list_count1.get(0).getMedi_count().equals("1")) {
                        tv4.setText(medi_list_count1.get(0).getMedi_count() + " Vaccination today");
                    } else {
                        tv4.setText(medi_list_count1.get(0).getMedi_count() + " Vaccinations today");
                    }
                } else {
                    v4.setOnClickListener(null);
                    tv4.setText("No Vaccination Today");
                }
            } else {
                v4.setOnClickListener(null);
                tv4.setText("No Vaccination Today");
            }
            // Parses and adds the four counts; for example, vaccinations "1", medicines "2",
            // pathological "0" and doctor "3" give a badge of 6. Each count query must return at
            // least one row with a numeric count.
            int totalcount = Integer.parseInt(medi_list_count1.get(0).getMedi_count())
                    + Integer.parseInt(medi_list_count.get(0).getMedi_count())
                    + Integer.parseInt(pat_list.get(0).getAppo_count())
                    + Integer.parseInt(doc_list.get(0).getAppo_count());
            tv_noti_unread.setText(String.valueOf(totalcount));
        } else {
            if (flag == 1) {
                opendialogfordashlist("doc", "Doctor Appointments");
            }
            if (flag == 2) {
                opendialogfordashlist("pat", "Pathological Appointments");
            }
            if (flag == 3) {
                opendialogfordashlist("medi", "Medicines to Take Today");
            }
            if (flag == 4) {
                opendialogfordashlist("vaci", "Vaccinations Today");
            }
        }
    }

    /**
     * Builds a dialog with the given header and a RecyclerView. The flag picks the data: "doc" and
     * "pat" load today's appointments into DashappoAdapter, while "medi" and "vaci" load the
     * Medicine or Vaccination category into MedippoAdapter. An empty result sets no adapter, so
     * the list stays blank.
     */
    private void opendialogfordashlist(String flag, String title) {

        final Dialog dialog = new Dialog(context, R.style.AppCompatAlertDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_avik1);
        Button bt_now = (Button) dialog.findViewById(R.id.bt_now);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        header.setText(title);
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.rv_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        if (flag.equals("pat")) {
            // Empties the old list object, which an earlier adapter may still hold, before the
            // field takes the new query result.
            pat_list_ad.clear();
            pat_list_ad = db.getAppointmentListByTodaysDate("pat");
            if (pat_list_ad.size() > 0) {
                dashappoadapter = new DashappoAdapter(context, R.layout.listbar_dashboard, pat_list_ad, "");
                rv.setAdapter(dashappoadapter);
                dashappoadapter.notifyDataSetChanged();
            }
        } else if (flag.equals("doc")) {
            doc_list_ad.clear();
            doc_list_ad = db.getAppointmentListByTodaysDate("doc");
            if (doc_list_ad.size() > 0) {
                dashappoadapter = new DashappoAdapter(context, R.layout.listbar_dashboard, doc_list_ad, "");
                rv.setAdapter(dashappoadapter);
                dashappoadapter.notifyDataSetChanged();
            }
        } else if (flag.equals("medi")) {
            medicine_list_ad.clear();
            medicine_list_ad = db.getMedicinelistDAsh("Medicine", context);
            if (medicine_list_ad.size() > 0) {
                // The last argument gives the adapter its mode: "medicine" here and "Vaccination"
                // for the vaccination list.
                dashamedidapter = new MedippoAdapter(context, R.layout.listbar_dashboard, medicine_list_ad, "medicine");
                rv.setAdapter(dashamedidapter);
                dashamedidapter.notifyDataSetChanged();
            }
        } else if (flag.equals("vaci")) {
            medicine_list_ad.clear();
            medicine_list_ad = db.getMedicinelistDAsh("Vaccination", context);
            if (medicine_list_ad.size() > 0) {
                dashamedidapter = new MedippoAdapter(context, R.layout.listbar_dashboard, medicine_list_ad, "Vaccination");
                rv.setAdapter(dashamedidapter);
                dashamedidapter.notifyDataSetChanged();
            }
        }

        // The button only dismisses the dialog; nothing is saved.
        bt_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * An open drawer is closed first. Otherwise two back presses within 2000 ms are needed: the
     * first sets the flag, shows a toast and posts a reset, and the second calls finishAffinity,
     * which finishes this activity and those below it with the same affinity. A second press at
     * 1.5 s exits, while one at 2.5 s only starts the cycle again.
     */
    @Override
    public void onBackPressed() {
        if (result != null) {
            if (result.isDrawerOpen()) {
                result.closeDrawer();
                return;
            }
        }
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
        } else {
            doubleBackToExitPressedOnce = true;
            HMUtils.showToastShort(context, "Double tap to exit");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Shows the stored notification message, if it is non-blank, in a dialog whose theme depends
     * on the API level. The stored message must not be null, because trim is called on it.
     * Pressing OK clears the stored message, so it is not shown again on the next creation.
     */
    private void handlePushNotification() {
        String noti = HMUtils.getNotificationMessage(context);
        if ((!noti.trim().equalsIgnoreCase("")) && (!noti.trim().equalsIgnoreCase(null))) {
            final Dialog dialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog = new Dialog(context, android.R.style.ThemeOverlay_Material);
            } else {
                dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            }
            dialog.setContentView(R.layout.dialog_push_notification);
            Button ok = (Button) dialog.findViewById(R.id.button_update);
            TextView tv = (TextView) dialog.findViewById(R.id.textView_msg);
            tv.setText("" + noti);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HMUtils.setNotificationMessage(context, "", "");
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /*
    Download tasks, each one starts the next when done
     */
    public class Downloadprofilelist extends AsyncTask<Void, Void, Void> {
        /**
         * Shows the shared progress dialog, which stays up through every later task until the
         * coupon task dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Please Wait");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Profiles are stored only when the download reports success; on failure the database
            // is not touched in this step.
            if (HMRestCallManager.getInstance(context).download_profiles()) {
                db.insertProfiles();
                // the user's own downloaded profile fills the settings and the self row
                Profiles self = HMHashmapUtils.m_ProfilesMap.get(HMUtils.get_profileidPreference(context));
                // With no map entry for the stored profile id, the settings and the self row are
                // left as they were.
                if (self != null) {
                    HMUtils.set_memaddress(context, self.getProf_address());
                    HMUtils.set_memblood(context, self.getProf_blood_grp());
                    HMUtils.set_memdob(context, self.getProf_dob());
                    HMUtils.set_memgender(context, self.getProf_gender());
                    db.update_tbl_profile_details(context);
                }
            }
            return null;
        }

        /**
         * The next task starts whether this download succeeded or not, so one failed step does not
         * stop the rest of the chain.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Chain order: profiles, prep, medication, doctors, insurance, medicine list,
            // appointments, bp, HC, emergency contacts, then coupons.
            new DownloadPreplist().execute();
        }
    }


    public class DownloadPreplist extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stores prep data only after a successful download.
            if (HMRestCallManager.getInstance(context).download_prep()) {
                db.insertPrep(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so each link starts the next from there, one
            // task at a time.
            new Downloadmedicationlist().execute();
        }
    }

    public class Downloadmedicationlist extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stores the medication list only after a successful download.
            if (HMRestCallManager.getInstance(context).download_medicationlist()) {
                db.insertMedication(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new DownloadDoctorlist().execute();
        }
    }

    public class DownloadDoctorlist extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Same download and store as DownloadDoctor, but without its own progress handling,
            // because the chain's dialog is already showing.
            if (HMRestCallManager.getInstance(context).download_doctors()) {
                db.insertDoctor(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new DownloadInsurance().execute();
        }
    }

    public class DownloadInsurance extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stores the insurance list only after a successful download.
            if (HMRestCallManager.getInstance(context).download_insurance()) {
                db.insertinsurancelist();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new DownloadMedicinelist().execute();
        }
    }

    public class DownloadMedicinelist extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stores the medicine list only after a successful download; the medicine and
            // vaccination counts later read from this data.
            if (HMRestCallManager.getInstance(context).download_medicinelist()) {
                db.insertmedicinelist();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new DownloadAppointments().execute();
        }
    }

    public class DownloadAppointments extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stores appointments only after a successful download; the doctor and pathological
            // counts later read from them.
            if (HMRestCallManager.getInstance(context).download_appoinments()) {
                db.insertappointmentList(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new Downloadbplist().execute();
        }
    }

    public class Downloadbplist extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stores the bp list only after a successful download.
            if (HMRestCallManager.getInstance(context).download_bplist()) {
                db.insertBp(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new DownloadHClist().execute();
        }
    }

    public class DownloadHClist extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stores the HC list only after a successful download.
            if (HMRestCallManager.getInstance(context).download_hclist()) {
                db.insertHC(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new DownloadEmergenceyContact().execute();
        }
    }

    public class DownloadEmergenceyContact extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Stores emergency contacts only after a successful download.
            if (HMRestCallManager.getInstance(context).download_emergency()) {
                db.insertemergencycontact();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The coupon task is declared inside this class, but as a non-static inner class it
            // still reaches the activity's fields.
            new DownloadCouppns().execute();
        }

        /**
         * Last link of the chain. It recounts after all stores, hides the progress dialog and sets
         * the download preference to false, so later creations skip the chain.
         */
        public class DownloadCouppns extends AsyncTask<Void, Void, Void> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (HMRestCallManager.getInstance(context).download_Coupons()) {
                    db.insertCoupons();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The recount runs after every store, so the badge and rows include freshly
                // downloaded appointments and medicines.
                preparedashdata(0);
                pDialog.dismiss();
                HMUtils.setDashDownload(context, false);
            }
        }
    }

    /**
     * A standalone doctor refresh: it shows the progress dialog itself, downloads and stores
     * doctors, then dismisses the dialog and starts nothing after.
     */
    public class DownloadDoctor extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (HMRestCallManager.getInstance(context).download_doctors()) {
                db.insertDoctor(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Please Wait");
            pDialog.show();
        }
    }
}
