/*
 * Robolectric tests for health statistics, insurance, expenses and coupons, built on the
 * JobsTestBase helpers start, next, type, row, until, answer and params. Each test fills a form,
 * saves through a menu item or button, calls answer for the dialog or message that follows, and
 * checks SQLite rows and list contents. Lists that fill after opening are awaited with listed,
 * which polls through until for an exact row count. Attachments are produced by picked, which
 * writes a small PNG, and are handed back to the form by choose as if the image picker returned
 * them.
 */
package com.obvatra.supertron.healthmemoirs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.classtype.ExpenseList;
import com.obvatra.supertron.healthmemoirs.classtype.Insurancelist;
import com.obvatra.supertron.healthmemoirs.helperclass.HMHashmapUtils;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import healthserver.StandInServer;

/** Issue 8: health statistics, insurance, expenses and coupons. */
public class StatisticsInsuranceExpensesCouponsJobsTest extends JobsTestBase {

	/**
	 * The spinner index is the member's position in HMHashmapUtils.profileName, so the spinner
	 * must list profiles in that order; idling lets the selection listener run.
	 */
	private static void pick(Activity form, String member) {
		((Spinner) form.findViewById(R.id.sp_profile)).setSelection(HMHashmapUtils.profileName.indexOf(member));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits until the list holds exactly rows items, then returns it; the view is looked up afresh
	 * on every poll.
	 */
	private static RecyclerView listed(final Activity list, final int id, final int rows) throws Exception {
		// The adapter is checked for null first because the list can be populated after the screen
		// opens.
		until(new Callable<Boolean>() {
			public Boolean call() {
				RecyclerView rv = (RecyclerView) list.findViewById(id);
				return rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows;
			}
		});
		return (RecyclerView) list.findViewById(id);
	}

	@Test
	public void bloodPressureAddListAndDelete() throws Exception {
		ActivityAddHealthStatistics home = start(ActivityAddHealthStatistics.class, new Intent(ctx, ActivityAddHealthStatistics.class));
		home.findViewById(R.id.bt_blood_pressure).performClick();
		ActivityHealthStatistics list = next(home, ActivityHealthStatistics.class);
		shadowOf(list).clickMenuItem(R.id.action_add);
		ActivityAddStatisticsBloodPressure form = next(list, ActivityAddStatisticsBloodPressure.class);
		pick(form, "Asha");
		type(form, R.id.et_systolic, "128");
		type(form, R.id.et_diastolic, "84");
		form.findViewById(R.id.bt_date).performClick();
		// Month 2 is zero-based, so together with 20:05 the stored date becomes "2024-03-15
		// 20:05:00".
		form.onDateSet(null, 2024, 2, 15);
		form.onTimeSet(null, 20, 5, 0);
		shadowOf(form).clickMenuItem(R.id.action_save);
		answer();

		ActivityHealthStatistics readings = next(form, ActivityHealthStatistics.class); // bp_post, downloads again
		RecyclerView rv = listed(readings, R.id.rv_data_list, 1);
		// The add item on the readings list must open a new blood pressure form; that form is not
		// used further.
		shadowOf(readings).clickMenuItem(R.id.action_add);
		next(readings, ActivityAddStatisticsBloodPressure.class);
		// A reading is shown as systolic, " / ", diastolic.
		assertEquals("128 / 84", ((TextView) row(rv, 0).findViewById(R.id.tv_data)).getText().toString());
		assertEquals("2024-03-15 20:05:00", db.getAllHCBP("").get(0).getBp_date());
		row(rv, 0).findViewById(R.id.iv_delete).performClick();
		answer(); // "Delete this record?" ok
		answer(); // the server's message
		// The deleted reading is gone from SQLite as well as the list.
		assertEquals(0, db.getAllHCBP("").size());
	}

	/** A delete the server refuses (another phone deleted the reading first) keeps the row and shows the server's answer. */
	@Test
	public void refusedDeletesKeepTheReadings() throws Exception {
		HMRestCallManager rest = HMRestCallManager.getInstance(ctx);
		String me = HMUtils.get_profileidPreference(ctx);
		// Two readings are created through REST and downloaded, then copied into SQLite.
		assertTrue(rest.addBP(params("profile_id", me, "bp_systolic", "120", "bp_diastolic", "80", "bp_date", "2024-03-15 09:00:00"))
				&& rest.addHC(params("profile_id", me, "hc_category", "weight", "hc_value", "64", "hc_date", "2024-03-15 09:00:00"))
				&& rest.download_bplist() && rest.download_hclist());
		db.insertBp(ctx);
		db.insertHC(ctx);
		// Both are deleted on the server while SQLite still holds them, so the app's own deletes
		// are refused.
		assertTrue(rest.delBp(params("id", db.getAllHCBP("").get(0).getBp_id())) && rest.delHc(params("id", db.getAllHC("weight").get(0).getHc_id())));
		ActivityAddHealthStatistics home = start(ActivityAddHealthStatistics.class, new Intent(ctx, ActivityAddHealthStatistics.class));
		for (int tile : new int[] { R.id.bt_blood_pressure, R.id.bt_weight }) {
			home.findViewById(tile).performClick();
			// Taps delete on the first row of the list opened by this tile.
			row((RecyclerView) next(home, ActivityHealthStatistics.class).findViewById(R.id.rv_data_list), 0).findViewById(R.id.iv_delete).performClick();
			answer(); // "Delete this record?" ok
			// The second answer returns the server's text, which ends with "not found".
			assertTrue(answer().endsWith("not found"));
		}
		// The refused deletes leave both local rows in place.
		assertEquals(1, db.getAllHCBP("").size());
		assertEquals(1, db.getAllHC("weight").size());
	}

	@Test
	public void weightForASecondMember() throws Exception {
		HMRestCallManager rest = HMRestCallManager.getInstance(ctx);
		// The new profile is downloaded and inserted before the form opens, so pick finds its
		// name.
		assertTrue(rest.updateProfile(params("prof_name", "Ravi", "prof_address", "12 Lake Road"), "0") && rest.download_profiles());
		db.insertProfiles();
		ActivityAddHealthStatistics home = start(ActivityAddHealthStatistics.class, new Intent(ctx, ActivityAddHealthStatistics.class));
		home.findViewById(R.id.bt_weight).performClick();
		ActivityHealthStatistics list = next(home, ActivityHealthStatistics.class);
		shadowOf(list).clickMenuItem(R.id.action_add);
		ActivityAddStatisticsWeight form = next(list, ActivityAddStatisticsWeight.class);
		pick(form, "Ravi");
		form.findViewById(R.id.bt_date).performClick();
		form.onDateSet(null, 2024, 2, 15);
		form.onTimeSet(null, 7, 30, 0);
		shadowOf(form).clickMenuItem(R.id.action_save);
		// Saving with no weight stops at this toast, and nothing is sent.
		assertEquals("Please Enter Weight", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_weight, "64.5");
		shadowOf(form).clickMenuItem(R.id.action_save);
		answer();

		// The list started after the save is awaited until it shows the one reading.
		RecyclerView rv = listed(next(form, ActivityHealthStatistics.class), R.id.rv_data_list, 1);
		assertEquals("64.5", ((TextView) row(rv, 0).findViewById(R.id.tv_data)).getText().toString());
		// The member is shown as "For " followed by the profile name.
		assertEquals("For Ravi", ((TextView) row(rv, 0).findViewById(R.id.tv_relation)).getText().toString());
	}

	@Test
	public void readingsTheServerNeverGetsSaySoAndKeepTheirForm() throws Exception {
		// Starting and then stopping the server leaves nothing listening on 8080.
		StandInServer.start(8080).stop(); // no connection
		try {
			// Each pair holds the value field id and a string resource whose text becomes the From
			// extra; the blood pressure form is given profile_completion.
			int[][] forms = { { R.id.et_sugar, R.string.hc }, { R.id.et_weight, R.string.hc }, { R.id.et_systolic, R.string.profile_completion } };
			Class<?>[] screens = { ActivityAddStatisticsSugar.class, ActivityAddStatisticsWeight.class, ActivityAddStatisticsBloodPressure.class };
			for (int i = 0; i < 3; i++) {
				// asSubclass lets start take a Class<?> from the array.
				Activity form = start(screens[i].asSubclass(Activity.class), new Intent(ctx, screens[i]).putExtra("From", ctx.getString(forms[i][1])));
				pick(form, "Asha");
				type(form, forms[i][0], "90");
				// The blood pressure form also needs a diastolic value.
				if (i == 2) type(form, R.id.et_diastolic, "60");
				((DatePickerDialog.OnDateSetListener) form).onDateSet(null, 2024, 2, 15);
				((TimePickerDialog.OnTimeSetListener) form).onTimeSet(null, 7, 30, 0);
				shadowOf(form).clickMenuItem(R.id.action_save);
				assertEquals("Internet Connection Required", answer());
				// The form stays open and starts no screen, so the entered values are kept.
				assertFalse(form.isFinishing());
				assertNull(shadowOf(form).getNextStartedActivity());
			}
		} finally {
			// Restarted in finally, even after a failed assertion, so tests that follow find the
			// server.
			StandInServer.start(8080);
		}
	}

	/** An image file where the picker finds them; returns what the picker hands back for it. */
	private Intent picked(String name) throws Exception {
		// The public Pictures directory; mkdirs creates it if missing.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File image = new File(dir, name);
		FileOutputStream out = new FileOutputStream(image);
		// A 4 by 4 PNG is enough for the picker and for drawing the preview.
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<Uri> uris = new ArrayList<Uri>();
		// The Uri is parsed from a plain path, with no scheme.
		uris.add(Uri.parse(image.getAbsolutePath()));
		// The list travels under "image_uris", as the picker's result data.
		return new Intent().putParcelableArrayListExtra("image_uris", uris);
	}

	private static void choose(Activity form, int imageView, Intent result) {
		form.findViewById(imageView).performClick();
		// Tapping the image view must start ImagePickerActivity for a result, which the assertion
		// checks by class name.
		Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
		// Delivers RESULT_OK with the picked list, as if the picker had finished.
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK, result);
	}

