package com.obvatra.supertron.healthmemoirs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import healthserver.StandInServer;

/** What the job tests share: a new user signed up on the stand-in server, and ways to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobsTestBase {
	protected Context ctx;
	protected HMDatabaseHandler db;

	@Before
	public void signUp() {
		StandInServer.start(8080);
		ctx = RuntimeEnvironment.getApplication();
		HMUtils.deleteStatus = false; // as at a fresh app start (statics outlive a test)
		String n = String.valueOf(System.nanoTime());
		assertTrue(HMRestCallManager.getInstance(ctx).register_services(ctx, "t", "Asha", n + "@mail.in", "pw", n, ""));
		db = new HMDatabaseHandler(ctx);
		db.insertUserIntoProfile(ctx);
	}

	protected static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Starts the screen the given one asked for, checking it is of the expected class. */
	protected static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return start(c, i);
	}

	/** Idles the main looper while background tasks run, until the condition holds. */
	protected static void until(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (done.call()) return;
				if (System.currentTimeMillis() > end) fail("timed out");
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for the message dialog a save (or a long press) ends with; returns its text after pressing its first button. */
	protected static String answer() {
		final Object[] d = new Object[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				d[0] = ShadowDialog.getLatestDialog();
				return d[0] instanceof AlertDialog && ((AlertDialog) d[0]).isShowing();
			}
		});
		AlertDialog dialog = (AlertDialog) d[0];
		String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return text;
	}

	/** The row view at a list position, after laying the list out. */
	protected static View row(RecyclerView rv, int position) {
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 4000);
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Request fields for the signed-up user. */
	protected List<NameValuePair> params(String... kv) {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(ctx)));
		for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		return p;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
