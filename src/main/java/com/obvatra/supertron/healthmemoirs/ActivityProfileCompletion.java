/*
 * Profile-completion checklist: the five steps stored by the REST calls (set_memProfile, Doctor,
 * Medication, Prescription, HC) and the percentage. Each row opens its step with "From" =
 * profile_completion; the step screens come back here with R.string.from naming the step just
 * done (add_profile, add_doc, add_presc, add_bp). At 100 % the discount coupon stored from the
 * disc_* values is shown.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

public class ActivityProfileCompletion extends AppCompatActivity implements View.OnClickListener {
    Context context;
    /**
     * onClick compares each row view by identity to choose which step screen to open.
     */
    private TextView tv_percent, tv_profile, tv_doctor, tv_medication, tv_prescription, tv_hc, tv_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_completion);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        tv_profile = (TextView) findViewById(R.id.tv_profile);
        tv_doctor = (TextView) findViewById(R.id.tv_doctor);
        tv_medication = (TextView) findViewById(R.id.tv_medication);
        tv_prescription = (TextView) findViewById(R.id.tv_prescription);
        tv_hc = (TextView) findViewById(R.id.tv_hc);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_profile.setOnClickListener(this);
        tv_doctor.setOnClickListener(this);
        tv_medication.setOnClickListener(this);
        tv_prescription.setOnClickListener(this);
        tv_hc.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are read again on every resume, so the marks and percentage reflect a step that
        // was just finished on the screen closed before this one.
        tv_percent.setText(HMUtils.get_memPercentage(context) + " %");
        tv_profile.setText("Add your details" + (HMUtils.get_memProfile(context) ? " - Done" : ""));
        tv_doctor.setText("Add a doctor" + (HMUtils.get_memDoctor(context) ? " - Done" : ""));
        tv_medication.setText("Add a medication" + (HMUtils.get_memMedication(context) ? " - Done" : ""));
        tv_prescription.setText("Add a prescription" + (HMUtils.get_memPrescription(context) ? " - Done" : ""));
        tv_hc.setText("Add a blood pressure reading" + (HMUtils.get_memHC(context) ? " - Done" : ""));
        // The coupon appears only when the stored percentage is exactly 100. Any other value hides
        // it.
        if (HMUtils.get_memPercentage(context) == 100) {
            // Built from four stored coupon values. For example, code X, amount 10, target Y and
            // validity Z read "Coupon X: 10 off Y, valid Z".
            tv_coupon.setText("Coupon " + HMUtils.get_disc_codePreference(context)
                    + ": " + HMUtils.get_disc_amountidPreference(context)
                    + " off " + HMUtils.get_disc_forPreference(context)
                    + ", valid " + HMUtils.get_disc_validPreference(context));
            tv_coupon.setVisibility(View.VISIBLE);
        } else {
            tv_coupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for a view not listed below, and then nothing is started.
        Intent intent = null;
        if (v == tv_profile) {
            intent = new Intent(context, ActivityUserDetails.class);
        } else if (v == tv_doctor) {
            intent = new Intent(context, ActivityAddDoc.class);
        } else if (v == tv_medication || v == tv_prescription) {
            intent = new Intent(context, ActivityAddPrescription.class);
        } else if (v == tv_hc) {
            intent = new Intent(context, ActivityAddStatisticsBloodPressure.class);
        }
        if (intent != null) {
            // Every step screen receives the same "From" value, which names this checklist.
            intent.putExtra("From", getString(R.string.profile_completion));
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back and returns to the previous screen.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
