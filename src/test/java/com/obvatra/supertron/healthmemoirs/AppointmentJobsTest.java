/*
 * Robolectric tests that drive the appointment screens against StandInServer on port 8080 and the
 * database prepared by JobsTestBase. Data is added on the server through HMRestCallManager,
 * downloaded and copied into the database before a screen opens. Screens are then driven by
 * clicks, menu items and direct picker callbacks, and results are read back from the database.
 * Together the tests cover booking from the list's add action, editing, a failed download, closing
 * a list mid-download, and due reminders posted by AppointmentAlarmService.
 */
package com.obvatra.supertron.healthmemoirs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.classtype.Appointments;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import healthserver.StandInServer;

/** Issue 5 job 3: appointments – book, edit, and the reminder that comes due. */
public class AppointmentJobsTest extends JobsTestBase {

	/**
	 * The flag's string text goes in as the 'from' extra; the tests pass doc_appointment or
	 * patho_appointment to choose which list opens.
	 */
	private ActivityAppoList list(int flag) {
		return start(ActivityAppoList.class, new Intent(ctx, ActivityAppoList.class)
				.putExtra(ctx.getString(R.string.from), ctx.getString(flag)).putExtra(ctx.getString(R.string.title), "Appointments"));
	}

	/** An appointment stored on the server and downloaded, as the list screens do. */
	private void seed(String type, String clinic, String reminder) {
		// Every seeded appointment shares this title and date and differs only in type, clinic and
		// reminder, which is how the alarm test tells its two notifications apart by clinic.
		List<NameValuePair> p = params("profile_id", HMUtils.get_profileidPreference(ctx), "appo_title", "Blood test",
				"appo_date", "2030-05-04 10:30:00", "appo_reminder", reminder, "appo_location", "MG Road", "appo_type", type,
				"appo_clinic", clinic);
		HMRestCallManager rest = HMRestCallManager.getInstance(ctx);
		// Both calls must succeed, the add putting the row on the server and the download fetching
		// the list, before insertappointmentList fills the local table.
		assertTrue(rest.addAppoinments(p) && rest.download_appoinments());
		db.insertappointmentList(ctx);
	}

	private void save(ActivityAddAppointment form, String title) throws Exception {
		type(form, R.id.et_appointment_title, title);
		shadowOf(form).clickMenuItem(R.id.action_save);
		// answer waits for the message dialog the save ends with and presses its first button, so
		// the save has finished before the caller reads the database.
		answer();
	}

	@Test
	public void bookADoctorAppointmentFromTheListPlus() throws Exception {
		HMRestCallManager rest = HMRestCallManager.getInstance(ctx);
		// A doctor must exist on the server and in the database so that the form's doctor dialog
		// has a first row to pick.
		assertTrue(rest.addDoctors(params("doc_name", "Dr. Rao")) && rest.download_doctors());
		db.insertDoctor(ctx);

		ActivityAppoList appointments = list(R.string.doc_appointment);
		shadowOf(appointments).clickMenuItem(R.id.action_add);
		// Adding goes through the member picker first; its only card is the signed-up user's, and
		// tapping it opens the form.
		ActivityFamilyMembers picker = next(appointments, ActivityFamilyMembers.class);
		row((RecyclerView) picker.findViewById(R.id.rv_name), 0).performClick();
		ActivityAddAppointment form = next(picker, ActivityAddAppointment.class);

		form.findViewById(R.id.sp_doc).performClick();
		// The doctor list lives in the form's dialog field, opened by the click above, and its row
		// 0 is the doctor seeded here.
		ListView doctors = (ListView) form.dialog.findViewById(R.id.listView1);
		doctors.performItemClick(doctors.getAdapter().getView(0, null, doctors), 0, 0);
		form.findViewById(R.id.bt_appo_date).performClick();
		// The month is zero-based, so 4 is May and the stored date becomes 2030-05-04 17:45:00;
		// the button clicked before each pair decides whether it sets the appointment time or the
		// reminder, as the two times asserted below show.
		form.onDateSet(null, 2030, 4, 4);
		form.onTimeSet(null, 17, 45, 0);
		form.findViewById(R.id.bt_reminder_date).performClick();
		form.onDateSet(null, 2030, 4, 4);
		form.onTimeSet(null, 16, 45, 0);
		save(form, "Heart check-up");

		List<Appointments> booked = db.getAppointmentList("doc");
		assertEquals(1, booked.size());
		assertEquals("Heart check-up", booked.get(0).getAppo_title());
		assertEquals("2030-05-04 17:45:00", booked.get(0).getAppo_date());
		assertEquals("2030-05-04 16:45:00", booked.get(0).getAppo_reminder());
		assertEquals("Dr. Rao", booked.get(0).getDoc_name());
	}