	@Test
	public void insuranceAddWithADocumentAndEdit() throws Exception {
		ActivityInsuranceListing list = start(ActivityInsuranceListing.class, new Intent(ctx, ActivityInsuranceListing.class));
		shadowOf(list).clickMenuItem(R.id.action_add);
		ActivityAddInsurance form = next(list, ActivityAddInsurance.class);
		// Saving an empty form stops at the company toast.
		form.findViewById(R.id.bt_save).performClick();
		assertEquals("Please Enter Insurance Company", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_company, "Star Health");
		type(form, R.id.et_policy_name, "Family Floater");
		type(form, R.id.et_policy_no, "SH-2024-77");
		type(form, R.id.et_premium, "18000");
		choose(form, R.id.iv_document, picked("policy.jpg"));
		final android.widget.ImageView preview = (android.widget.ImageView) form.findViewById(R.id.iv_document);
		until(new Callable<Boolean>() { // the picked image is drawn
			public Boolean call() {
				return preview.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable;
			}
		});
		form.findViewById(R.id.bt_save).performClick();
		answer();
		List<Insurancelist> policies = db.getAllInsurance();
		assertEquals(1, policies.size());
		assertEquals("SH-2024-77", policies.get(0).getInsurance_policy_no());
		String document = policies.get(0).getInsurance_document();
		// The document is stored as a URL under the server's uploads path, so the image was
		// uploaded and not only kept on the phone.
		assertTrue(document, document.startsWith("http://127.0.0.1:8080/uploads/"));

		// The list is opened again so its rows show the saved policy.
		list = start(ActivityInsuranceListing.class, new Intent(ctx, ActivityInsuranceListing.class));
		row((RecyclerView) list.findViewById(R.id.rv_prescriptions), 0).findViewById(R.id.iv_edit).performClick();
		ActivityAddInsurance edit = next(list, ActivityAddInsurance.class);
		assertEquals("Star Health", ((TextView) edit.findViewById(R.id.et_company)).getText().toString());
		// Only the premium changes in the edit.
		type(edit, R.id.et_premium, "19500");
		edit.findViewById(R.id.bt_save).performClick();
		answer();
		policies = db.getAllInsurance();
		assertEquals(1, policies.size());
		assertEquals("19500", policies.get(0).getInsurance_premium());
		// The document URL is kept even though no image was picked during the edit.
		assertEquals(document, policies.get(0).getInsurance_document());
	}

