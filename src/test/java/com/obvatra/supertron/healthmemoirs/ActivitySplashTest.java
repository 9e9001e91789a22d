/*
 * Robolectric tests that start the splash screen, let its delay pass on the main looper and check
 * which screen it launches: the welcome screen by default, the dashboard once the guest-mode
 * preference is set.
 */
package com.obvatra.supertron.healthmemoirs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the launcher, after its two seconds, reaches the screen the user's state calls for. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

	private String start() {
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		// Advances the looper 2.1 seconds, just past the two-second delay, so the delayed start
		// has run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		String reached = next.getComponent().getShortClassName();
		System.out.println("The splash reached " + reached);
		return reached;
	}

	@Test
	public void newUserReachesWelcome() {
		assertEquals(".ActivityWelcome", start());
	}

	@Test
	public void guestReachesDashboard() {
		HMUtils.setGuestModePref(RuntimeEnvironment.getApplication(), true);
		assertEquals(".ActivityDashboard", start());
	}
}
