/*
 * Checks for appointments due in the current minute and posts a notification for each one.
 * onStartCommand cancels any pending check and runs one at once. Each run then schedules the next
 * for the start of the following minute, so repeated starts never stack loops. The current minute
 * and weekday name go to the database query, which returns the matching alerts.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;

import com.obvatra.supertron.healthmemoirs.classtype.AppointmentAlertHelper;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
    Service Name : Appointment reminder (started by ActivityDashboard)
    Function     : Once a minute looks up the appointments whose reminder time is this minute
                   and posts a notification for each; tapping it opens the appointment
                   (ActivityAddAppointment, From = pushpage, the appointment in its Appopushmsg extra).
*/
public class AppointmentAlarmService extends Service {
	/**
	 * The Handler is created on the service's main thread, so the checks and their database reads
	 * run there.
	 */
	Handler handler = new Handler();
	Runnable check = new Runnable() {
		@Override
		public void run() {
			checkAppointments();
			// Waits until the next minute boundary. At 12345 ms past the minute it waits 60000 -
			// 12345 = 47655 ms, which keeps the checks aligned with the ":00" query times.
			handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS - System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing pending callbacks first keeps a second start from adding another loop.
		handler.removeCallbacks(check);
		handler.post(check);
		return START_STICKY;
	}

	private void checkAppointments() {
		Date now = new Date();
		// Seconds are fixed at 00. Locale.US keeps the digits and the weekday abbreviation, such
		// as "Mon", in English for the query.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.US).format(now);
		String day = new SimpleDateFormat("EEE", Locale.US).format(now);
		for (AppointmentAlertHelper appo : new HMDatabaseHandler(this).getAllAppointmentAlerts(time, day)) {
			notifyAppointment(appo);
		}
	}

	private void notifyAppointment(AppointmentAlertHelper appo) {
		Intent intent = new Intent(this, ActivityAddAppointment.class);
		intent.putExtra("From", "pushpage");
		intent.putExtra("Appopushmsg", appo.getMedi_type() + ";" + appo.getAppo_id());
		intent.putExtra("member_id", appo.getProf_id());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Appointment ids must be numeric. The same id keys both the PendingIntent and the
		// notification, so a repeat alert for one appointment replaces the earlier one.
		int id = Integer.parseInt(appo.getAppo_id());
		PendingIntent pending = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Doctor appointments show the doctor's name, and any other type shows the clinic.
		String with = "doc".equals(appo.getMedi_type()) ? appo.getDoc_name() : appo.getAppo_clinic();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist from Android 8.0. Creating the channel again on each alert
		// leaves an existing one unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("appointments", "Appointments", NotificationManager.IMPORTANCE_HIGH));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "appointments")
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(appo.getAppo_title() + " - " + with)
				.setContentText("For " + appo.getProf_name() + " At " + appo.getAppo_location())
				.setContentIntent(pending)
				.setAutoCancel(true);
		manager.notify("appointment", id, builder.build());
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(check);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
