package com.obvatra.supertron.healthmemoirs;

import android.support.v7.app.AppCompatActivity;

// Placeholder until its screen is written.
public class ActivityWelcome extends AppCompatActivity {
}
