/*
 * Keeps a minute-aligned loop running on the service's Handler. Each pass reads the doses due now
 * from HMDatabaseHandler and posts them, then schedules the next pass for the start of the
 * following minute. onStartCommand restarts the loop and onDestroy stops it.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;

import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * Started by the dashboard: at the start of every minute looks up the doses due at this time
 * (getMediandProfile1) and posts one notification per medicine: "Take <name> <dosage> for <member>".
 */
public class MedicineAlarmService extends Service {

    Handler handler = new Handler();
    Runnable check = new Runnable() {
        @Override
        public void run() {
            notifyDoses();
            // Waits until the next whole minute: at 12,345 ms past the minute the delay is 60,000
            // - 12,345 = 47,655 ms, and exactly on the boundary it is a full 60,000.
            handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS - System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Dropping any queued pass first keeps repeated start commands from running two loops that
        // would each notify every minute.
        handler.removeCallbacks(check);
        check.run();
        return START_STICKY;
    }

    void notifyDoses() {
        Date now = new Date();
        // Locale.ENGLISH keeps the weekday name, e.g. "Monday", in English whatever the device
        // language.
        String time = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(now);
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("medicine", "Medicine alerts", NotificationManager.IMPORTANCE_HIGH));
        }
        for (Medicinelist m : new HMDatabaseHandler(this).getMediandProfile1(time, day)) {
            String text = "Take " + m.getMed_name() + " " + m.getMed_dosage().replace("-", " ").trim() + " for " + m.getProf_name();
            // The notification id comes from the medicine id, so a new notification for the same
            // medicine replaces the earlier one; Integer.parseInt needs that id to be numeric.
            nm.notify(Integer.parseInt(m.getMed_id()), new NotificationCompat.Builder(this, "medicine")
                    .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(m.getMed_type())
                    .setContentText(text).setAutoCancel(true).build());
        }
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
