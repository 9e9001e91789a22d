/*
 * Robolectric tests for the family member, doctor, medicine and emergency contact screens, built
 * on JobsTestBase's newly signed-up user and its helpers for starting screens, following launched
 * intents, typing, reading list rows and answering the closing dialog. A typical test drives a
 * list screen into its add or edit form, checks the toast a blank save shows, saves, and then
 * reads the database or a newly started list to confirm the result. Family members are counted
 * down on the list, doctors are searched, edited and deleted, and the add action for emergency
 * contacts is hidden once four are stored.
 */
package com.obvatra.supertron.healthmemoirs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.classtype.EmergencyContact;
import com.obvatra.supertron.healthmemoirs.classtype.Profiles;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** Issue 5 jobs 1, 2 and 4: family members, doctors, emergency contacts. */
public class FamilyDoctorsContactsJobsTest extends JobsTestBase {

	/**
	 * The 'from' extra carries a string resource's text; the tests use it to open the screen as
	 * the dashboard list or as a picker for appointments and vaccines.
	 */
	private ActivityFamilyMembers members(String from) {
		return start(ActivityFamilyMembers.class, new Intent(ctx, ActivityFamilyMembers.class)
				.putExtra(ctx.getString(R.string.from), from).putExtra("title", "Family"));
	}

	/**
	 * Ends each stored profile name with ';', so contains("Ravi;") matches that whole name and not
	 * "Ravi Kumar;".
	 */
	private String names() {
		StringBuilder sb = new StringBuilder();
		for (Profiles p : db.getAllProfiles()) sb.append(p.getProf_name()).append(';');
		return sb.toString();
	}

	private void saveMember(ActivityFamilyMembersProfile form, String name) throws Exception {
		type(form, R.id.et_name, name);
		type(form, R.id.et_address, "12 Lake Road");
		form.findViewById(R.id.bt_save).performClick();
		answer();
	}

	@Test
	public void familyMembersAddAndEdit() throws Exception {
		ActivityFamilyMembers list = members(ctx.getString(R.string.dashboard));
		// A new user starts at "(5 Left)"; after two members are added it reads "(3 Left)" below,
		// one fewer per member.
		assertEquals("(5 Left)", ((TextView) list.findViewById(R.id.tv_unread_family)).getText().toString());
		list.findViewById(R.id.rl_family).performClick();
		ActivityFamilyMembersProfile form = next(list, ActivityFamilyMembersProfile.class);
		// A save with an empty name is refused with a toast, and the same form is then filled and
		// saved.
		form.findViewById(R.id.bt_save).performClick();
		assertEquals("Please add your name", ShadowToast.getTextOfLatestToast());
		saveMember(form, "Ravi");
		list.findViewById(R.id.rl_family).performClick();
		saveMember(next(list, ActivityFamilyMembersProfile.class), "Mira");
		assertTrue(names(), names().contains("Ravi;") && names().contains("Mira;"));

		// A newly started list reads the two new members from the database.
		list = members(ctx.getString(R.string.dashboard));
		assertEquals("(3 Left)", ((TextView) list.findViewById(R.id.tv_unread_family)).getText().toString());
		int ravi = names().startsWith("Ravi;") ? 0 : 1; // listed as stored: by self_profile, then name
		row((RecyclerView) list.findViewById(R.id.rv_name), ravi).findViewById(R.id.iv_edit).performClick();
		saveMember(next(list, ActivityFamilyMembersProfile.class), "Ravi Kumar");
		// "Ravi;" must be gone after the edit, showing the name was replaced rather than a member
		// added.
		assertTrue(names(), names().contains("Ravi Kumar;") && !names().contains("Ravi;"));
	}

	@Test
	public void memberPickerStartsTheJobWithoutTheEditPencil() {
		ActivityFamilyMembers picker = members(ctx.getString(R.string.doc_appointment));
		View card = row((RecyclerView) picker.findViewById(R.id.rv_name), 0);
		// Opened as a picker, the card hides its edit pencil, and a tap starts the appointment
		// form with the user's profile id as member_id and the picker's flag passed on as "From".
		assertEquals(View.GONE, card.findViewById(R.id.iv_edit).getVisibility());
		card.performClick();
		Intent book = shadowOf(picker).getNextStartedActivity();
		assertEquals(ActivityAddAppointment.class.getName(), book.getComponent().getClassName());
		assertEquals(HMUtils.get_profileidPreference(ctx), book.getStringExtra("member_id"));
		assertEquals(ctx.getString(R.string.doc_appointment), book.getStringExtra("From"));
	}

