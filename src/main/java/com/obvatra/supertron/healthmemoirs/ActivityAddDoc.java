/*
 * Collects a doctor's details in a form, checks the name and speciality, and posts them to the web
 * service through HMRestCallManager.addDoctors on a background task. When started with From set to
 * "adapter", it first fills the form from the local database record for member_id and adds that id
 * to the post as doc_id. After a successful post, DownloadDoctorlist fetches the doctor list again
 * and stores it through HMDatabaseHandler.insertDoctor, then either opens the profile completion
 * screen or shows a stored message. AddDoctor shows the progress dialog pDialog1, and whichever
 * task ends the chain dismisses it.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActivityAddDoc extends AppCompatActivity implements
		View.OnClickListener {
	Context context;
	HMDatabaseHandler db;
	private Button bt_done, bt_skip;
	private EditText et_doc_name, et_doc_speciality, et_doc_qualification,
			et_doc_phone_per, et_doc_phone_work, et_doc_clinic, et_doc_notes;
	private String st_doc_name, st_doc_speciality, st_doc_qualification,
			st_doc_phone_per, st_doc_phone_work, st_doc_clinic, st_doc_notes;
	ProgressDialog pDialog1;
	ConnectionDetector cd;
	/**
	 * from is the caller tag read from the intent, and ids is the record id, used only in edit
	 * mode.
	 */
	String from, ids;
	/**
	 * Holds the record read back for editing, and only index 0 is ever read.
	 */
	List<Doctor> listData = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_doctor);
		context = this;
		cd = new ConnectionDetector(context);
		db = new HMDatabaseHandler(context);
		initializeViews();
		// The "From" extra must be present, since equals is called on it directly.
		from = getIntent().getExtras().getString("From");
		if (from.equals("adapter")) {
			ids = getIntent().getExtras().getString("member_id");
			prepareeditvalues();
		}
	}

	/**
	 * Copies each non-blank field of the first matching record into its input and moves the cursor
	 * to the end. An empty result makes get(0) throw. Because initializeViews runs first, a blank
	 * field keeps its default: a blank phone leaves "+91 ".
	 */
	private void prepareeditvalues() {
		if (listData.size() > 0)
			listData.clear();
		listData = db.getAllDoctorsByid(ids);
		if (!listData.get(0).getDoc_name().trim().isEmpty()) {
			et_doc_name.setText(listData.get(0).getDoc_name());
			et_doc_name.setSelection(et_doc_name.getText().length());
		}
		// Unlike the other fields, this check does not trim, so a value of only spaces is still
		// copied.
		if (!listData.get(0).getDoc_specialization().isEmpty()) {
			et_doc_speciality.setText(listData.get(0).getDoc_specialization());
			et_doc_speciality.setSelection(et_doc_speciality.getText().length());
		}
		// If the qualification getter returns null, trim throws, the exception is swallowed and
		// the field is left unchanged.
		try {
			if (!listData.get(0).getDoc_qualification().trim().isEmpty()) {
				et_doc_qualification.setText(listData.get(0).getDoc_qualification());
				et_doc_qualification.setSelection(et_doc_qualification.getText()
						.length());
			}
		} catch (Exception e) {
		}
		if (!listData.get(0).getDoc_phone().trim().isEmpty()) {
			et_doc_phone_per.setText(listData.get(0).getDoc_phone());
			et_doc_phone_per.setSelection(et_doc_phone_per.getText().length());
		}
		if (!listData.get(0).getDoc_additional_phones().trim().isEmpty()) {
			et_doc_phone_work.setText(listData.get(0).getDoc_additional_phones());
			et_doc_phone_work
					.setSelection(et_doc_phone_work.getText().length());
		}
		if (!listData.get(0).getDoc_clinic().trim().isEmpty()) {
			et_doc_clinic.setText(listData.get(0).getDoc_clinic());
			et_doc_clinic.setSelection(et_doc_clinic.getText().length());
		}
		if (!listData.get(0).getDoc_notes().trim().isEmpty()) {
			et_doc_notes.setText(listData.get(0).getDoc_notes());
			et_doc_notes.setSelection(et_doc_notes.getText().length());
		}
	}

	/**
	 * Fills in the prefixes "Dr. " and "+91 " with the cursor after them. getAllData relies on the
	 * trimmed "Dr." to detect a name field that was left untouched.
	 */
	private void initializeViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		et_doc_name = (EditText) findViewById(R.id.et_doc_name);
		et_doc_speciality = (EditText) findViewById(R.id.et_doc_speciality);
		et_doc_qualification = (EditText) findViewById(R.id.et_doc_qualification);
		et_doc_phone_per = (EditText) findViewById(R.id.et_doc_phone_per);
		et_doc_phone_work = (EditText) findViewById(R.id.et_doc_phone_work);
		et_doc_clinic = (EditText) findViewById(R.id.et_doc_clinic);
		et_doc_notes = (EditText) findViewById(R.id.et_doc_notes);
		pDialog1 = new ProgressDialog(context);
		et_doc_name.setText("Dr. ");
		et_doc_phone_per.setText("+91 ");
		et_doc_phone_work.setText("+91 ");
		et_doc_phone_work.setSelection(et_doc_phone_work.getText().length());
		et_doc_phone_per.setSelection(et_doc_phone_per.getText().length());
		et_doc_name.setSelection(et_doc_name.getText().length());
		bt_done = (Button) findViewById(R.id.bt_done);
		bt_skip = (Button) findViewById(R.id.bt_skip);
		bt_done.setOnClickListener(this);
		bt_skip.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so the toolbar shows only the up arrow.
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == bt_done) {
			getAllData();
		}
		if (v == bt_skip) {
			onBackPressed();
		}

	}

	/**
	 * Trims every input into the st_ fields that AddDoctor later posts, then checks the name, the
	 * speciality and the connection, in that order. A name left as "Dr. " trims to "Dr." and gives
	 * the name message. "Dr. A" with an empty speciality gives the speciality message.
	 */
	private void getAllData() {
		st_doc_name = et_doc_name.getText().toString().trim();
		st_doc_speciality = et_doc_speciality.getText().toString().trim();
		st_doc_qualification = et_doc_qualification.getText().toString().trim();
		st_doc_phone_per = et_doc_phone_per.getText().toString().trim();
		st_doc_phone_work = et_doc_phone_work.getText().toString().trim();
		st_doc_clinic = et_doc_clinic.getText().toString().trim();
		st_doc_notes = et_doc_notes.getText().toString().trim();
		if (!st_doc_name.isEmpty() && !st_doc_name.equals("Dr.")) {
			if (!st_doc_speciality.isEmpty()) {
				if (cd.isConnected()) {
					new AddDoctor().execute();
				} else {
					HMUtils.showToastShort(context,  getResources()
							.getString(R.string.msg_internet));
				}
			} else {
				HMUtils.showToastShort(context,
						"Please Enter Doctor's Speciality");
			}
		} else {
			HMUtils.showToastShort(context,
					"Please Enter Doctor's Name");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// The toolbar up arrow behaves exactly like the back button.
		case android.R.id.home:
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Runs only after a successful add. The local database is rewritten only when download_doctors
	 * reports success, but onPostExecute runs either way.
	 */
	public class DownloadDoctorlist extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (HMRestCallManager.getInstance(context).download_doctors()) {
				db.insertDoctor(context);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog1.isShowing()) {
				pDialog1.dismiss();
			}

			// Moves on to profile completion when the caller was that flow, and passes "add_doc"
			// as its from value.
			if (from.equals(getString(R.string.profile_completion))) {
				Intent intent = new Intent(context,
						ActivityProfileCompletion.class);
				intent.putExtra(getString(R.string.from), "add_doc");
				startActivity(intent);
			} else {
				// Otherwise shows the text held in the generic message preference, which AddDoctor
				// set to the msg_internet text before posting.
				HMUtils.showResultDialog(
						context,
						HMUtils.getGenericMsgPreferences(context));
			}

		}
	}

	/**
	 * flag starts false, so any failure before the REST call returns takes the error branch in
	 * onPostExecute.
	 */
	class AddDoctor extends AsyncTask<String, String, String> {
		boolean flag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog1.setMessage("Please Wait");
			pDialog1.setCancelable(false);
			pDialog1.setCanceledOnTouchOutside(false);
			pDialog1.show();
		}

		protected String doInBackground(String... args) {
			/* try catch block for catching remote exceptions */
			try {

				// Stores the internet message as the default result text, so a request that throws
				// still ends with a message in onPostExecute.
				HMUtils.setGenericPreferences(context, getString(R.string.msg_internet));
				/*
				 * building the List<NameValuePair> params for posting the
				 * request
				 */
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("device_id", HMUtils
						.getdeviceid(context)));
				params.add(new BasicNameValuePair("device_type", "A"));
				params.add(new BasicNameValuePair("user_id", HMUtils
						.get_memIdPreference(context).trim()));
				params.add(new BasicNameValuePair("doc_name", st_doc_name
						.trim()));
				params.add(new BasicNameValuePair("doc_specialization",
						st_doc_speciality.trim()));
				params.add(new BasicNameValuePair("doc_qualification",
						st_doc_qualification.trim()));
				params.add(new BasicNameValuePair("doc_clinic", st_doc_clinic
						.trim()));
				params.add(new BasicNameValuePair("doc_phone", st_doc_phone_per
						.trim()));
				params.add(new BasicNameValuePair("doc_additional_phones",
						st_doc_phone_work.trim()));
				params.add(new BasicNameValuePair("doc_notes", st_doc_notes
						.trim()));
				// Only edit mode sends doc_id, and the same endpoint receives both new and edited
				// doctors.
				if (from.equals("adapter")) {
					params.add(new BasicNameValuePair("doc_id", ids));
				}
				Log.d("values_posted", params.toString());
				// If any step above throws, flag stays false because the catch below swallows the
				// exception.
				flag = HMRestCallManager.getInstance(context).addDoctors(params);
			} catch (Exception e) {
				/* any exception while requesting data from the web service */
			}
			return null;
		}

		/* On success refresh the doctor list, otherwise dismiss the progress dialog */
		protected void onPostExecute(String file_url) {
			// On success the dialog stays open, and DownloadDoctorlist dismisses it once the list
			// is refreshed.
			if (flag) {
				new DownloadDoctorlist().execute();
			} else {
				pDialog1.dismiss();
				HMUtils.showResultDialog(
						context,
						HMUtils.getGenericMsgPreferences(context));
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Only calls the default behaviour, which finishes this activity and returns to the
		// caller.
		super.onBackPressed();
	}

}