	@Test
	public void editAPathologyAppointmentKeepsItsClinic() throws Exception {
		seed("pat", "Clinic 10", "");
		ActivityAppoList appointments = list(R.string.patho_appointment);
		// The edit pencil on the first row opens the form filled from the stored appointment.
		row((RecyclerView) appointments.findViewById(R.id.rv_doc_name), 0).findViewById(R.id.iv_edit).performClick();
		ActivityAddAppointment form = next(appointments, ActivityAddAppointment.class);
		assertEquals("Clinic 10", ((TextView) form.findViewById(R.id.et_clinic)).getText().toString());
		save(form, "Blood test, fasting");
		// Still one row after saving shows the edit replaced the appointment instead of adding
		// one, and the clinic survived the save.
		List<Appointments> all = db.getAppointmentList("pat");
		assertEquals(1, all.size());
		assertEquals("Blood test, fasting", all.get(0).getAppo_title());
		assertEquals("Clinic 10", all.get(0).getAppo_clinic());
	}

	@Test
	public void aFailedDownloadKeepsTheStoredAppointments() throws Exception {
		seed("pat", "City Lab", "");
		assertTrue(HMRestCallManager.getInstance(ctx).download_doctors()); // the last list read holds no appointment
		// Starting and at once stopping the server leaves nothing listening on port 8080, so the
		// screen's download fails.
		StandInServer.start(8080).stop(); // then the network fails
		final ActivityAppoList appointments = list(R.string.patho_appointment);
		// Waits until pDialog1 has closed, which marks the screen's download as ended, before
		// checking that the seeded row is still stored.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !appointments.pDialog1.isShowing();
			}
		});
		assertEquals(1, db.getAppointmentList("pat").size());
	}

	@Test
	public void listClosedWhileItsDownloadRunsLeavesNoDialogOpen() {
		List<Runnable> held = new ArrayList<Runnable>();
		// Queued tasks are collected in held instead of running, so the list's download stays
		// pending while the activity is torn down.
		ShadowPausedAsyncTask.overrideExecutor(held::add); // the download has not ended yet
		ActivityController<ActivityAppoList> shown = Robolectric.buildActivity(ActivityAppoList.class, new Intent(ctx, ActivityAppoList.class)
				.putExtra(ctx.getString(R.string.from), ctx.getString(R.string.doc_appointment)).putExtra(ctx.getString(R.string.title), "Appointments")).setup();
		// The latest dialog is the list's wait dialog, shown while the held download is pending.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		shown.pause().stop().destroy(); // say, the device turned
		assertFalse(wait.isShowing());
		// Running the held tasks afterwards lets the download finish on the destroyed activity;
		// the test passes if that does not throw.
		for (Runnable r : held) r.run();
		shadowOf(Looper.getMainLooper()).idle(); // the download ends on the closed screen
	}

	@Test
	public void remindersThatComeDueAreNotifiedAndEachOpensItsAppointment() throws Exception {
		// With fewer than five seconds left in the minute, sleeping six seconds moves into the
		// next one, so the minute written into the reminders is still current when the service
		// runs.
		if (Calendar.getInstance().get(Calendar.SECOND) > 55) Thread.sleep(6000); // stay inside one minute
		// Seconds are fixed at 00, matching the minute-level reminder times stored by the booking
		// test.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.US).format(new Date());
		seed("pat", "City Lab", now);
		seed("pat", "Dental Care", now);
		// One startCommand runs the service once; idling the main looper then lets any posted work
		// finish.
		Robolectric.buildService(AppointmentAlarmService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		// Both reminders carry the current minute, so both are due and two notifications are
		// expected.
		assertEquals(2, posted.size());
		ActivityAddAppointment form = null;
		for (Notification n : posted) { // each tap opens its own appointment
			// Each notification's content intent is started as the form; its title must read the
			// appointment title, a dash and that appointment's clinic, which differs between the
			// two.
			form = start(ActivityAddAppointment.class, shadowOf(n.contentIntent).getSavedIntent());
			assertEquals(shadowOf(n).getContentTitle().toString(), "Blood test - " + ((TextView) form.findViewById(R.id.et_clinic)).getText());
		}
		// form is the one opened from the last notification, so its clinic identifies which
		// appointment the save below edits.
		String clinic = ((TextView) form.findViewById(R.id.et_clinic)).getText().toString();
		save(form, "Blood test, repeat");
		List<Appointments> all = db.getAppointmentList("pat");
		assertEquals(2, all.size());
		// Only the appointment with that clinic gets the new title and the other keeps the seeded
		// one, showing each notification opened a distinct appointment.
		for (Appointments a : all) assertEquals(a.getAppo_clinic().equals(clinic) ? "Blood test, repeat" : "Blood test", a.getAppo_title());
	}
}