	@Test
	public void addMemberFromTheAppointmentAndVaccinePickersOpensTheForm() {
		// For both flags the add row opens the member form, which must keep the flag in its from
		// field.
		for (int flag : new int[] { R.string.add_appointment, R.string.vaccine }) {
			ActivityFamilyMembers picker = members(ctx.getString(flag));
			picker.findViewById(R.id.rl_family).performClick();
			ActivityFamilyMembersProfile form = next(picker, ActivityFamilyMembersProfile.class);
			assertEquals(ctx.getString(flag), form.from);
		}
	}

	private void saveDoctor(ActivityAddDoc form, String name, String speciality) throws Exception {
		type(form, R.id.et_doc_name, name);
		type(form, R.id.et_doc_speciality, speciality);
		form.findViewById(R.id.bt_done).performClick();
		answer();
	}

	@Test
	public void doctorsAddSearchEditAndDelete() throws Exception {
		ActivityDoctors list = start(ActivityDoctors.class, new Intent(ctx, ActivityDoctors.class));
		shadowOf(list).clickMenuItem(R.id.action_add);
		ActivityAddDoc form = next(list, ActivityAddDoc.class);
		form.findViewById(R.id.bt_done).performClick(); // the name holds only the "Dr. " prefix
		assertEquals("Please Enter Doctor's Name", ShadowToast.getTextOfLatestToast());
		// The same form is filled in after the refused save.
		saveDoctor(form, "Dr. Rao", "Cardiology");
		shadowOf(list).clickMenuItem(R.id.action_add);
		saveDoctor(next(list, ActivityAddDoc.class), "Dr. Sen", "Dermatology");
		// An empty filter returns both saved doctors.
		assertEquals(2, db.getAllDoctors("").size());

		list = start(ActivityDoctors.class, new Intent(ctx, ActivityDoctors.class));
		RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_doc_name);
		// Calling the search callback directly filters the list; "cardio" matches only Dr. Rao's
		// Cardiology, leaving one row.
		list.onQueryTextChange("cardio");
		assertEquals(1, rv.getAdapter().getItemCount());
		row(rv, 0).findViewById(R.id.iv_edit).performClick();
		ActivityAddDoc edit = next(list, ActivityAddDoc.class);
		assertEquals("Dr. Rao", ((TextView) edit.findViewById(R.id.et_doc_name)).getText().toString());
		// Keeping the name and changing only the speciality checks that the edit writes to the
		// same doctor.
		saveDoctor(edit, "Dr. Rao", "Cardiac Surgery");
		String specialities = "";
		for (Doctor d : db.getAllDoctors("")) specialities += d.getDoc_name() + ":" + d.getDoc_specialization() + ";";
		assertTrue(specialities, specialities.contains("Dr. Rao:Cardiac Surgery;"));