	/**
	 * Types title and amount, saves and answers; the caller sets any date or invoice beforehand.
	 */
	private void saveExpense(ActivityAddExpenseTracker form, String title, String amount) throws Exception {
		type(form, R.id.et_title, title);
		type(form, R.id.et_amount, amount);
		form.findViewById(R.id.bt_save).performClick();
		answer();
	}

	@Test
	public void expensesAddTwoAndEdit() throws Exception {
		ActivityExpenseList list = start(ActivityExpenseList.class, new Intent(ctx, ActivityExpenseList.class));
		shadowOf(list).clickMenuItem(R.id.action_add);
		ActivityAddExpenseTracker form = next(list, ActivityAddExpenseTracker.class);
		form.findViewById(R.id.bt_date).performClick();
		// Month 2 is zero-based, so the stored date starts with "2024-03-15".
		form.onDateSet(null, 2024, 2, 15);
		choose(form, R.id.iv_invoice, picked("invoice.jpg"));
		saveExpense(form, "Pharmacy", "450");
		shadowOf(list).clickMenuItem(R.id.action_add);
		// The second expense goes through a fresh form started from the list.
		saveExpense(next(list, ActivityAddExpenseTracker.class), "Lab fees", "1200");

		List<ExpenseList> all = db.getAllExpense(); // newest first
		assertEquals(2, all.size());
		// Newest first puts the first-added expense at index 1.
		assertEquals("Pharmacy", all.get(1).getExp_invoice_title());
		assertTrue(all.get(1).getExp_invoice_date(), all.get(1).getExp_invoice_date().startsWith("2024-03-15"));
		assertTrue(all.get(1).getExp_invoice(), all.get(1).getExp_invoice().startsWith("http://127.0.0.1:8080/uploads/"));

		// The controller is kept so the screen can be paused and resumed later.
		ActivityController<ActivityExpenseList> shown = Robolectric.buildActivity(ActivityExpenseList.class,
				new Intent(ctx, ActivityExpenseList.class)).setup();
		list = shown.get();
		// Row 0 is the newest expense, "Lab fees" at 1200.
		row(listed(list, R.id.rv_data_list, 2), 0).findViewById(R.id.iv_edit).performClick();
		ActivityAddExpenseTracker edit = next(list, ActivityAddExpenseTracker.class);
		assertEquals("1200", ((TextView) edit.findViewById(R.id.et_amount)).getText().toString());
		saveExpense(edit, "Lab fees", "1250");
		all = db.getAllExpense();
		assertEquals(2, all.size());
		// The edit updates in place: still two rows, with the new amount on the newest.
		assertEquals("1250", all.get(0).getExp_amount());

		// The table is emptied directly in SQLite, without the server.
		db.getWritableDatabase().delete("tbl_expenses", null, null); // none left
		// Pausing and resuming must redraw the list from the now empty table.
		shown.pause().resume();
		assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_data_list)).getChildCount());
	}

	/** A list's download stores through the screen's own handler while the screen reads from it (issue 11). */
	@Test
	public void downloadsLeaveTheScreensDatabaseOpen() {
		// The handle is taken before the thirteen insert calls, and must still be open after all
		// of them.
		android.database.sqlite.SQLiteDatabase open = db.getReadableDatabase();
		db.insertCoupons(); db.insertProfiles(); db.insertExpense(ctx); db.insertemergencycontact(); db.insertmedicinelist();
		db.insertUserIntoProfile(ctx); db.insertinsurancelist(); db.insertappointmentList(ctx); db.insertDoctor(ctx);
		db.insertMedication(ctx); db.insertPrep(ctx); db.insertBp(ctx); db.insertHC(ctx);
		assertTrue(open.isOpen());
	}

	@Test
	public void couponsListShowsACouponEarnedSinceTheSync() throws Exception {
		HMRestCallManager rest = HMRestCallManager.getInstance(ctx);
		// Completes the own profile, then adds a doctor, a medication and a reading; after these
		// calls the list is expected to download exactly one coupon.
		assertTrue(rest.updateProfile(params("profile_id", HMUtils.get_profileidPreference(ctx), "prof_name", "Asha",
				"prof_address", "1 Hill Road", "prof_blood_grp", "O +", "prof_dob", "1990-01-01", "prof_gender", "Female"), "1"));
		assertTrue(rest.addDoctors(params("doc_name", "Dr. Rao")));
		assertTrue(HMRestCallManager.post_medication(ctx, "d", "A", HMUtils.get_memIdPreference(ctx), "Fever", "", "0",
				"2024-03-15", "2024-03-15", "", new ArrayList<Uri>(), HMUtils.get_profileidPreference(ctx), "", "", "Medicine"));
		assertTrue(rest.addBP(params("profile_id", HMUtils.get_profileidPreference(ctx), "bp_systolic", "120", "bp_diastolic", "80")));

		ActivityCouponsList coupons = start(ActivityCouponsList.class, new Intent(ctx, ActivityCouponsList.class));
		RecyclerView rv = listed(coupons, R.id.rv_doc_name, 1); // downloaded by the list
		// A coupon code is shown with the prefix "Code: HM-", and the coupon is not yet redeemed.
		assertTrue(((TextView) row(rv, 0).findViewById(R.id.tv_mediname)).getText().toString().startsWith("Code: HM-"));
		assertEquals("Not Redeemed", ((TextView) row(rv, 0).findViewById(R.id.tv_reedeam)).getText().toString());
	}
}
