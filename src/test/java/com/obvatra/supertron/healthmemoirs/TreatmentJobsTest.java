/*
 * Drives the app's treatment, history and document screens under Robolectric against the server
 * started on port 8080, after setUp has made a fresh account with a second profile and two
 * doctors. Each test seeds data through HMRestCallManager, then copies the server's lists into the
 * local database with download and insert pairs, because the screens read that database. The test
 * starts an activity, acts on its views, and follows each started intent with next(), which
 * relaunches the target with the same extras. The context, the client singleton, the database
 * handler and the four ids from setUp are shared by all helpers. waitFor and explicit looper
 * idling let posted callbacks and background work finish before anything is asserted.
 */
package com.obvatra.supertron.healthmemoirs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.obvatra.supertron.healthmemoirs.adapter.DiseasesHistAdapter;
import com.obvatra.supertron.healthmemoirs.adapter.DocHistAdapter;
import com.obvatra.supertron.healthmemoirs.adapter.PrepAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;
import com.obvatra.supertron.healthmemoirs.classtype.Prescriptionlist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentAllDocuments;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentPathologyDoc;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import healthserver.StandInServer;

/**
 * Treatments (list, add with prescription images, edit, delete), the histories by disease and by doctor with
 * share, and the documents (browse, add by camera), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TreatmentJobsTest {
	Context ctx;
	HMRestCallManager rest;
	HMDatabaseHandler db;
	/**
	 * Ids of the account's own profile, the added Bob profile and the two doctors; setUp assigns
	 * them again before every test.
	 */
	String ann, bob, gray, white;

	// ---------------------------------------------------------------- the account the jobs work in

	@Before
	public void setUp() {
		// Every call goes to port 8080, and the share links checked in share() are expected to
		// carry the same address.
		StandInServer.start(8080);
		ctx = RuntimeEnvironment.getApplication();
		// getInstance returns a shared client, and its static med_id is read after calls in
		// several places below.
		rest = HMRestCallManager.getInstance(ctx);
		db = new HMDatabaseHandler(ctx);
		// nanoTime gives each test a new email and phone number, so registration does not reuse an
		// account that an earlier test made on the same server.
		String n = String.valueOf(System.nanoTime());
		assertTrue(rest.register_services(ctx, "t", "Ann", n + "@example.org", "pw", n, ""));
		// After registering, the profile id preference holds the account's own profile, which is
		// kept as ann.
		ann = HMUtils.get_profileidPreference(ctx);
		assertTrue(rest.updateProfile(params("prof_name", "Bob", "prof_relationship", "Son"), "0"));
		assertTrue(rest.addDoctors(params("doc_name", "Dr Gray", "doc_specialization", "ENT")));
		assertTrue(rest.addDoctors(params("doc_name", "Dr White", "doc_specialization", "Chest")));
		// The download and insert pairs must run before the lookups below, because those lookups
		// read the local tables and not the server.
		rest.download_profiles();
		db.insertProfiles();
		rest.download_doctors();
		db.insertDoctor(ctx);
		// Profile names and ids come back as parallel lists, so Bob's id sits at the index of his
		// name.
		bob = db.getAllProfileIDAll().get(db.getAllProfileNameAll().indexOf("Bob"));
		// In the doctor name list each doctor sits one place later than its id does in the id
		// list, so the index is moved back by one.
		gray = db.getAllDoctorsIdsString().get(db.getAllDoctorsString().indexOf("Dr Gray") - 1);
		white = db.getAllDoctorsIdsString().get(db.getAllDoctorsString().indexOf("Dr White") - 1);
	}

	/**
	 * Every request starts with the device id, device type A and the member id from preferences,
	 * followed by the given pairs; kv must alternate key and value.
	 */
	List<NameValuePair> params(String... kv) {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(ctx)));
		p.add(new BasicNameValuePair("device_type", "A"));
		p.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(ctx)));
		for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		return p;
	}

	/** A treatment, with (unless notes is null) one prescription of each type named, one image each. */
	String treatment(String profile, String name, String doctor, String notes, String... types) throws Exception {
		// A treatment with no prescriptions still gets a row on the server; only the prescriptions
		// depend on notes.
		assertTrue(rest.addMedications(params("profile_id", profile, "med_treatment_for", name, "med_symptoms", "cough",
				"doctor_id", doctor, "med_date", "2024-01-05")));
		// addMedications leaves the new treatment's id in the static med_id, so it is read at
		// once, before another call can replace it.
		String med = HMRestCallManager.med_id;
		// A null notes posts nothing, and no types means a single Medicine prescription. For
		// example, notes "n" with Medicine and Pathology posts two, while notes null with any
		// types posts none.
		for (String type : notes == null ? new String[0] : types.length == 0 ? new String[] { "Medicine" } : types) {
			ArrayList<Uri> images = new ArrayList<Uri>();
			// Naming the file from treatment and type, such as FeverPathology.jpg, keeps each
			// image of a call in its own file.
			images.add(Uri.parse(image(name + type + ".jpg").getPath()));
			assertTrue(HMRestCallManager.post_medication(ctx, "d", "A", HMUtils.get_memIdPreference(ctx), name,
					"cough", doctor, "2024-01-06", "2024-01-05", notes, images, profile, med, "adapter", type));
		}
		// Both lists are refreshed so the screens, which read the local tables, see the new
		// treatment and its prescriptions.
		rest.download_medicationlist();
		db.insertMedication(ctx);
		rest.download_prep();
		db.insertPrep(ctx);
		return med;
	}

	/**
	 * The file holds only the text "image " and its name, not picture data; callers use its path
	 * as an image Uri.
	 */
	File image(String name) throws Exception {
		File f = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(("image " + name).getBytes());
		out.close();
		return f;
	}

	// ---------------------------------------------------------------- driving the screens

	static void waitFor(Callable<Boolean> done) throws Exception {
		// This polls at most 1200 times with 25 ms sleeps, about 30 seconds, idling the main
		// looper each round so posted callbacks run; the final assert fails the test if the
		// condition never became true.
		for (int i = 0; i < 1200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.call());
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume; idling afterwards runs
		// whatever those steps posted.
		T a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * This waits until from has started something, removes that intent from the queue, checks that
	 * it names the expected class, and launches it, so the target gets exactly the extras the app
	 * sent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		final Activity a = from;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued, so the getNextStartedActivity call below still
				// receives it.
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The row of a list that shows the text. */
	static View row(Activity a, int list, String text) {
		// Only rows the RecyclerView has laid out are its children, so a row outside the visible
		// area is not found.
		RecyclerView rv = (RecyclerView) a.findViewById(list);
		for (int i = 0; i < rv.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			// The match is a case-insensitive substring, and the first matching row wins; for
			// example, searching "Covid" would also hit a Covid-19 row.
			rv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) return rv.getChildAt(i);
		}
		throw new AssertionError("no row shows " + text);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void pick(int position) {
		// This picks from the list in the most recently shown dialog, the one opened by the click
		// just before it. The row view comes from the adapter, and the position is passed as the
		// id too.
		ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	Intent intent(Class<?> type, String... extras) {
		Intent i = new Intent(ctx, type);
		// Extras alternate key and value, and every value is a String.
		for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
		return i;
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void listTreatments() throws Exception {
		treatment(bob, "Fever", gray, null);
		String asthma = treatment(ann, "Asthma", "0", null);
		// The dashboard list shows the treatments of every profile, which is why both the Bob and
		// Ann treatments count below.
		ActivityPrescription list = start(ActivityPrescription.class, intent(ActivityPrescription.class, "From", "dashboard"));

		assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_doc_name)).getAdapter().getItemCount());
		View fever = row(list, R.id.rv_doc_name, "Fever");
		assertEquals("Doctor: Dr Gray", text(fever, R.id.tv_doc_speciality));
		assertEquals("Profile: Bob", text(fever, R.id.tv_doc_contact));
		// A treatment saved with doctor "0" is expected to show Self-Medicated where the doctor
		// line would be.
		assertEquals("Self-Medicated", text(row(list, R.id.rv_doc_name, "Asthma"), R.id.tv_doc_speciality));

		// Filtering by part of the name leaves one row; idling lets the adapter's change reach the
		// views before counting.
		list.onQueryTextChange("asth");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_doc_name)).getAdapter().getItemCount());
		row(list, R.id.rv_doc_name, "Asthma").performClick();
		Intent medicines = shadowOf(list).getNextStartedActivity();
		assertEquals(ActivityMedicine.class.getName(), medicines.getComponent().getClassName());
		// A tap passes the treatment's own id as med_id, matching the id returned when it was
		// created.
		assertEquals(asthma, medicines.getStringExtra("med_id"));
	}

	@Test
	public void addTreatmentWithPrescriptionImages() throws Exception {
		// Two pictures are written before the image picker starts; the test later checks the first
		// two rows the picker lists.
		image("a.jpg");
		image("b.jpg");
		ActivityPrescription list = start(ActivityPrescription.class, intent(ActivityPrescription.class, "From", "dashboard"));
		shadowOf(list).clickMenuItem(R.id.action_add);
		// The add menu is expected to switch the add-mode preference on before it moves to
		// choosing a member.
		assertTrue(HMUtils.getPrepAddModePref(ctx));
		ActivityFamilyMembers members = next(list, ActivityFamilyMembers.class);
		row(members, R.id.rv_name, "Bob").performClick();

		ActivityAddPrescription add = next(members, ActivityAddPrescription.class);
		((EditText) add.findViewById(R.id.et_treatment)).setText("Fever");
		((EditText) add.findViewById(R.id.et_symptoms)).setText("Cough");
		add.findViewById(R.id.sp_self).performClick();
		// The doctor dialog lists one entry ahead of the doctors, so a doctor's place in the id
		// list is moved up by one.
		pick(1 + db.getAllDoctorsIdsString().indexOf(gray));
		add.findViewById(R.id.ll_search).performClick(); // the chosen doctor's details
		assertEquals("Dr Gray", ((TextView) next(add, ActivityDocDetails.class).findViewById(R.id.tv_doc_name)).getText().toString());
		// Months count from zero here, so month 0 with day 10 is stored with -01-10 at its end, as
		// the assertion below expects.
		add.onDateSet(null, 2024, 0, 10);
		add.findViewById(R.id.bt_upload_presc).performClick();

		ActivityAddPrescriptionAttach attach = next(add, ActivityAddPrescriptionAttach.class);
		attach.onDateSet(null, 2024, 0, 12);
		((Spinner) attach.findViewById(R.id.sp_type)).setSelection(1);
		((EditText) attach.findViewById(R.id.et_phone)).setText("after food");
		attach.findViewById(R.id.iv_attach).performClick();
		Intent pickIntent = shadowOf(attach).getNextStartedActivity();
		// Robolectric does not launch activities from startActivity, so the picker is built by
		// hand from the intent the attach form sent, and its result is handed back below.
		ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickIntent).setup().get();
		// This relies on the picker's layout putting a list first and its done button second under
		// the root view.
		ViewGroup pickerView = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((ListView) pickerView.getChildAt(0)).setItemChecked(0, true);
		((ListView) pickerView.getChildAt(0)).setItemChecked(1, true);
		((Button) pickerView.getChildAt(1)).performClick();
		// receiveResult delivers the picker's result to the attach form's onActivityResult, as a
		// real return would.
		shadowOf(attach).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		shadowOf(attach).clickMenuItem(R.id.action_save);
		next(attach, ActivityMedicine.class);

		// After saving, med_id holds the id of the treatment made through the screens.
		String med = HMRestCallManager.med_id;
		Medicationlist fever = db.getMedicationList(med).get(0);
		assertEquals("Fever", fever.getMed_treatment_for());
		assertEquals(bob, fever.getProfile_id());
		assertEquals(gray, fever.getDoctor_id());
		assertEquals("2024-01-10", fever.getMed_date()); // the treatment's date stays the treatment's
		// One prescription row is expected for each of the two picked images.
		List<Prescriptionlist> images = db.getAllPrespBYid(med);
		assertEquals(2, images.size());
		for (Prescriptionlist p : images) {
			assertEquals("2024-01-12", p.getPrcp_date()); // the prescription's own date
			// The second entry of the type spinner, position 1, is expected to be stored as
			// Medicine.
			assertEquals("Medicine", p.getPrcp_type());
			assertEquals("after food", p.getPrcp_notes());
		}
	}

	@Test
	public void editTreatment() throws Exception {
		// Fever gets one prescription with notes, while Asthma gets none; the attach form checked
		// below must not pick up Fever's notes.
		treatment(bob, "Fever", gray, "first notes");
		String asthma = treatment(bob, "Asthma", "0", null);
		ActivityPrescription list = start(ActivityPrescription.class, intent(ActivityPrescription.class, "From", "dashboard"));
		row(list, R.id.rv_doc_name, "Asthma").findViewById(R.id.iv_edit).performClick();

		ActivityAddPrescription edit = next(list, ActivityAddPrescription.class);
		EditText name = (EditText) edit.findViewById(R.id.et_treatment);
		assertEquals("Asthma", name.getText().toString());
		name.setText("Bronchitis");
		// Moving on to the attach form is what saves the rename. Right after it the table shows
		// the new name and still holds only two treatments, so the edit updated the treatment
		// instead of adding one.
		edit.findViewById(R.id.bt_upload_presc).performClick();

		// The attach form starts from this treatment's prescriptions (it has none), not from the member's others.
		ActivityAddPrescriptionAttach attach = next(edit, ActivityAddPrescriptionAttach.class);
		assertEquals("", ((EditText) attach.findViewById(R.id.et_phone)).getText().toString());
		assertEquals(asthma, HMRestCallManager.med_id);
		assertEquals("Bronchitis", db.getMedicationList(asthma).get(0).getMed_treatment_for());
		assertEquals(2, db.getMedicationList().size());

		// A treatment whose doctor was deleted still opens for editing.
		ActivityDoctors doctors = start(ActivityDoctors.class, intent(ActivityDoctors.class, "From", "dashboard"));
		// A long click asks for confirmation, and the positive button deletes Dr Gray while Fever
		// still refers to him.
		row(doctors, R.id.rv_doc_name, "Dr Gray").performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The list is started afresh so it reloads from the database after the doctor was deleted.
		list = start(ActivityPrescription.class, intent(ActivityPrescription.class, "From", "dashboard"));
		row(list, R.id.rv_doc_name, "Fever").findViewById(R.id.iv_edit).performClick();
		assertEquals("Fever", ((EditText) next(list, ActivityAddPrescription.class).findViewById(R.id.et_treatment)).getText().toString());
	}

	@Test
	public void treatmentFromTheChecklistGoesBackUp() throws Exception {
		ActivityAddPrescription add = start(ActivityAddPrescription.class, intent(ActivityAddPrescription.class, "From", "profile_completion"));
		ViewGroup toolbar = (ViewGroup) add.findViewById(R.id.toolbar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // the up arrow, not a drawer
		}
		// When reached from the profile checklist, up navigation finishes the form.
		assertTrue(add.isFinishing());
	}

	@Test
	public void deleteTreatment() throws Exception {
		String fever = treatment(bob, "Fever", gray, "notes");
		treatment(ann, "Asthma", "0", null);
		ActivityPrescription list = start(ActivityPrescription.class, intent(ActivityPrescription.class, "From", "dashboard"));
		// A long click on a row asks for confirmation, and the positive button deletes the
		// treatment.
		row(list, R.id.rv_doc_name, "Fever").performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The local list only drops to one once the delete has finished, so the test polls instead
		// of checking at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return db.getMedicationList().size() == 1;
			}
		});
		// The deleted treatment's prescriptions go with it.
		assertEquals(0, db.getAllPrespBYid(fever).size());
		assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_doc_name)).getAdapter().getItemCount());
		rest.download_medicationlist(); // the server forgot it too
		db.insertMedication(ctx);
		assertEquals("Asthma", db.getMedicationList().get(0).getMed_treatment_for());
	}

	void share(Activity history) throws Exception {
		shadowOf(history).clickMenuItem(R.id.action_share);
		final Activity a = history;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		// The started activity is a chooser, and the SEND intent it offers sits in its
		// EXTRA_INTENT extra; the shared text must be a link on the server's share path.
		Intent send = shadowOf(history).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://127.0.0.1:8080/share/"));
	}

	@Test
	public void historyByDisease() throws Exception {
		treatment(bob, "Fever", gray, null);
		treatment(ann, "Asthma", white, null);
		// Coming from the disease history, choosing a member opens only that member's treatments,
		// so the list below counts Bob's one.
		ActivityFamilyMembers members = start(ActivityFamilyMembers.class,
				intent(ActivityFamilyMembers.class, "From", "diseasehistory", "title", "Select Member"));
		row(members, R.id.rv_name, "Bob").performClick();

		ActivityPrescription list = next(members, ActivityPrescription.class);
		assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_doc_name)).getAdapter().getItemCount());
		row(list, R.id.rv_doc_name, "Fever").performClick();
		ActivityDiseasesHist history = next(list, ActivityDiseasesHist.class);
		assertEquals("Fever", ((TextView) history.findViewById(R.id.doc_name)).getText().toString());
		RecyclerView rv = (RecyclerView) history.findViewById(R.id.exp_list);
		final int[] tapped = { -1 }; // an item click listener set on the list hears a tap on its row
		((DiseasesHistAdapter) rv.getAdapter()).SetOnItemClickListener((v, p) -> tapped[0] = p);
		// The test taps the first laid-out history row; the listener should receive position 0.
		rv.getChildAt(0).performClick();
		assertEquals(0, tapped[0]);
		share(history);

		// a name with a hyphen is searched whole: Covid-19's history leaves out Covid
		treatment(bob, "Covid-19", gray, null);
		treatment(bob, "Covid", gray, null);
		// Passing member_id opens Bob's list directly, without the member picker.
		list = start(ActivityPrescription.class, intent(ActivityPrescription.class, "From", "diseasehistory", "member_id", bob));
		// Row matching is by substring, so the longer name is the one to look up; searching
		// "Covid" could hit either row.
		row(list, R.id.rv_doc_name, "Covid-19").performClick();
		history = next(list, ActivityDiseasesHist.class);
		assertEquals(1, ((RecyclerView) history.findViewById(R.id.exp_list)).getAdapter().getItemCount());
	}

	@Test
	public void historyByDoctor() throws Exception {
		treatment(bob, "Fever", gray, null);
		treatment(ann, "Asthma", white, null);
		ActivityFamilyMembers members = start(ActivityFamilyMembers.class,
				intent(ActivityFamilyMembers.class, "From", "dochistory", "title", "Select Member"));
		row(members, R.id.rv_name, "Bob").performClick();

		ActivityProfileDoctors doctors = next(members, ActivityProfileDoctors.class);
		assertEquals(1, ((RecyclerView) doctors.findViewById(R.id.rv_doc_name)).getAdapter().getItemCount());
		row(doctors, R.id.rv_doc_name, "Dr Gray").performClick();
		ActivityTreatmentHist history = next(doctors, ActivityTreatmentHist.class);
		assertEquals("Bob", ((TextView) history.findViewById(R.id.patient_name)).getText().toString());
		RecyclerView rv = (RecyclerView) history.findViewById(R.id.exp_list);
		final int[] tapped = { -1 }; // an item click listener set on the list hears a tap on its row
		((DocHistAdapter) rv.getAdapter()).SetOnItemClickListener((v, p) -> tapped[0] = p);
		rv.getChildAt(0).performClick();
		assertEquals(0, tapped[0]);
		share(history);
	}

	// ---------------------------------------------------------------- documents

	static Fragment page(ActivityDocuments docs) {
		// Idling lets the pager attach its fragment before the activity's current field is read.
		shadowOf(Looper.getMainLooper()).idle();
		return docs.current;
	}

	/** The row showing the text in the fragment's grid. */
	static View cell(Fragment page, int grid, String text) {
		RecyclerView rv = (RecyclerView) page.getView().findViewById(grid);
		// A hidden grid fails here at once, so its leftover children are never matched.
		assertEquals(View.VISIBLE, rv.getVisibility());
		for (int i = 0; i < rv.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<View>();
			rv.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) return rv.getChildAt(i);
		}
		throw new AssertionError("no cell shows " + text);
	}

	static int count(Fragment page, int grid) {
		RecyclerView rv = (RecyclerView) page.getView().findViewById(grid);
		// A grid that is not visible counts as empty, whatever its adapter still holds.
		return rv.getVisibility() == View.VISIBLE ? rv.getAdapter().getItemCount() : 0;
	}

	@Test
	public void browseDocuments() throws Exception {
		// Fever carries a Medicine and a Pathology image, and Asthma one Medicine image; the
		// pathology page should therefore show only Bob.
		treatment(bob, "Fever", gray, "n", "Medicine", "Pathology");
		treatment(ann, "Asthma", "0", "n", "Medicine");
		ActivityDocuments docs = start(ActivityDocuments.class, new Intent(ctx, ActivityDocuments.class));

		Fragment all = page(docs);
		// Before any search, the first page shows one tile for each member.
		assertEquals(2, count(all, R.id.rv));
		((FragmentAllDocuments) all).onQueryTextChange("zz"); // no member matches: no tile is left to tap
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, count(all, R.id.rv));
		((FragmentAllDocuments) all).onQueryTextChange("bo");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count(all, R.id.rv));
		// Each tap goes one folder deeper, from member to treatment to images, and each needs an
		// idle for the next grid to be laid out.
		cell(all, R.id.rv, "Bob").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		cell(all, R.id.rv1, "Fever").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, count(all, R.id.rv3));
		assertEquals("Dr Gray", text(cell(all, R.id.rv3, "Pathology"), R.id.tv_relation)); // the doctor, not "Self-Medicated"
		RecyclerView images = (RecyclerView) all.getView().findViewById(R.id.rv3);
		final int[] tapped = { -1 }; // an item click listener set on the images hears a tap on one
		((PrepAdapter) images.getAdapter()).SetOnItemClickListener((v, p) -> tapped[0] = p);
		// A tap on the second image should report position 1 to the adapter's listener.
		images.getChildAt(1).performClick();
		assertEquals(1, tapped[0]);
		((ViewPager) docs.findViewById(R.id.viewpager)).setCurrentItem(2);
		Fragment pathology = page(docs);
		assertTrue(pathology instanceof FragmentPathologyDoc);
		assertEquals(1, count(pathology, R.id.rv));
		cell(pathology, R.id.rv, "Bob").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		cell(pathology, R.id.rv1, "Fever").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count(pathology, R.id.rv3));
		cell(pathology, R.id.rv3, "Pathology");
		docs.onBackPressed(); // back steps up the folders, then leaves
		// The first back press returns to the treatment folder, and the second to the member
		// folder.
		assertEquals(1, count(pathology, R.id.rv1));
		docs.onBackPressed();
		assertEquals(1, count(pathology, R.id.rv));
		docs.onBackPressed();
		// With no folder left to leave, the third back press finishes the activity.
		assertTrue(docs.isFinishing());
	}

	/** The phone's image store, for the camera shots the documents screen saves into it. */
	public static class Media extends ContentProvider {
		/**
		 * Shots are kept in insert order; a shot's Uri number is its place in this list plus one.
		 */
		List<File> shots = new ArrayList<File>();

		public boolean onCreate() {
			return true;
		}

		public Uri insert(Uri uri, ContentValues values) {
			try {
				// Each insert writes a real 4x4 JPEG to the cache, named after the count before
				// adding; the first insert writes shot0.jpg and returns the Uri ending in 1.
				File f = new File(getContext().getCacheDir(), "shot" + shots.size() + ".jpg");
				FileOutputStream out = new FileOutputStream(f);
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				shots.add(f);
				Uri shot = Uri.parse("content://media/external/images/media/" + shots.size());
				// Registering an output stream gives the app something to write to when it opens
				// the returned Uri for writing; the bytes it writes are not kept.
				shadowOf(getContext().getContentResolver()).registerOutputStream(shot, new ByteArrayOutputStream());
				return shot;
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// The Uri's last segment minus one selects the shot, so the Uri ending in 1 reads back
			// the path of shot0.jpg; a number with no shot behind it throws.
			c.addRow(new Object[] { shots.get(Integer.parseInt(uri.getLastPathSegment()) - 1).getPath() });
			return c;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// An update reports one row changed but stores nothing.
			return 1;
		}

		public int delete(Uri uri, String selection, String[] args) {
			// A delete removes nothing and reports no rows.
			return 0;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}
	}

	/** A camera shot from the documents screen, then the document form it opens. */
	ActivityAddDocuments shoot(ActivityDocuments docs) throws Exception {
		shadowOf(docs).clickMenuItem(R.id.action_add);
		// The add menu shows a dialog, and clicking its main view sends a chooser whose wrapped
		// intent must be an image capture.
		ShadowDialog.getLatestDialog().findViewById(R.id.mainview).performClick();
		Intent camera = shadowOf(docs).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) camera.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// The result carries a 4x4 bitmap in the data extra; the shot the app saves ends up in
		// Media.
		shadowOf(docs).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		return next(docs, ActivityAddDocuments.class);
	}

	String document(ActivityAddDocuments add, final String name) throws Exception {
		add.findViewById(R.id.sp_profile).performClick();
		// This uses getAllProfileID and no offset, unlike the doctor pick above, so positions
		// match that list directly.
		pick(db.getAllProfileID().indexOf(bob));
		// Month 1 is the second month, which is stored with -02-03 at its end as asserted later.
		add.onDateSet(null, 2024, 1, 3);
		((EditText) add.findViewById(R.id.et_treatmentfor)).setText(name);
		((Spinner) add.findViewById(R.id.sp_medtype)).setSelection(3);
		shadowOf(add).clickMenuItem(R.id.action_save);
		final String[] med = new String[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The save finishes in the background, so the new treatment's id is found by
				// polling the local table for Bob's row with this name.
				Cursor c = db.getReadableDatabase().rawQuery("select med_id from tbl_medication where prof_id=? and med_treatment_for=?",
						new String[] { bob, name });
				if (c.moveToFirst()) med[0] = c.getString(0);
				c.close();
				return med[0] != null;
			}
		});
		return med[0];
	}

	@Test
	public void addDocument() throws Exception {
		Robolectric.setupContentProvider(Media.class, "media");
		ActivityDocuments docs = start(ActivityDocuments.class, new Intent(ctx, ActivityDocuments.class));
		ActivityAddDocuments add = shoot(docs);
		View remove = add.findViewById(R.id.imageButton_delete); // a swipe across the shot is no tap on its remove button
		// The finger goes down at x 5 and comes up at x 200; that swipe must not remove the shot,
		// so the counter below still shows one.
		remove.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		remove.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 5, 0));
		assertEquals("1/4", ((TextView) add.findViewById(R.id.count)).getText().toString());
		add.findViewById(R.id.bt_date).performClick(); // a document's date lies in the past
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) add.getFragmentManager().findFragmentByTag("Datepickerdialog");
		// The picker allows any earlier date but sets a latest one.
		assertEquals(null, picker.getMinDate());
		assertTrue(picker.getMaxDate() != null);
		picker.dismiss();
		String knee = document(add, "Knee");
		List<Prescriptionlist> images = db.getAllPrespBYid(knee);
		assertEquals(1, images.size());
		assertEquals("Pathology", images.get(0).getPrcp_type());
		assertEquals("2024-02-03", images.get(0).getPrcp_date());
		// The title is the name Media gave the first shot.
		assertEquals("shot0.jpg", images.get(0).getPrcp_title());
		assertEquals(0, db.getMedicationList().size()); // a document is no treatment, in the member's history neither
		ActivityPrescription history = start(ActivityPrescription.class, intent(ActivityPrescription.class, "From", "diseasehistory", "member_id", bob));
		// The history list shows its message view because Bob has no treatments.
		assertEquals(View.VISIBLE, history.findViewById(R.id.msg).getVisibility());

		// The next document carries only its own shot.
		ActivityAddDocuments second = shoot(docs);
		assertEquals("1/4", ((TextView) second.findViewById(R.id.count)).getText().toString());
		List<Prescriptionlist> again = db.getAllPrespBYid(document(second, "Elbow"));
		assertEquals(1, again.size());
		// The second insert made shot1.jpg, since Media names shots by how many came before.
		assertEquals("shot1.jpg", again.get(0).getPrcp_title());
	}
}
