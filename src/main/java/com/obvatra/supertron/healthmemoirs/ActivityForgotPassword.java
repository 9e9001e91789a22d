/*
 * Lets the user request a password reset by entering a username and sending it to the server.
 * Pressing submit with non-empty text starts ForgotPwd, which shows a progress dialog, posts the
 * device id, device type and username through forgotPwd, and then shows whatever message was saved
 * in the generic message preference during that request.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityForgotPassword extends AppCompatActivity implements View.OnClickListener
{
    private EditText et_forgot;
    Context context;
    private Button bt_submit;
    /**
     * Made once in onCreate and reused by every ForgotPwd run.
     */
    private ProgressDialog pDialog1;
    private String st_forgot;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pDialog1 = new ProgressDialog(this);
        initializeViews();
    }

    private void initializeViews()
    {
        et_forgot = (EditText)findViewById(R.id.et_forgot);
        bt_submit = (Button)findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blank, menu);
        return true;
    }

    @Override
    public void onClick(View v)
    {
        if(v==bt_submit)
        {
            // Empty or blank input does nothing and shows no message.
            if(!et_forgot.getText().toString().trim().isEmpty())
            {
                st_forgot = et_forgot.getText().toString().trim();
                new ForgotPwd().execute();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            //respond to menu item selection
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    class ForgotPwd extends AsyncTask<String, String, String>
    {
        boolean flag = false;

        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }

        protected String doInBackground(String... args) {
            try {
                // Stores the no-connection message first so the dialog shown afterwards holds only
                // text from this request, or that message.
                HMUtils.setGenericPreferences(context,getString(R.string.msg_internet));
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("device_id",HMUtils.getdeviceid(context)));
                params.add(new BasicNameValuePair("device_type","A"));
                params.add(new BasicNameValuePair("username",st_forgot));
                Log.d("values_posted",params.toString());
                flag=HMRestCallManager.getInstance(context).forgotPwd(params);
            }
            catch (Exception ex)
            {

            }
            return null;
        }
        protected void onPostExecute(String file_url)
        {
            // The result message is shown only while the dialog is still open, and dismissing it
            // comes first.
            if (pDialog1.isShowing())
            {
                pDialog1.dismiss();
                  HMUtils.showdeleted(context, HMUtils.getGenericMsgPreferences(context));
            }
        }
    }
}
