/*
 * Robolectric tests that drive the app's account flows from the splash screen, checking
 * registration, login, guest intro, password reset, onboarding, profile completion, the dashboard,
 * the sync into local SQLite tables, the drawer, help and about. Each test calls
 * StandInServer.start(8080) and gets a fresh email and mobile number. It moves between screens by
 * typing into fields, clicking views, idling the main looper and building each started activity
 * from the intent the previous screen fired. The helpers stack: welcome clears preferences and
 * waits out the splash, register and login build on welcome, seededDashboard posts records before
 * logging in, and details continues from register.
 */
package com.obvatra.supertron.healthmemoirs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.DashappoAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Profiles;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import healthserver.StandInServer;

/** Issue 4: account, onboarding, dashboard, sync, drawer, help and about, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough for every drawer row
public class AccountJobsTest {
	private Application app;
	/**
	 * Set in setUp from the clock, so each test registers its own account.
	 */
	private String email, mobile;

	@Before
	public void setUp() {
		StandInServer.start(8080);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// n keeps at most nine digits. For example, n = 123456789 gives the local part u123456789
		// and the mobile 9123456789.
		long n = System.nanoTime() % 1000000000L;
		email = "u" + n + "@mail.example";
		mobile = "9" + n;
	}

	private static void idle() {
		// Runs the tasks posted to the main looper, so work that a click posts is done before the
		// next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that from started last, created from its intent. */
	private <T extends Activity> T next(Activity from, Class<T> cls) {
		// This waits until a start request is recorded on from's shadow. It then checks that the
		// request targets cls and runs setup() on an activity built from that exact intent, so
		// extras passed between screens arrive.
		JobsTestBase.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the request, so a later next on the same activity sees
		// the following start.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The message of the dialog an action ends with (after its background work), which is then closed. */
	private static String dialogText() {
		// A ProgressDialog is the latest dialog while background work runs, so it is skipped.
		// Dismissing the found dialog stops it from showing, so a later call waits for a new
		// dialog instead of reading this one again.
		JobsTestBase.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		String t = text(d, android.R.id.message);
		d.dismiss();
		return t;
	}

	/** The launcher, after its two seconds, for a user not logged in. */
	private ActivityWelcome welcome() {
		// Clearing HMPreference drops any earlier session, so the splash routes to welcome and not
		// to the dashboard.
		app.getSharedPreferences("HMPreference", 0).edit().clear().commit();
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		// 2100 ms covers the splash delay with a small margin.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		return next(splash, ActivityWelcome.class);
	}

	private ActivityOffers register() {
		ActivityWelcome w = welcome();
		type(w, R.id.et_name, "Asha");
		type(w, R.id.et_email, email);
		type(w, R.id.et_mobile, mobile);
		type(w, R.id.et_password, "secret1");
		click(w, R.id.bt_register);
		return next(w, ActivityOffers.class);
	}

	/** Logs in as a returning user on a fresh install. */
	private ActivityDashboard login() {
		ActivityWelcome w = welcome();
		type(w, R.id.et_username, email);
		type(w, R.id.et_login_password, "secret1");
		click(w, R.id.bt_login);
		ActivityDashboard d = next(w, ActivityDashboard.class);
		// login returns only after the dashboard download flag is false again.
		JobsTestBase.until(() -> !HMUtils.getDashDownload(app)); // the sync has ended
		return d;
	}

	private List<NameValuePair> params(String... kv) {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		// Each record call carries the user and profile ids from preferences, so a user must
		// already be registered or logged in. kv alternates keys and values: params("a", "1") adds
		// a=1 after the two ids. An odd count reads past the end of kv and throws.
		p.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(app)));
		p.add(new BasicNameValuePair("profile_id", HMUtils.get_profileidPreference(app)));
		for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		return p;
	}

	/** Puts records on the server for the registered user (today's doctor appointment, a daily medicine), then logs in. */
	private ActivityDashboard seededDashboard() {
		// Today's UTC date, joined with a clock time to form the datetime strings sent below.
		String today = LocalDate.now(ZoneOffset.UTC).toString();
		HMRestCallManager r = HMRestCallManager.getInstance(app);
		// Every add must succeed. The records are on the server before login, so the sync that
		// login waits for pulls them into the local tables.
		assertTrue(r.addDoctors(params("doc_name", "Dr. Rao", "doc_specialization", "ENT")));
		assertTrue(r.addAppoinments(params("appo_title", "Ear check", "appo_date", today + " 10:00:00", "appo_type", "doc")));
		assertTrue(r.addmedicine(params("med_type", "Medicine", "med_name", "Zinc")));
		assertTrue(r.addEmergencycontact(params("contact_name", "Ravi", "contact_phone", "100")));
		assertTrue(r.addBP(params("bp_systolic", "120", "bp_diastolic", "80", "bp_date", today + " 09:00:00")));
		return login();
	}

	private static long count(String table) {
		// Counts rows through a new HMDatabaseHandler on the test application; table names come
		// only from this class.
		SQLiteDatabase db = new HMDatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor c = db.rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		return c.getLong(0);
	}

	/** Clicks the drawer row showing name. */
	private static void drawer(com.mikepenz.materialdrawer.Drawer d, String name) {
		// Only rows the RecyclerView has attached are searched, so a row the drawer has not laid
		// out is reported as missing.
		d.openDrawer();
		idle();
		RecyclerView rv = d.getRecyclerView();
		for (int i = 0; i < rv.getChildCount(); i++) {
			View row = rv.getChildAt(i);
			TextView t = (TextView) row.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name);
			if (t != null && t.getText().toString().equals(name)) {
				row.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no drawer row " + name);
	}

	@Test
	public void register_newUserGoesToOffers_duplicateShowsServerMessage() {
		ActivityWelcome w = welcome();
		type(w, R.id.et_name, "Asha");
		type(w, R.id.et_email, email);
		type(w, R.id.et_mobile, mobile);
		// The password is left empty, which must produce the toast and start no screen.
		click(w, R.id.bt_register); // no password
		assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(w).getNextStartedActivity());

		register();
		// Registration sets the flag that Log Out later clears, marks the dashboard download as
		// pending and stores the help text StandInServer serves.
		assertTrue(HMUtils.getGCMPreferences(app));
		assertTrue(HMUtils.getDashDownload(app));
		assertEquals("Asha", HMUtils.getName(app));
		assertEquals(StandInServer.helpContent, HMUtils.get_emergency_login(app, app.getString(R.string.content)));
		String first = HMUtils.get_memIdPreference(app);

		w = welcome(); // a second sign-up with the same email
		type(w, R.id.et_name, "Other");
		type(w, R.id.et_email, email);
		type(w, R.id.et_mobile, "8" + mobile);
		type(w, R.id.et_password, "x");
		click(w, R.id.bt_register);
		assertEquals("This email or mobile number is already registered", dialogText());
		assertNull(shadowOf(w).getNextStartedActivity());
		// The email and the mobile ("8" + mobile) are now both unused, so the same form succeeds
		// and yields a new member id.
		type(w, R.id.et_email, "b" + email); // a second user
		click(w, R.id.bt_register);
		next(w, ActivityOffers.class);
		assertNotEquals(first, HMUtils.get_memIdPreference(app));
	}

	@Test
	public void login_wrongPasswordShowsMessage_rightOneOpensDashboard_splashThenSkipsWelcome() {
		register();
		ActivityWelcome w = welcome();
		// Logging in works with the mobile number as well as the email; a wrong password keeps the
		// user on welcome.
		type(w, R.id.et_username, mobile);
		type(w, R.id.et_login_password, "wrong");
		click(w, R.id.bt_login);
		assertEquals("Wrong password", dialogText());
		assertNull(shadowOf(w).getNextStartedActivity());

		login();
		assertEquals("Asha", HMUtils.getName(app));
		// Now that a session is saved, the splash goes straight to the dashboard.
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(ActivityDashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guest_introDoneOpensGuestDashboard_tilesAskToRegister() {
		ActivityWelcome w = welcome();
		click(w, R.id.tv_tour);
		ActivityIntro intro = next(w, ActivityIntro.class);
		// The intro's done button turns on guest mode and opens the guest dashboard.
		click(intro, com.github.paolorotolo.appintro.R.id.done);
		assertTrue(HMUtils.getGuestModePref(app));
		ActivityDashboard d = next(intro, ActivityDashboard.class);
		assertEquals("Hello Guest", text(d, R.id.tv_name));
		click(d, R.id.iv_doctors);
		assertEquals("Please register or log in to use this feature.", dialogText());
		assertNull(shadowOf(d).getNextStartedActivity());
	}

	@Test
	public void forgotPassword_knownAndUnknownUser() {
		register();
		ActivityWelcome w = welcome();
		click(w, R.id.tv_forgot);
		ActivityForgotPassword f = next(w, ActivityForgotPassword.class);
		type(f, R.id.et_forgot, email);
		click(f, R.id.bt_submit);
		assertEquals("Password reset requested for " + email, dialogText());
		type(f, R.id.et_forgot, "nobody@mail.example");
		click(f, R.id.bt_submit);
		assertEquals("No account found for nobody@mail.example", dialogText());
	}

	/** Offers → user details saved to the server and the own tbl_profile row → profile completion. */
	private ActivityProfileCompletion details() {
		ActivityOffers o = register();
		assertEquals("Welcome Asha", text(o, R.id.tv_name));
		assertEquals("10 %", text(o, R.id.tv_percent)); // 0 % is shown as 10
		click(o, R.id.bt_continue);
		ActivityUserDetails u = next(o, ActivityUserDetails.class);
		assertEquals(email, text(u, R.id.et_email));
		type(u, R.id.et_address, "12 Lake Road");
		((Spinner) u.findViewById(R.id.sp_blood)).setSelection(3);
		((Spinner) u.findViewById(R.id.sp_gender)).setSelection(2);
		// Spinner positions 3 and 2 are saved as "A +" and "Female". The month passed to onDateSet
		// is zero-based, so (1980, 0, 15) is stored as 1980-01-15.
		u.onDateSet(null, 1980, 0, 15);
		click(u, R.id.bt_save);
		return next(u, ActivityProfileCompletion.class);
	}

	@Test
	public void offers_continueToUserDetails_savesServerAndOwnProfileRow() {
		details();
		// The row for the user's own profile id holds the details just saved.
		Profiles self = new HMDatabaseHandler(app).getAllProfilesById(HMUtils.get_profileidPreference(app)).get(0);
		assertEquals("12 Lake Road", self.getProf_address());
		assertEquals("A +", self.getProf_blood_grp());
		assertEquals("Female", self.getProf_gender());
		assertEquals("1980-01-15", self.getProf_dob());
		assertTrue(HMUtils.get_memProfile(app));

		app.deleteDatabase("HMDataBaseManager"); // a new install: login() clears the settings too
		login();
		self = new HMDatabaseHandler(app).getAllProfilesById(HMUtils.get_profileidPreference(app)).get(0);
		assertEquals("12 Lake Road", self.getProf_address());
		// A freshly built details screen preselects both spinners from the synced row.
		ActivityUserDetails again = Robolectric.buildActivity(ActivityUserDetails.class).setup().get();
		assertEquals("A +", ((Spinner) again.findViewById(R.id.sp_blood)).getSelectedItem());
		assertEquals("Female", ((Spinner) again.findViewById(R.id.sp_gender)).getSelectedItem());
	}

	@Test
	public void profileCompletion_rowsOpenTheirSteps_couponAt100() {
		ActivityProfileCompletion pc = details();
		// Completion moves in steps of 20 %: the saved details give 20, the doctor gives 40, and
		// the three steps below bring it to 100.
		assertEquals("20 %", text(pc, R.id.tv_percent));
		assertTrue(text(pc, R.id.tv_profile).endsWith("Done"));
		click(pc, R.id.tv_doctor);
		ActivityAddDoc doc = next(pc, ActivityAddDoc.class);
		type(doc, R.id.et_doc_name, "Dr. Rao");
		type(doc, R.id.et_doc_speciality, "ENT");
		click(doc, R.id.bt_done);
		pc = next(doc, ActivityProfileCompletion.class);
		assertEquals("40 %", text(pc, R.id.tv_percent));
		assertTrue(text(pc, R.id.tv_doctor).endsWith("Done"));
		// The coupon stays hidden below 100 %.
		assertEquals(View.GONE, pc.findViewById(R.id.tv_coupon).getVisibility());

		// the other three steps through the REST calls their screens make
		HMRestCallManager r = HMRestCallManager.getInstance(app);
		assertTrue(r.addMedications(params("med_treatment_for", "Cold", "med_symptoms", "Cough", "doctor_id", "0", "med_date", "2024-01-02")));
		// HMRestCallManager.med_id is read after addMedications has run, so these two calls keep
		// this order.
		HMRestCallManager.post_medication(app, HMUtils.getdeviceid(app), "A", HMUtils.get_memIdPreference(app), "Cold", "Cough", "0",
				"2024-01-02", "2024-01-02", "", new ArrayList<android.net.Uri>(), HMUtils.get_profileidPreference(app),
				HMRestCallManager.med_id, "profile_completion", "Prescription");
		assertTrue(r.addBP(params("bp_systolic", "120", "bp_diastolic", "80", "bp_date", "2024-01-02 09:00:00")));
		// A new screen is built so the percent is computed again from the added records.
		pc = Robolectric.buildActivity(ActivityProfileCompletion.class).setup().get();
		assertEquals("100 %", text(pc, R.id.tv_percent));
		assertEquals(View.VISIBLE, pc.findViewById(R.id.tv_coupon).getVisibility());
		assertTrue(HMUtils.get_disc_codePreference(app).startsWith("HM-"));
		assertTrue(text(pc, R.id.tv_coupon).contains(HMUtils.get_disc_codePreference(app)));
	}

	@Test
	public void dashboard_countersTilesPushMessageAndDoubleBack() {
		register();
		ActivityDashboard d = seededDashboard();
		// Seeded data holds one appointment for today of type "doc", so the pathological counter
		// is empty and the doctor counter shows one.
		assertEquals("1 Doctor Appointment Today", text(d, R.id.tv1));
		assertEquals("No Pathological Appointment Today", text(d, R.id.tv2));
		assertEquals("1 Medicine to Take today", text(d, R.id.tv3));
		assertEquals("2", text(d, R.id.tv_noti_unread));
		// v1 opens the list of today's doctor appointments as a dialog.
		click(d, R.id.v1);
		android.app.Dialog list = ShadowDialog.getLatestDialog();
		assertEquals("Doctor Appointments", text(list, R.id.header));
		RecyclerView today = (RecyclerView) list.findViewById(R.id.rv_view);
		assertEquals(1, today.getAdapter().getItemCount());
		final int[] tapped = { -1 }; // an item click listener set on the list hears a tap on its row
		((DashappoAdapter) today.getAdapter()).SetOnItemClickListener((v, p) -> tapped[0] = p);
		JobsTestBase.row(today, 0).performClick();
		assertEquals(0, tapped[0]);
		list.dismiss();
		click(d, R.id.iv_doctors);
		next(d, ActivityDoctors.class);
		// The first back press leaves the dashboard open; the second finishes it.
		d.onBackPressed();
		assertFalse(d.isFinishing());
		d.onBackPressed();
		assertTrue(d.isFinishing());

		// A saved message is shown as a dialog by the next dashboard built, and its button resets
		// the message to an empty string.
		HMUtils.setNotificationMessage(app, "Time for your check-up", "");
		Robolectric.buildActivity(ActivityDashboard.class).setup();
		android.app.Dialog push = ShadowDialog.getLatestDialog();
		assertEquals("Time for your check-up", text(push, R.id.textView_msg));
		push.findViewById(R.id.button_update).performClick();
		assertEquals("", HMUtils.getNotificationMessage(app));
	}

	@Test
	public void sync_dashboardStartFillsLocalTables() {
		register();
		HMRestCallManager r = HMRestCallManager.getInstance(app);
		List<NameValuePair> member = params("prof_name", "Meera", "prof_relationship", "Spouse");
		// Index 0 is user_id and index 1 is profile_id. Without a profile id, updateProfile adds a
		// second member, so tbl_profile ends with 2 rows.
		member.remove(1); // no profile_id: a new member
		assertTrue(r.updateProfile(member, "0"));
		assertTrue(r.addMedications(params("med_treatment_for", "Cold", "med_symptoms", "Cough", "doctor_id", "0", "med_date", "2024-01-02")));
		assertTrue(r.addHC(params("type", "weight", "hc_value", "70", "hc_date", "2024-01-02 08:00:00")));
		// The seeding adds one doctor, appointment, medicine, contact and blood pressure record,
		// so each of those tables counts 1 after the sync.
		seededDashboard();
		assertEquals(2, count("tbl_profile"));
		assertEquals(1, count("tbl_medication"));
		assertEquals(1, count("tbl_healthcheck"));
		assertEquals(1, count("tbl_doctor"));
		assertEquals(1, count("tbl_appo"));
		assertEquals(1, count("tbl_medicine"));
		assertEquals(1, count("tbl_contact"));
		assertEquals(1, count("tbl_bloodpres"));
		assertFalse(HMUtils.getDashDownload(app));
	}

	@Test
	public void drawer_reachesInsurance_logOutClearsUserAndTables() {
		register();
		ActivityDashboard d = login();
		// d.result is the dashboard's drawer, which the helper opens and clicks by row name.
		drawer(d.result, "Insurance");
		next(d, ActivityInsuranceListing.class);
		drawer(d.result, "Log Out");
		next(d, ActivityWelcome.class);
		assertFalse(HMUtils.getGCMPreferences(app));
		// The file is opened read-only by its path instead of through HMDatabaseHandler, so the
		// check sees exactly what Log Out left.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("HMDataBaseManager").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// Zero matches in sqlite_master means Log Out removed both tables.
		assertEquals(0, db.rawQuery("select name from sqlite_master where name in ('tbl_prep','tbl_profile')", null).getCount());
	}

	@Test
	public void helpShowsServerText_aboutOpensItsUrl() {
		register();
		ActivityDashboard d = login();
		drawer(d.result, "Help");
		ActivityHelp help = next(d, ActivityHelp.class);
		assertEquals(StandInServer.helpContent, text(help, R.id.tv_help));
		drawer(d.result, "About");
		ActivityAbout about = next(d, ActivityAbout.class);
		// The visit button must fire an ACTION_VIEW intent carrying the site address.
		click(about, R.id.bt_visit);
		Intent visit = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, visit.getAction());
		assertEquals("http://www.carejournal.example", visit.getDataString());
	}
}
