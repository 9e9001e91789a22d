/*
 * Adds or edits one expense record. onCreate reads the launch mode from the intent extras and, in
 * edit mode, fills the form from the locally stored expense. The date button and the invoice image
 * open a date picker and an image picker, and their results come back onto the form. Save reads
 * the fields into the st_ strings and, when online with a title, runs AddExpense, which posts
 * either a new or an edited expense with the chosen image URI. On a status of "1" it chains
 * DownloadExpense to fetch the list again and rewrite the local table; both paths end by
 * dismissing the shared progress dialog and showing the stored result message.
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
import com.obvatra.supertron.healthmemoirs.classtype.ExpenseList;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
    Screen Name : Add Expense
    Function    : 1.Add a new expense ("From" = expenselist).
                  2.Edit an expense (R.string.from = adapter, "member_id" = expense id), prefilled
                  from the local table. Saved to the server with its invoice photo, then the
                  expense list is downloaded again.
*/
public class ActivityAddExpenseTracker extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Request code given to the image picker and checked again in onActivityResult, so results for
     * other requests are ignored.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    Context context;
    HMDatabaseHandler db;
    ConnectionDetector cd;
    ProgressDialog pDialog1;
    private EditText et_title, et_amount, et_notes;
    private Button bt_date, bt_save;
    private ImageView iv_invoice;
    private String st_title, st_amount, st_notes, st_date;
    /**
     * filename holds the URI string of the picked image, or "" when none was picked on this
     * screen, so an edit that picks no new image sends "".
     */
    String from, ids, filename = "";
    List<ExpenseList> listData = new ArrayList<>();
    /**
     * Captured once when the activity is created; the date picker always opens on that day, not on
     * the date already shown on the button.
     */
    private Calendar now = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense_tracker);
        context = this;
        cd = new ConnectionDetector(context);
        db = new HMDatabaseHandler(context);
        initializeViews();
        // The launching intent must carry extras, or getExtras() returns null and this throws; the
        // literal is compared first, so a missing or different "from" value simply means add mode.
        from = getIntent().getExtras().getString(getString(R.string.from));
        if ("adapter".equals(from)) {
            // In edit mode "member_id" carries the expense id, which is used both to load the
            // local row and as the last argument of the edit request.
            ids = getIntent().getExtras().getString("member_id");
            prepareeditvalues();
        }
    }

    private void initializeViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pDialog1 = new ProgressDialog(context);
        et_title = (EditText) findViewById(R.id.et_title);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_notes = (EditText) findViewById(R.id.et_notes);
        bt_date = (Button) findViewById(R.id.bt_date);
        iv_invoice = (ImageView) findViewById(R.id.iv_invoice);
        bt_save = (Button) findViewById(R.id.bt_save);
        bt_date.setOnClickListener(this);
        iv_invoice.setOnClickListener(this);
        bt_save.setOnClickListener(this);
    }

    private void prepareeditvalues() {
        // Expects at least one local row for ids; an empty result makes get(0) throw.
        listData = db.getAllExpenseByID(ids);
        ExpenseList exp = listData.get(0);
        et_title.setText(exp.getExp_invoice_title());
        et_amount.setText(exp.getExp_amount());
        et_notes.setText(exp.getExp_notes());
        // The date is shown only when it is present and does not contain "0002"; only the part
        // before the first space is formatted, which drops any time portion.
        if (exp.getExp_invoice_date() != null && !exp.getExp_invoice_date().isEmpty() && !exp.getExp_invoice_date().contains("0002")) {
            bt_date.setText(HMUtils.getFormattedDate10(exp.getExp_invoice_date().split(" ")[0]));
        }
        // The literal text "null" is treated the same as no image, so Glide is not asked to load
        // it.
        if (exp.getExp_invoice() != null && !exp.getExp_invoice().isEmpty() && !exp.getExp_invoice().equals("null")) {
            Glide.with(context).load(exp.getExp_invoice()).into(iv_invoice);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by identity; only these three views have this
        // listener, so at most one branch runs.
        if (v == bt_date) {
            DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            // Capping the picker at today keeps dates after today from being chosen.
            dpd.setMaxDate(Calendar.getInstance());
            dpd.show(getFragmentManager(), "Datepickerdialog");
        }
        if (v == iv_invoice) {
            ImagePickerActivity.setConfig(new Config());
            startActivityForResult(new Intent(this, ImagePickerActivity.class), INTENT_REQUEST_GET_IMAGES);
        }
        if (v == bt_save) {
            getAllData();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so month index 2 and day 5 of year Y give the unpadded text
        // "Y-3-5" before formatting.
        bt_date.setText(HMUtils.getFormattedDate10(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the first URI is kept when several images come back; a cancelled picker leaves
        // filename and the preview unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_REQUEST_GET_IMAGES) {
            ArrayList<Uri> image_uris = intent.getParcelableArrayListExtra("image_uris");
            if (image_uris != null && image_uris.size() > 0) {
                filename = image_uris.get(0).toString();
                Glide.with(context).load(filename).into(iv_invoice);
            }
        }
    }

    private void getAllData() {
        st_title = et_title.getText().toString().trim();
        st_amount = et_amount.getText().toString().trim();
        st_notes = et_notes.getText().toString().trim();
        // The button text is the only place the chosen date is kept, so it is converted back to
        // the database format here.
        st_date = HMUtils.getFormattedDate_Databaseformat(bt_date.getText().toString().trim());
        // Connectivity is checked before the title, so the title message never appears while
        // offline; the title is the only required field.
        if (cd.isConnected()) {
            if (!st_title.isEmpty()) {
                new AddExpense().execute();
            } else {
                HMUtils.showToastShort(context, "Please Enter Invoice Title");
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
     * flag is written on the worker thread in doInBackground and read in onPostExecute, which
     * AsyncTask runs afterwards on the UI thread.
     */
    class AddExpense extends AsyncTask<String, String, String> {
        boolean flag = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            // The dialog cannot be cancelled, so it covers the form until this task fails or
            // DownloadExpense finishes.
            pDialog1.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Clears the shared result message that onPostExecute and DownloadExpense later
                // display.
                HMUtils.setGenericPreferences(context, "");
                // Its return value is unused; the post calls below are static.
                HMRestCallManager.getInstance(context);
                String response;
                if ("adapter".equals(from)) {
                    response = HMRestCallManager.post_expense_trackeredit(context, HMUtils.getdeviceid(context), st_date,
                            HMUtils.get_memIdPreference(context).trim(), st_title, st_amount, st_notes, filename, ids);
                } else {
                    response = HMRestCallManager.post_expense_tracker(context, HMUtils.getdeviceid(context), st_date,
                            HMUtils.get_memIdPreference(context).trim(), st_title, st_amount, st_notes, filename);
                }
                // Any exception, including one from a null or non-JSON response or a missing
                // "status" key, is caught and leaves flag false, which sends control to the
                // failure branch.
                flag = new JSONObject(response).getString("status").equals("1");
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (flag) {
                // On success the progress dialog stays up, and DownloadExpense dismisses it after
                // the refresh.
                new DownloadExpense().execute();
            } else {
                pDialog1.dismiss();
                HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
            }
        }
    }

    public class DownloadExpense extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The local table is rewritten only when the download reports success; otherwise the
            // old rows stay.
            if (HMRestCallManager.getInstance(context).download_expenselist()) {
                db.insertExpense(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs whether or not the download succeeded, so the dialog always closes.
            pDialog1.dismiss();
            HMUtils.showResultDialog(context, HMUtils.getGenericMsgPreferences(context));
        }
    }
}
