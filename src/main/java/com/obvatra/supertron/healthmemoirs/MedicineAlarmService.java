package com.obvatra.supertron.healthmemoirs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Placeholder until the reminder is written.
public class MedicineAlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
