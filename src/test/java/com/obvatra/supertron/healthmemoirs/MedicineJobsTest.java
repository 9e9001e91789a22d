/*
 * Robolectric tests that drive the medicine and vaccination screens end to end against a local
 * HTTP server on port 8080. setUp registers a new account and adds a second profile, and each test
 * then clicks through ActivityMediInfo, ActivityDosage, ActivitySchedule, ActivityScheduleDays and
 * the list screens. To move between screens, a test reads the next started intent from the
 * Robolectric shadow and builds that activity, idling the main looper after each step so posted
 * work runs. Results are checked in SQLite after the server round trip, or in preferences,
 * notifications and dialogs. seed puts records on the server and copies them into SQLite so a test
 * can begin from existing data.
 */
package com.obvatra.supertron.healthmemoirs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obvatra.supertron.healthmemoirs.adapter.MediAlertExpandables;
import com.obvatra.supertron.healthmemoirs.classtype.MediAppo;
import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import healthserver.StandInServer;

/** Medicines and vaccinations (issue 6): each job through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MedicineJobsTest {

    /**
     * Application context used by every helper; setUp replaces it before each test.
     */
    Context ctx;
    /**
     * Handler over the app's SQLite database, refilled from downloads and read by the assertions.
     */
    HMDatabaseHandler db;
    /**
     * self holds the registering user's own profile id, and ben the id of the extra profile
     * created in setUp.
     */
    String self, ben;

    @Before
    public void setUp() {
        // The server must be listening before the first REST call below.
        StandInServer.start(8080);
        ctx = RuntimeEnvironment.getApplication();
        db = new HMDatabaseHandler(ctx);
        HMRestCallManager rest = HMRestCallManager.getInstance(ctx);
        // Two of the arguments are built from System.nanoTime, so each test registers a new
        // account rather than reusing one from an earlier test on the same server.
        assertTrue(rest.register_services(ctx, "t", "Anna", "a" + System.nanoTime() + "@x.org", "pw", "" + System.nanoTime(), ""));
        // Read from preferences only after registration has returned true.
        self = HMUtils.get_profileidPreference(ctx);
        // Creates the second profile on the server; it reaches SQLite only after download_profiles
        // and then insertProfiles.
        rest.updateProfile(params("prof_name", "Ben", "prof_relationship", "Son"), "0");
        rest.download_profiles();
        db.insertProfiles();
        // Takes the id at the same index as the name in the parallel name list, so both lists must
        // come back in the same order; if no profile has that name, indexOf gives -1 and get
        // throws.
        ben = db.getAllProfileIDAll().get(db.getAllProfileNameAll().indexOf("Ben"));
    }

    /**
     * Every request list starts with device_id and user_id, followed by the varargs read as key,
     * value pairs; params("a","1") gives three pairs, and an odd count makes kv[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    List<NameValuePair> params(String... kv) {
        List<NameValuePair> p = new ArrayList<>();
        p.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(ctx)));
        p.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(ctx)));
        for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        return p;
    }

    /** A medicine stored on the server (open-ended, started in 2020) and refreshed into SQLite. */
    void seed(String type, String name, String prof, String... kv) {
        // Defaults for every seeded medicine: starts 2020-01-01, daily, alert on.
        List<NameValuePair> p = params("med_type", type, "med_name", name, "profile_id", prof, "med_from_date", "2020-01-01",
                "med_schedule_type", "daily", "med_alert_on", "1");
        // The kv pairs come after the defaults, so a key such as med_alert_on appears twice;
        // editKeepsWhatIsNotChanged expects its own value "0" to be the one stored.
        p.addAll(params(kv));
        assertTrue(HMRestCallManager.getInstance(ctx).addmedicine(p));
        // The record is visible to the screens only after both the download and the insert into
        // SQLite.
        HMRestCallManager.getInstance(ctx).download_medicinelist();
        db.insertmedicinelist();
    }

    /**
     * Runs every task queued on the main looper, so work posted by a click finishes before the
     * next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Intent i, Class<T> c) {
        // Fails at once if the started intent targets another screen; if nothing was started, the
        // intent is null and this throws.
        assertEquals(c.getName(), i.getComponent().getClassName());
        // setup drives the activity through create, start, resume and becoming visible.
        T a = Robolectric.buildActivity(c, i).setup().get();
        idle();
        return a;
    }

    static Intent next(Activity a) {
        // Robolectric hands out each started intent once, so successive calls see successive
        // launches; null when nothing new was started.
        return shadowOf(a).getNextStartedActivity();
    }

    static void save(Activity a, int id) {
        // Runs the activity's options-item handling for this id; the same path serves save, add
        // and filter items.
        shadowOf(a).clickMenuItem(id);
        idle();
    }

    static View row(RecyclerView rv, int pos) {
        // A RecyclerView only creates view holders during layout, so an exact 1080 by 4000 measure
        // and layout is forced first; a position that still has no holder makes this throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    Intent editor(String member, String spn) {
        // Opens the editor as if from the list adapter for the given member.
        return new Intent(ctx, ActivityMediInfo.class).putExtra("member_id", member).putExtra("From", "adapter")
                .putExtra("spn_val", spn).putExtra("from1", "");
    }

    Medicinelist stored(String name) {
        // Exact-name linear search over the dashboard list; returns null when absent, so callers
        // then fail on a NullPointerException.
        for (Medicinelist m : db.getMedicinelist("dashboard", ctx)) if (m.getMed_name().equals(name)) return m;
        return null;
    }

    void setDose(ActivitySchedule s, int row, int hour, String qty) {
        ((View) s.findViewById(R.id.new_medipost_container).findViewById(row)).findViewById(R.id.new_medipost_textview_time).performClick();
        // The time tap opens a dialog; its time picker, quantity and set button then fill that
        // dose row.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TimePicker) d.findViewById(R.id.datePicker1)).setCurrentHour(hour);
        ((TimePicker) d.findViewById(R.id.datePicker1)).setCurrentMinute(0);
        ((EditText) d.findViewById(R.id.dosage)).setText(qty);
        d.findViewById(R.id.set).performClick();
    }

    @Test
    public void addDailyMedicineWithTwoDoseTimes() {
        // Editor opened directly for the second profile, with spn_val "0".
        ActivityMediInfo info = open(editor(ben, "0"), ActivityMediInfo.class);
        ((EditText) info.findViewById(R.id.et_name)).setText("Paracetamol");
        info.findViewById(R.id.bt_dosage).performClick();
        // The bt_dosage click started the dosage screen, which is built here.
        ActivityDosage dosage = open(next(info), ActivityDosage.class);
        ((EditText) dosage.findViewById(R.id.et_name)).setText("500");
        ((Spinner) dosage.findViewById(R.id.sp_units)).setSelection(5);
        // Amount 500 with unit spinner index 5 gives the stored dosage "500-mg" checked below.
        save(dosage, R.id.action_save);
        info.findViewById(R.id.bt_schedule).performClick();
        ActivitySchedule schedule = open(next(info), ActivitySchedule.class);
        schedule.findViewById(R.id.bt_timing).performClick();
        // Twice a day gives the two dose rows that setDose fills.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_twiceaday).performClick();
        // 08:00 with 1 and 20:00 with 0.5 are later joined as "08:00,20:00" and "1,0.5".
        setDose(schedule, 0, 8, "1");
        setDose(schedule, 1, 20, "0.5");
        ((Spinner) schedule.findViewById(R.id.sp_schedule)).setSelection(1);
        // Lets the spinner's listener run before saving; index 1 leads to "After Meal" in the
        // assertion below.
        idle();
        save(schedule, R.id.action_save);
        // Saving the editor sends the medicine to the server; SQLite is read only after answer.
        save(info, R.id.action_save);
        JobsTestBase.answer(); // the server has answered

        // Found by name, then reloaded through the by-id query.
        Medicinelist m = db.getMedicinelistByID(stored("Paracetamol").getMed_id(), ctx).get(0);
        assertEquals("Medicine", m.getMed_type());
        assertEquals(ben, m.getProfile_id());
        assertEquals("500-mg", m.getMed_dosage());
        assertEquals("08:00,20:00", m.getMed_frequency());
        assertEquals("1,0.5", m.getMed_qty());
        assertEquals("After Meal", m.getMed_meal());
        assertEquals("daily", m.getMed_schedule_type());
        assertEquals("1", m.getMed_alert_on());
        // With no start date chosen, today's date in yyyy-MM-dd is expected; Locale.US keeps the
        // digits in ASCII form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), m.getMed_from_date());
        // The dosage save flag is expected to be cleared once the medicine is saved.
        assertEquals("", HMUtils.get_saveflag_dosage(ctx));
    }

    @Test
    public void addWeeklyMedicineFromTheList() {
        ActivityMedicine list = open(new Intent(ctx, ActivityMedicine.class).putExtra("From", "dashboard"), ActivityMedicine.class);
        // The add item on the list leads to the family member picker.
        save(list, R.id.action_add);
        ActivityFamilyMembers members = open(next(list), ActivityFamilyMembers.class);
        View card = row((RecyclerView) members.findViewById(R.id.rv_name), 0);
        // The card's txt_ids text is the member id that the new medicine must carry.
        String member = ((TextView) card.findViewById(R.id.txt_ids)).getText().toString();
        card.findViewById(R.id.cv).performClick();
        ActivityMediInfo info = open(next(members), ActivityMediInfo.class);
        ((EditText) info.findViewById(R.id.et_name)).setText("Vitamin D");
        info.findViewById(R.id.bt_days).performClick();
        ActivityScheduleDays days = open(next(info), ActivityScheduleDays.class);
        // Opens the weekday dialog, whose rows carry checkboxes.
        days.findViewById(R.id.enq_interest).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.listView1);
        // Ticks positions 1 and 3, expected back as weekday numbers "1","3" and as Monday and
        // Wednesday.
        for (int day : new int[]{1, 3}) ((CheckBox) lv.getAdapter().getView(day, null, lv).findViewById(R.id.checkBox1)).setChecked(true);
        // A null convertView makes the adapter build the row again, so the tick has to come from
        // the adapter's own state.
        assertTrue(((CheckBox) lv.getAdapter().getView(1, null, lv).findViewById(R.id.checkBox1)).isChecked()); // scrolled back, the row shows its tick
        d.findViewById(R.id.select_btn).performClick();
        Calendar c = Calendar.getInstance();
        // End date set 30 days ahead and passed straight to onDateSet; the month stays zero-based,
        // as Calendar gives it.
        c.add(Calendar.DATE, 30);
        days.findViewById(R.id.bt_end_date).performClick();
        days.onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        save(days, R.id.action_save);
        save(info, R.id.action_save);
        JobsTestBase.answer(); // the server has answered

        Medicinelist m = stored("Vitamin D");
        assertEquals(member, m.getProfile_id());
        assertEquals("weekly", m.getMed_schedule_type());
        // Splitting keeps the stored order, so "1,3" must be stored in that order.
        assertEquals(Arrays.asList("1", "3"), Arrays.asList(m.getMed_weekdays_no().split(",")));
        assertTrue(m.getMed_weekdays().contains("Monday") && m.getMed_weekdays().contains("Wednesday"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()), m.getMed_to_date());
    }

    @Test
    public void addVaccineFromTheVaccinationsList() {
        ActivityMedicine list = open(new Intent(ctx, ActivityMedicine.class).putExtra("From", "Vaccination"), ActivityMedicine.class);
        save(list, R.id.action_add);
        ActivityFamilyMembers members = open(next(list), ActivityFamilyMembers.class);
        RecyclerView rv = (RecyclerView) members.findViewById(R.id.rv_name);
        // Clicks the card whose txt_ids equals ben; the following next then opens the editor for
        // that member.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View card = row(rv, i);
            if (((TextView) card.findViewById(R.id.txt_ids)).getText().toString().equals(ben)) card.findViewById(R.id.cv).performClick();
        }
        ActivityMediInfo info = open(next(members), ActivityMediInfo.class);
        // Opening from the Vaccination list preselects that type in the editor.
        assertEquals("Vaccination", ((Spinner) info.findViewById(R.id.sp_type)).getSelectedItem());
        ((EditText) info.findViewById(R.id.et_name)).setText("Polio");
        save(info, R.id.action_save);
        JobsTestBase.answer(); // the server has answered
        Medicinelist m = stored("Polio");
        assertEquals("Vaccination", m.getMed_type());
        assertEquals(ben, m.getProfile_id());
    }

    @Test
    public void editKeepsWhatIsNotChanged() {
        // Dosage "2-" is a number with an empty unit, and the alert is off.
        seed("Inhaler", "Asthma spray", ben, "med_dosage", "2-", "med_frequency", "09:00", "med_notes", "shake", "med_alert_on", "0");
        ActivityMedicine list = open(new Intent(ctx, ActivityMedicine.class).putExtra("From", "dashboard"), ActivityMedicine.class);
        // The edit icon on the only row opens the editor filled from the stored record.
        row((RecyclerView) list.findViewById(R.id.rv_doc_name), 0).findViewById(R.id.ic_edit).performClick();
        ActivityMediInfo info = open(next(list), ActivityMediInfo.class);
        EditText name = (EditText) info.findViewById(R.id.et_name);
        assertEquals("Asthma spray", name.getText().toString());
        assertEquals("Inhaler", ((Spinner) info.findViewById(R.id.sp_type)).getSelectedItem());
        info.findViewById(R.id.bt_dosage).performClick();
        // The dosage screen must open with an empty unit and show just the number.
        ActivityDosage dosage = open(next(info), ActivityDosage.class); // a dosage without unit used to crash here
        assertEquals("2", ((EditText) dosage.findViewById(R.id.et_name)).getText().toString());
        info.findViewById(R.id.bt_days).performClick();
        ActivityScheduleDays days = open(next(info), ActivityScheduleDays.class);
        // The start date is shown through HMUtils.getFormattedDate1, not as stored.
        assertEquals("Start Date: " + HMUtils.getFormattedDate1("2020-01-01"), ((TextView) days.findViewById(R.id.bt_start_date)).getText().toString());
        for (int k = 0; k < 2; k++) { // saved, opened again and saved: the dose times are not doubled, the alert stays off
            // Opening and saving the schedule twice without changes must still leave frequency
            // "09:00" and alert "0".
            info.findViewById(R.id.bt_schedule).performClick();
            save(open(next(info), ActivitySchedule.class), R.id.action_save);
        }
        // Only the name changes; every other field must survive the save.
        name.setText("Asthma inhaler");
        save(info, R.id.action_save);
        JobsTestBase.answer(); // the server has answered

        List<Medicinelist> all = db.getMedicinelist("dashboard", ctx);
        // A single record shows the edit updated the existing one and added none.
        assertEquals(1, all.size());
        Medicinelist m = all.get(0);
        assertEquals("Asthma inhaler", m.getMed_name());
        assertEquals(ben, m.getProfile_id());
        assertEquals("2020-01-01", m.getMed_from_date());
        assertEquals("09:00", m.getMed_frequency());
        assertEquals("shake", m.getMed_notes());
        assertEquals("0", m.getMed_alert_on());
    }

    @Test
    public void listFilterAndSearch() {
        // Three records: one for the own profile, two for the second, one of which is a
        // vaccination.
        seed("Medicine", "Vitamin D", self);
        seed("Vaccination", "Polio", ben);
        seed("Inhaler", "Asthma spray", ben);
        ActivityMedicine list = open(new Intent(ctx, ActivityMedicine.class).putExtra("From", "dashboard"), ActivityMedicine.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_doc_name);
        // The dashboard list shows records of every type and member.
        assertEquals(3, rv.getAdapter().getItemCount());
        save(list, R.id.action_filter);
        ListView members = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        members.performItemClick(null, 1, 0); // "Me", after "All"
        assertEquals("Anna", ((TextView) list.findViewById(R.id.tv_profilename)).getText().toString());
        // The own profile has only Vitamin D.
        assertEquals(1, rv.getAdapter().getItemCount());
        save(list, R.id.action_filter);
        members = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
        // The dialog position comes from the profile name list, so the dialog must list profiles
        // in the same order.
        members.performItemClick(null, db.getAllProfileNameAll().indexOf("Ben"), 0);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Ben", ((TextView) list.findViewById(R.id.tv_profilename)).getText().toString());
        list.onQueryTextChange("vitamin");
        assertEquals(1, rv.getAdapter().getItemCount());
        // The vaccination list holds only the Polio record of the three.
        ActivityMedicine vaccines = open(new Intent(ctx, ActivityMedicine.class).putExtra("From", "Vaccination"), ActivityMedicine.class);
        assertEquals(1, ((RecyclerView) vaccines.findViewById(R.id.rv_doc_name)).getAdapter().getItemCount());
    }

    @Test
    public void searchFromAnEmptyList() {
        seed("Medicine", "Vitamin D", self);
        // The vaccination list starts empty, since the only record is a Medicine.
        ActivityMedicine vaccines = open(new Intent(ctx, ActivityMedicine.class).putExtra("From", "Vaccination"), ActivityMedicine.class);
        vaccines.onQueryTextSubmit("polio");
        vaccines.onQueryTextChange("vitamin");
        RecyclerView rv = (RecyclerView) vaccines.findViewById(R.id.rv_doc_name);
        // The only stored record is a Medicine, so the single visible row after typing shows the
        // search reaches past the empty vaccination list.
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void deleteByLongPress() {
        seed("Medicine", "Vitamin D", self);
        ActivityMedicine list = open(new Intent(ctx, ActivityMedicine.class).putExtra("From", "dashboard"), ActivityMedicine.class);
        // A long press asks for confirmation; the positive button deletes.
        row((RecyclerView) list.findViewById(R.id.rv_doc_name), 0).findViewById(R.id.cv).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete and its posted work finish before SQLite is checked.
        idle();
        assertEquals(0, db.getMedicinelist("dashboard", ctx).size());
        // Downloading again shows the record is gone on the server too, not just in the local
        // table.
        HMRestCallManager.getInstance(ctx).download_medicinelist();
        db.insertmedicinelist();
        assertEquals(0, db.getMedicinelist("dashboard", ctx).size());
    }

    @Test
    public void doseReminderNamesMedicineDoseAndMember() {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        // Both the current and the next minute are listed, so one time is due even if the minute
        // changes before the service runs.
        String due = hm.format(new Date()) + "," + hm.format(new Date(System.currentTimeMillis() + 60000)); // this minute or the next
        seed("Medicine", "Paracetamol", ben, "med_dosage", "500-mg", "med_frequency", due);
        // Iron is due only at 06:00 and is expected to post nothing.
        seed("Medicine", "Iron", ben, "med_dosage", "1-Pills", "med_frequency", "06:00");
        // create and startCommand run synchronously, so the notifications are present on the next
        // line.
        Robolectric.buildService(MedicineAlarmService.class).create().startCommand(0, 1);
        List<Notification> posted = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The stored "500-mg" appears as "500 mg" in the text.
        assertEquals("Take Paracetamol 500 mg for Ben", shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void todayAndTomorrowAlertsListOngoingMedicinesOfEveryType() {
        // A record of type "Other" with one dose time.
        seed("Other", "Eye drops", ben, "med_frequency", "09:00");
        ActivityMediAlertMainFragment alerts = open(new Intent(ctx, ActivityMediAlertMainFragment.class).putExtra("From", "dashboard"),
                ActivityMediAlertMainFragment.class);
        List<Fragment> tabs = alerts.getSupportFragmentManager().getFragments();
        // Two tabs, today and tomorrow, are each checked the same way.
        assertEquals(2, tabs.size());
        for (Fragment tab : tabs) {
            ExpandableListView lv = (ExpandableListView) tab.getView().findViewById(R.id.rv);
            MediAlertExpandables adapter = (MediAlertExpandables) lv.getExpandableListAdapter();
            // Groups are headed by medicine type, so "Other" is the first group.
            assertEquals("Other", ((MediAppo) adapter.getGroup(0)).getHeader());
            View child = adapter.getChildView(0, 0, true, null, lv);
            assertEquals("Eye drops", ((TextView) child.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("For Ben", ((TextView) child.findViewById(R.id.tv_loc_prof)).getText().toString());
        }
    }

    @Test
    public void emptyDosageIsNotSaved() {
        // Opened as from the editor, with nothing typed.
        ActivityDosage dosage = open(new Intent(ctx, ActivityDosage.class).putExtra("From", "mediinfo"), ActivityDosage.class);
        save(dosage, R.id.action_save);
        assertEquals("Please Enter Dosage", ShadowToast.getTextOfLatestToast());
        assertEquals("", HMUtils.get_saveflag_dosage(ctx));
        // The screen stays open so the user can enter a dosage.
        assertFalse(dosage.isFinishing());
    }

    @Test
    public void scheduleSavesAlertSwitchAndBareDoses() {
        ActivitySchedule schedule = open(new Intent(ctx, ActivitySchedule.class).putExtra("From", "mediinfo"), ActivitySchedule.class);
        SwitchCompat alert = (SwitchCompat) schedule.findViewById(R.id.switch_schedule);
        // Switched on then off, so the listener runs both ways and the final state is off.
        alert.setChecked(true);
        alert.setChecked(false);
        schedule.findViewById(R.id.bt_timing).performClick();
        // Once a day gives one dose row, left without a time or quantity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_onceaday).performClick();
        save(schedule, R.id.action_save);
        assertEquals("0", HMUtils.get_alertflag(ctx));
        // The untouched quantity is saved as "0.0".
        assertEquals("0.0", HMUtils.get_takecountqty(ctx));
        ActivitySchedule again = open(new Intent(ctx, ActivitySchedule.class).putExtra("From", "mediinfo"), ActivitySchedule.class);
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_schedule)).isChecked());
        assertEquals("0", HMUtils.get_alertflag(ctx)); // opening again keeps the alert saved off
        // The reopened row shows the saved quantity as "take 0.0".
        assertEquals("take 0.0", ((TextView) again.findViewById(R.id.new_medipost_textview_course)).getText().toString());
    }
}
