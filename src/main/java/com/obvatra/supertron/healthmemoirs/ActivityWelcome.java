/*
 * Sign up or log in. Register posts name, email, mobile and password through register_services,
 * log in posts username and password through login; both store the user in the preferences as the
 * REST code does. On success the registered flag read by the splash and the dashboard download flag
 * are set, the help text is fetched, and a new user goes to ActivityOffers, a returning one to
 * ActivityDashboard. On failure the server's message is shown. Links lead to ActivityForgotPassword
 * and to the intro tour (guest mode).
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

public class ActivityWelcome extends AppCompatActivity implements View.OnClickListener {
    Context context;
    ConnectionDetector cd;
    ProgressDialog pDialog;
    private EditText et_name, et_email, et_mobile, et_password, et_username, et_login_password;
    private Button bt_register, bt_login;
    private TextView tv_forgot, tv_tour;
    /**
     * st_password is shared: registration and login each overwrite it from their own field before
     * starting Register.
     */
    private String st_name, st_email, st_mobile, st_password, st_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = this;
        cd = new ConnectionDetector(context);
        pDialog = new ProgressDialog(context);
        initializeViews();
    }

    private void initializeViews() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_email = (EditText) findViewById(R.id.et_email);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_password = (EditText) findViewById(R.id.et_password);
        et_username = (EditText) findViewById(R.id.et_username);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        bt_register = (Button) findViewById(R.id.bt_register);
        bt_login = (Button) findViewById(R.id.bt_login);
        tv_forgot = (TextView) findViewById(R.id.tv_forgot);
        tv_tour = (TextView) findViewById(R.id.tv_tour);
        bt_register.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        tv_forgot.setOnClickListener(this);
        tv_tour.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == bt_register) {
            st_name = et_name.getText().toString().trim();
            st_email = et_email.getText().toString().trim();
            st_mobile = et_mobile.getText().toString().trim();
            st_password = et_password.getText().toString().trim();
            // All four fields are required. Trimming first means input of only spaces counts as
            // empty.
            if (st_name.isEmpty() || st_email.isEmpty() || st_mobile.isEmpty() || st_password.isEmpty()) {
                HMUtils.showToastShort(context, "Please fill all the fields");
            } else if (cd.isConnected()) {
                // true selects registration in the task; the login branch below passes false.
                new Register(true).execute();
            } else {
                HMUtils.showToastShort(context, "Internet Connection Required");
            }
        }
        if (v == bt_login) {
            st_username = et_username.getText().toString().trim();
            st_password = et_login_password.getText().toString().trim();
            if (st_username.isEmpty() || st_password.isEmpty()) {
                HMUtils.showToastShort(context, "Please enter username and password");
            } else if (cd.isConnected()) {
                new Register(false).execute();
            } else {
                HMUtils.showToastShort(context, "Internet Connection Required");
            }
        }
        if (v == tv_forgot) {
            startActivity(new Intent(context, ActivityForgotPassword.class));
        }
        // finish removes this screen, so Back from the tour does not return to it.
        if (v == tv_tour) {
            startActivity(new Intent(context, ActivityIntro.class));
            finish();
        }
    }

    /**
     * Registers (newuser) or logs in, then fetches the help text; on success goes on to
     * ActivityOffers (new user) or ActivityDashboard.
     */
    class Register extends AsyncTask<String, String, String> {
        /**
         * flag carries the server result to onPostExecute. newuser picks the request in
         * doInBackground and the next screen afterwards.
         */
        boolean flag = false;
        boolean newuser;

        Register(boolean newuser) {
            this.newuser = newuser;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Please Wait");
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            try {
                // Empties the shared message preference before the request. A failure then shows
                // what that preference holds after the call.
                HMUtils.setGenericPreferences(context, "");
                // The device's push registration id is sent with both the register request and the
                // login request.
                String devicetoken = GCMRegistrar.getRegistrationId(context);
                if (newuser) {
                    flag = HMRestCallManager.getInstance(context).register_services(context, devicetoken,
                            st_name, st_email, st_password, st_mobile, "");
                } else {
                    flag = HMRestCallManager.getInstance(context).login(context, devicetoken,
                            st_username, st_password, "");
                }
                // The follow-up download runs only after a successful register or login, and its
                // return value does not change flag.
                if (flag) {
                    HMRestCallManager.getInstance(context).download_login_number(context);
                }
            } catch (Exception ex) {

            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // These preferences are written only on success, in the UI callback, before the next
            // screen starts.
            if (flag) {
                HMUtils.setGCMPreferences(context, true);
                HMUtils.setGuestModePref(context, false);
                HMUtils.setDashDownload(context, true);
                // A new account goes to ActivityOffers and an existing one straight to the
                // dashboard. finish removes this screen in both cases.
                if (newuser) {
                    startActivity(new Intent(context, ActivityOffers.class));
                } else {
                    startActivity(new Intent(context, ActivityDashboard.class));
                }
                finish();
            } else {
                // On failure the user stays on this screen and sees the message that the request
                // left stored.
                HMUtils.showdeleted(context, HMUtils.getGenericMsgPreferences(context));
            }
        }
    }
}