		list = start(ActivityDoctors.class, new Intent(ctx, ActivityDoctors.class));
		// A long press on the first card asks to delete, and answer presses the positive button.
		row((RecyclerView) list.findViewById(R.id.rv_doc_name), 0).findViewById(R.id.cv).performLongClick();
		answer(); // YES: the first delete removes the row at once
		assertEquals(1, db.getAllDoctors("").size());
		// The list still on screen must also drop to one row without being restarted.
		assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_doc_name)).getAdapter().getItemCount());
	}

	@Test
	public void medicineDeleteRemovesTheRowAtOnce() throws Exception {
		HMRestCallManager rest = HMRestCallManager.getInstance(ctx);
		// The medicine is added on the server, downloaded and copied into the database so that the
		// list has a row to delete.
		assertTrue(rest.addmedicine(params("profile_id", HMUtils.get_profileidPreference(ctx), "med_type", "Medicine", "med_name", "Paracetamol")));
		assertTrue(rest.download_medicinelist());
		db.insertmedicinelist();
		ActivityMedicine list = start(ActivityMedicine.class, new Intent(ctx, ActivityMedicine.class)
				.putExtra(ctx.getString(R.string.from), ctx.getString(R.string.dashboard)));
		row((RecyclerView) list.findViewById(R.id.rv_doc_name), 0).findViewById(R.id.cv).performLongClick();
		answer(); // YES
		// Read with the same dashboard flag the screen was opened with, the list must now be
		// empty.
		assertEquals(0, db.getMedicinelist(ctx.getString(R.string.dashboard), ctx).size());
	}

	@Test
	public void emergencyContactsAddEditAndAtMostFour() throws Exception {
		// Downloads run when started: a screen's first read clears the map its download stores from.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityEmergencyContacts list = start(ActivityEmergencyContacts.class, new Intent(ctx, ActivityEmergencyContacts.class));
		list.findViewById(R.id.rl_doc).performClick(); // no doctor yet: an empty page
		assertEquals("", ((TextView) next(list, ActivityDocDetails.class).findViewById(R.id.tv_doc_name)).getText().toString());
		HMRestCallManager rest = HMRestCallManager.getInstance(ctx);
		// The doctor is stored only now, so the second tap below shows a details page filled from
		// it.
		assertTrue(rest.addDoctors(params("doc_name", "Dr. Rao", "doc_phone", "080 2222")) && rest.download_doctors() && db.insertDoctor(ctx));
		list.findViewById(R.id.rl_doc).performClick();
		ActivityDocDetails doctor = next(list, ActivityDocDetails.class);
		assertEquals("080 2222", ((TextView) doctor.findViewById(R.id.tv_doc_phone)).getText().toString());
		shadowOf(list).clickMenuItem(R.id.action_add);
		ActivityAddEmergencyContacts form = next(list, ActivityAddEmergencyContacts.class);
		// A blank save is refused with a toast before the fields are filled.
		form.findViewById(R.id.bt_save).performClick();
		assertEquals("Please Enter The Name", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_name, "Kiran");
		type(form, R.id.et_how_do, "Neighbour");
		type(form, R.id.et_phone, "+91 98450 11111");
		form.findViewById(R.id.bt_save).performClick();
		answer();
		// With no contacts before, the saved one is the first row.
		assertEquals("Kiran", db.getAllEmergencyContacts().get(0).getContact_name());

		list = start(ActivityEmergencyContacts.class, new Intent(ctx, ActivityEmergencyContacts.class));
		row((RecyclerView) list.findViewById(R.id.rv_emergency_contacts), 0).findViewById(R.id.iv_edit).performClick();
		ActivityAddEmergencyContacts edit = next(list, ActivityAddEmergencyContacts.class);
		// Only the phone changes; a single row afterwards shows the edit replaced the contact.
		type(edit, R.id.et_phone, "+91 98450 22222");
		edit.findViewById(R.id.bt_save).performClick();
		answer();
		List<EmergencyContact> contacts = db.getAllEmergencyContacts();
		assertEquals(1, contacts.size());
		assertEquals("+91 98450 22222", contacts.get(0).getContact_phone());

		// These two go only to the server; the next screen's download brings the shown count to
		// three with Kiran.
		for (String name : new String[] { "Lata", "Mohan" })
			assertTrue(rest.addEmergencycontact(params("contact_name", name, "contact_phone", "+91 90000 00000")));
		// Kept in a controller so this screen can later be paused and resumed in place.
		ActivityController<ActivityEmergencyContacts> shown = Robolectric.buildActivity(ActivityEmergencyContacts.class,
				new Intent(ctx, ActivityEmergencyContacts.class)).setup();
		final RecyclerView rows = (RecyclerView) shown.get().findViewById(R.id.rv_emergency_contacts);
		// The adapter stays null until the download has filled it.
		until(new Callable<Boolean>() { // the screen's download has ended
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3;
			}
		});
		// The form adds the fourth contact.
		shadowOf(shown.get()).clickMenuItem(R.id.action_add);
		ActivityAddEmergencyContacts fourth = next(shown.get(), ActivityAddEmergencyContacts.class);
		type(fourth, R.id.et_name, "Nisha");
		type(fourth, R.id.et_phone, "+91 90000 00000");
		fourth.findViewById(R.id.bt_save).performClick();
		answer();
		shown.pause().resume(); // back from the form
		// Once four contacts are stored, the resumed screen hides its add action.
		assertFalse(shown.get().mMenu.findItem(R.id.action_add).isVisible());
		// A freshly started list must hide add too; the wait covers the database reaching four and
		// the menu being built.
		final ActivityEmergencyContacts full = start(ActivityEmergencyContacts.class, new Intent(ctx, ActivityEmergencyContacts.class));
		until(new Callable<Boolean>() {
			public Boolean call() {
				return db.getAllEmergencyContacts().size() == 4 && full.mMenu != null && !full.mMenu.findItem(R.id.action_add).isVisible();
			}
		});

		// Deleting every tbl_contact row directly and then resuming the kept screen checks that it
		// reads the database again: the list is unset or empty and add is shown once more.
		db.getWritableDatabase().delete("tbl_contact", null, null); // none left
		shown.pause().resume();
		assertTrue(rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0);
		assertTrue(shown.get().mMenu.findItem(R.id.action_add).isVisible());
	}
}
