/*
 * Adds or edits one insurance policy. onCreate picks the mode from the "From" extra and, for
 * edits, fills nine text fields and the document preview from the local table. Tapping the
 * document image opens an image picker whose first result becomes the upload URI. Save gathers the
 * fields, requires a company name and a connection, then runs AddInsurance, which posts a new or
 * edited policy. When the server status is "1", AddInsurance chains DownloadInsurance to fetch the
 * list again into the local table; every path ends with the progress dialog dismissed and the
 * stored result message shown.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.obvatra.supertron.healthmemoirs.classtype.Insurancelist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
    Screen Name : Add Insurance
    Function    : 1.Add a new insurance policy (R.string.from = add_insurance).
                  2.Edit a policy ("From" = insadapter, "insuranceid"), prefilled from the local table.
                  Saved to the server with its document image, then the policy list is downloaded again.
*/
public class ActivityAddInsurance extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    Context context;
    HMDatabaseHandler db;
    ConnectionDetector cd;
    ProgressDialog pDialog1;
    private EditText et_company, et_policy_name, et_policy_no, et_plan, et_sum_assured, et_premium,
            et_frequency, et_agent_name, et_agent_mobile;
    private ImageView iv_document;
    private Button bt_save;
    private String st_company, st_policy_name, st_policy_no, st_plan, st_sum_assured, st_premium,
            st_frequency, st_agent_name, st_agent_mobile;
    /**
     * filename stays "" until an image is picked, so saving without picking one sends "" for the
     * document, even in edit mode.
     */
    String from, ids, filename = "";
    List<Insurancelist> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_insurance);
        context = this;
        cd = new ConnectionDetector(context);
        db = new HMDatabaseHandler(context);
        initializeViews();
        // The mode key here is the literal "From"; the intent must carry extras, or getExtras()
        // returns null and this throws.
        from = getIntent().getExtras().getString("From");
        if ("insadapter".equals(from)) {
            // "insuranceid" identifies the policy both for the local lookup and as the last
            // argument of the edit request.
            ids = getIntent().getExtras().getString("insuranceid");
            prepareeditvalues();
        }
    }

    private void initializeViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pDialog1 = new ProgressDialog(context);
        et_company = (EditText) findViewById(R.id.et_company);
        et_policy_name = (EditText) findViewById(R.id.et_policy_name);
        et_policy_no = (EditText) findViewById(R.id.et_policy_no);
        et_plan = (EditText) findViewById(R.id.et_plan);
        et_sum_assured = (EditText) findViewById(R.id.et_sum_assured);
        et_premium = (EditText) findViewById(R.id.et_premium);
        et_frequency = (EditText) findViewById(R.id.et_frequency);
        et_agent_name = (EditText) findViewById(R.id.et_agent_name);
        et_agent_mobile = (EditText) findViewById(R.id.et_agent_mobile);
        iv_document = (ImageView) findViewById(R.id.iv_document);
        bt_save = (Button) findViewById(R.id.bt_save);
        iv_document.setOnClickListener(this);
        bt_save.setOnClickListener(this);
    }

    private void prepareeditvalues() {
        // get(0) needs at least one local row for ids; an empty list throws.
        listData = db.getAllInsurancebyid(ids);
        Insurancelist ins = listData.get(0);
        et_company.setText(ins.getInsurance_co_name());
        et_policy_name.setText(ins.getInsurance_policy_name());
        et_policy_no.setText(ins.getInsurance_policy_no());
        et_plan.setText(ins.getInsurance_plan());
        et_sum_assured.setText(ins.getInsurance_sum_assured());
        et_premium.setText(ins.getInsurance_premium());
        et_frequency.setText(ins.getInsurance_frequency());
        et_agent_name.setText(ins.getInsurance_agent_name());
        et_agent_mobile.setText(ins.getInsurance_mobile());
        // The image is loaded only when its URL is non-null and non-empty; the text fields are set
        // unconditionally.
        if (ins.getImg_url() != null && !ins.getImg_url().isEmpty()) {
            Glide.with(context).load(ins.getImg_url()).into(iv_document);
        }
    }

    @Override
    public void onClick(View v) {
        // Two independent identity checks against the only two views given this listener, so at
        // most one runs.
        if (v == iv_document) {
            ImagePickerActivity.setConfig(new Config());
            startActivityForResult(new Intent(this, ImagePickerActivity.class), INTENT_REQUEST_GET_IMAGES);
        }
        if (v == bt_save) {
            getAllData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both the result code and the request code must match; a cancelled picker changes
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_REQUEST_GET_IMAGES) {
            ArrayList<Uri> image_uris = intent.getParcelableArrayListExtra("image_uris");
            if (image_uris != null && image_uris.size() > 0) {
                // Only the first selected image is kept and previewed.
                filename = image_uris.get(0).toString();
                Glide.with(context).load(filename).into(iv_document);
            }
        }
    }

    private void getAllData() {
        st_company = et_company.getText().toString().trim();
        st_policy_name = et_policy_name.getText().toString().trim();
        st_policy_no = et_policy_no.getText().toString().trim();
        st_plan = et_plan.getText().toString().trim();
        st_sum_assured = et_sum_assured.getText().toString().trim();
        st_premium = et_premium.getText().toString().trim();
        st_frequency = et_frequency.getText().toString().trim();
        st_agent_name = et_agent_name.getText().toString().trim();
        st_agent_mobile = et_agent_mobile.getText().toString().trim();
        // While offline the internet message wins even when the company is empty; the company is
        // the only required field, and the other eight may be empty.
        if (cd.isConnected()) {
            if (!st_company.isEmpty()) {
                new AddInsurance().execute();
            } else {
                HMUtils.showToastShort(context, "Please Enter Insurance Company");
            }
        } else {
            HMUtils.showToastShort(context, getResources().getString(R.string.msg_internet));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * flag is set in doInBackground and read in onPostExecute, which AsyncTask runs after it on
     * the UI thread.
     */
    class AddInsurance extends AsyncTask<String, String, String> {
        boolean flag = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            // The dialog cannot be cancelled, so the form cannot be edited or left while the save
            // and refresh run.
            pDialog1.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Clears the shared result message that both tasks show when they finish.
                HMUtils.setGenericPreferences(context, "");
                HMRestCallManager.getInstance(context);
                String response;
                // Takes the same arguments as the add call plus ids at the end; "A" and the empty
                // string are passed unchanged in both calls.
                if ("insadapter".equals(from)) {
                    response = HMRestCallManager.post_insurance_edit(context, HMUtils.getdeviceid(context), "A",
                            HMUtils.get_memIdPreference(context).trim(), "", st_company, st_policy_name, st_policy_no,
                            st_plan, st_sum_assured, st_premium, st_frequency, st_agent_name, st_agent_mobile, filename, ids);
                } else {
                    response = HMRestCallManager.post_insurance(context, HMUtils.getdeviceid(context), "A",
                            HMUtils.get_memIdPreference(context).trim(), "", st_company, st_policy_name, st_policy_no,
                            st_plan, st_sum_assured, st_premium, st_frequency, st_agent_name, st_agent_mobile, filename);
                }
                // A status other than "1", a null or malformed response, or any other exception
                // leaves flag false.
                flag = new JSONObject(response).getString("status").equals("1");
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (flag) {
                // On success the dialog stays open, and DownloadInsurance closes it.
                new DownloadInsurance().execute();
            } else {
                pDialog1.dismiss();
                HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
            }
        }
    }

    public class DownloadInsurance extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The local list is replaced only when the download reports success.
            if (HMRestCallManager.getInstance(context).download_insurance()) {
                db.insertinsurancelist();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Always closes the dialog, whether the refresh succeeded or not.
            pDialog1.dismiss();
            HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
        }
    }
}
