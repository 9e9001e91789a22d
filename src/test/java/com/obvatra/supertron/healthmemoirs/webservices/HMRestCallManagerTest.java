/*
 * Each test registers a new account through the shared client, which leaves the member id in
 * preferences for later calls. The download methods fill the static maps in HMHashmapUtils, and
 * the assertions read those maps.
 */
package com.obvatra.supertron.healthmemoirs.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvatra.supertron.healthmemoirs.classtype.Appointments;
import com.obvatra.supertron.healthmemoirs.helperclass.HMHashmapUtils;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import healthserver.StandInServer;

// The app's own REST client against the stand-in server: an account round trip and an add-then-list round trip.
@RunWith(RobolectricTestRunner.class)
public class HMRestCallManagerTest {

	private Application app;
	private HMRestCallManager rest;

	@Before
	public void setUp() {
		// Every call goes to the server on port 8080.
		StandInServer.start(8080);
		app = RuntimeEnvironment.getApplication();
		rest = HMRestCallManager.getInstance(app);
	}

	private String register() {
		// nanoTime makes the email and the phone number different on every call, so registering
		// never reuses an account.
		String email = "asha" + System.nanoTime() + "@example.in";
		assertTrue(rest.register_services(app, "token", "Asha", email, "secret", "+91" + System.nanoTime(), ""));
		return email;
	}

	@Test
	public void registerThenLogin() {
		String email = register();
		String userId = HMUtils.get_memIdPreference(app);
		assertFalse(userId.isEmpty());

		// A wrong password must fail before the right one is tried; after that, login should
		// restore the same member id and name that registration stored.
		assertFalse(rest.login(app, "token", email, "wrong", ""));
		assertTrue(rest.login(app, "token", email, "secret", ""));
		assertEquals(userId, HMUtils.get_memIdPreference(app));
		assertEquals("Asha", HMUtils.getName(app));
	}

	@Test
	public void addedAppointmentComesBackInTheList() {
		register();
		String userId = HMUtils.get_memIdPreference(app);
		List<NameValuePair> doctor = new ArrayList<NameValuePair>();
		doctor.add(new BasicNameValuePair("user_id", userId));
		doctor.add(new BasicNameValuePair("doc_name", "Dr. Rao"));
		assertTrue(rest.addDoctors(doctor));
		rest.download_doctors();
		// The account is new, so the test takes the first doctor in the map as the one it just
		// added.
		String docId = HMHashmapUtils.m_Doctors_Map.keySet().iterator().next();

		List<NameValuePair> appo = new ArrayList<NameValuePair>();
		appo.add(new BasicNameValuePair("user_id", userId));
		appo.add(new BasicNameValuePair("profile_id", HMUtils.get_profileidPreference(app)));
		appo.add(new BasicNameValuePair("appo_title", "Check-up"));
		appo.add(new BasicNameValuePair("appo_date", "2024-05-01 10:00:00"));
		appo.add(new BasicNameValuePair("appo_type", "doc"));
		appo.add(new BasicNameValuePair("appo_doctor_id", docId));
		assertTrue(rest.addAppoinments(appo));
		rest.download_appoinments();

		Appointments a = HMHashmapUtils.m_Appointments_Map.values().iterator().next();
		assertEquals("Check-up", a.getAppo_title());
		// The listed appointment should carry the doctor's name, looked up from appo_doctor_id.
		assertEquals("Dr. Rao", a.getDoc_name());
		assertTrue(HMHashmapUtils.m_Doctors_Map.containsKey(docId)); // the appointment refresh keeps the doctors
	}
}
