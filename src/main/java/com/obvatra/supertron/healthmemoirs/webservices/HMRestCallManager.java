/*
 * Wraps the app's calls to its REST backend. Endpoint URLs are built from string resources,
 * requests go out as form POSTs, multipart uploads or GETs, and fields from the JSON replies are
 * copied into HMUtils setters, IBSDataStore and the HMHashmapUtils collections. getInstance must
 * run first, because it stores a Context and the device id in static fields. The instance methods
 * read them, and so do the message-storing steps of the static uploads. Form posts go through
 * JSONParser.makeHttpRequest, list reloads through getJSONFromUrl, and uploads through an
 * AndroidMultiPartEntity sent with DefaultHttpClient. Many replies share one shape: status "1"
 * means success, msg goes to HMUtils.setGenericPreferences, and data.completed holds five
 * completion flags, a percentage and, at 100, eight disc_* discount fields.
 */
package com.obvatra.supertron.healthmemoirs.webservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.helperclass.AndroidMultiPartEntity;
import com.obvatra.supertron.healthmemoirs.helperclass.HMHashmapUtils;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.helperclass.IBSDataStore;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holder for the REST calls. Its instance methods take their context and device id from
 * the static fields that getInstance fills. The static upload methods build their URLs from their
 * own Context argument, but the msg-storing uploads still store the reply's message through
 * mContext1.
 */
public class HMRestCallManager {
	/**
	 * Created lazily on the first getInstance call and never replaced after that, so every caller
	 * shares one object.
	 */
	private static HMRestCallManager instance;
	/**
	 * Context from the most recent getInstance call. Every instance method builds its URL and
	 * stores its results through it, so it stays null until getInstance has run at least once.
	 */
	static Context mContext1;
	/**
	 * Device id from HMUtils.getdeviceid, refreshed on each getInstance call. GuestRegister,
	 * register_services and login send it as device_id; the download methods call getdeviceid
	 * again instead.
	 */
	static String devid;
	public static String response = null;
	/**
	 * Response stream of the latest getJSONFromUrl call, reset to null at the start of each call
	 * before the request is made.
	 */
	static InputStream is = null;
	/**
	 * Parsed reply shared by getJSONFromUrl, GuestRegister, register_services and login. Each of
	 * them overwrites it, so it only ever holds the latest of those replies.
	 */
	static JSONObject jObj = null;
	/**
	 * Raw body text of the latest getJSONFromUrl call. It stays the empty string when the request
	 * or the read fails.
	 */
	static String json = "";
	/**
	 * Set by addMedications from data.med_id before the reply's status is checked, so it holds
	 * whatever id the last medication reply carried.
	 */
	public static String med_id;

	/**
	 * Synchronized so that two threads cannot each create an instance. The instance is created
	 * once, but mContext1 and devid are overwritten on every call. The context passed most
	 * recently is therefore the one that all later instance methods, and the message stores of the
	 * static uploads, work through.
	 */
	public static synchronized HMRestCallManager getInstance(Context mContext) {

		if (instance == null) {
			instance = new HMRestCallManager();
		}

		mContext1 = mContext;
		devid = HMUtils.getdeviceid(mContext);

		return instance;

	}

	/**
	 * Issues a GET and parses the whole body as one JSON object. It returns null when the request,
	 * the read or the parse fails. The download_* methods depend on that null: calling
	 * getJSONArray on it throws, which lands them in their false branch.
	 */
	public static JSONObject getJSONFromUrl(String url) {
		is = null;
		// Resetting the shared fields keeps a failed call from returning the previous call's
		// object. With is left null the read step throws, json stays empty, and parsing empty text
		// fails, so null is returned.
		json = "";
		jObj = null;

		// Making HTTP request
		try {
			// A fresh client is made for each call. The three exceptions below are only printed,
			// so after any of them the read step runs with is still null.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet getRequest = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(getRequest);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// ISO-8859-1 maps each byte to exactly one char. The 8-char buffer only makes the
			// reader refill more often; it does not change the text that is produced.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,
					"iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine strips line endings and the loop adds "\n" back after every line. A body of
			// {"a":1} therefore becomes {"a":1} followed by a newline, which JSONObject accepts as
			// trailing whitespace.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		} catch (Exception e) {
			// Reached when is is null because the request failed, or when reading throws. In both
			// cases json keeps the empty string set at the start of the method.
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}

		try {
			// try parse the string to a JSON object
			try {
				// A body that is not a JSON object throws JSONException here, and so does the
				// empty text left by a failed read. jObj then stays null, and null is what the
				// method returns.
				jObj = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (flexjson.JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}

		return jObj;
	}

	/**
	 * Registers the device as a guest from just a name and email. On status "1" it empties the
	 * HMPreference shared preferences and refills member data from the reply. It returns true as
	 * soon as status is "1", even if reading the data fields fails later, and false when status is
	 * anything else or missing.
	 */
	public boolean GuestRegister(String username, String email) {
		// The endpoint is baseurl + registration + format. register_services posts to the same
		// endpoint and differs only in the parameters it sends.
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.registration)
				+ mContext1.getResources().getString(R.string.format);
		Log.d("GuestRegister", URL);
		boolean flag = false;
		JSONParser jsonParser = new JSONParser();
		String msg = "", status = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("device_id", devid));
		// device_type is the literal "A" in every request that this class builds itself, in form
		// parameters, multipart parts and download paths alike.
		params.add(new BasicNameValuePair("device_type", "A"));
		params.add(new BasicNameValuePair("name", username));
		params.add(new BasicNameValuePair("email", email));
		Log.d("posted", params.toString());
		try {
			jObj = jsonParser.makeHttpRequest(URL, "POST", params);

			try {
				// optString returns "" for a missing key instead of throwing. A reply without
				// status or msg therefore just fails the equals("1") test below and does not reach
				// the catch.
				status = jObj.optString("status");
				msg = jObj.optString("msg");
				// The message is stored before the status test, so the server's text is kept for
				// failed registrations as well as successful ones.
				HMUtils.set_msgregistrationPref(mContext1, msg);
				if (status.equals("1")) {
					SharedPreferences prefs = mContext1.getSharedPreferences(
							"HMPreference", Context.MODE_PRIVATE);
					// clear() followed by commit() empties the HMPreference file synchronously
					// before the new member values are written. Because flag becomes true right
					// after this, a later parse failure returns true while the values below remain
					// unset.
					prefs.edit().clear().commit();
					flag = true;

					try {

						// Each getString, getBoolean and getInt here throws when its key is
						// missing. The empty catch at the end of the block then skips every read
						// and setter after the failing key.
						String user_id = jObj.getJSONObject("data")
								.getString("user_id");
						String usermobile = jObj
								.getJSONObject("data").getString("user_mobile");
						String prof_name = jObj.getJSONObject("data")
								.getString("prof_name");

						String profile_id = jObj
								.getJSONObject("data").getString("profile_id");
						String user_email = jObj.getJSONObject("data")
								.getString("user_email");
						Boolean Profile = jObj.getJSONObject("data")
								.getJSONObject("completed")
								.getBoolean("Profile");
						Boolean Doctor = jObj.getJSONObject("data")
								.getJSONObject("completed")
								.getBoolean("Doctor");
						Boolean Medication = jObj.getJSONObject("data")
								.getJSONObject("completed")
								.getBoolean("Medication");
						Boolean Prescription = jObj.getJSONObject("data")
								.getJSONObject("completed")
								.getBoolean("Prescription");

						Boolean HC = jObj.getJSONObject("data")
								.getJSONObject("completed").getBoolean("HC");
						int percentage = jObj.getJSONObject("data")
								.getJSONObject("completed").getInt("percentage");

						// Discount fields are read only when the profile is fully complete. At 100
						// every disc_* key must be present. For example, percentage 100 with no
						// disc_code throws before any setter in this block runs, so nothing from
						// this reply is stored.
						if (percentage == 100) {
							String disc_id = jObj.getJSONObject("data")
									.getJSONObject("completed")
									.getString("disc_id");
							String disc_user_id = jObj.getJSONObject("data")
									.getJSONObject("completed")
									.getString("disc_user_id");
							String disc_code = jObj.getJSONObject("data")
									.getJSONObject("completed")
									.getString("disc_code");
							String disc_amount = jObj.getJSONObject("data")
									.getJSONObject("completed")
									.getString("disc_amount");
							String disc_for = jObj.getJSONObject("data")
									.getJSONObject("completed")
									.getString("disc_for");
							String disc_redeemed = jObj.getJSONObject("data")
									.getJSONObject("completed")
									.getString("disc_redeemed");
							String disc_valid = jObj.getJSONObject("data")
									.getJSONObject("completed")
									.getString("disc_valid");
							String disc_status = jObj.getJSONObject("data")
									.getJSONObject("completed")
									.getString("disc_status");

							HMUtils.set_disc_idPreference(mContext1, disc_id);
							HMUtils.set_disc_useridPreference(mContext1,
									disc_user_id);
							HMUtils.set_disc_codePreference(mContext1,
									disc_code);
							HMUtils.set_disc_amountidPreference(mContext1,
									disc_amount);
							HMUtils.set_disc_forPreference(mContext1, disc_for);
							HMUtils.set_disc_reedemedPreference(mContext1,
									disc_redeemed);
							HMUtils.set_disc_validPreference(mContext1,
									disc_valid);
							HMUtils.set_disc_statusPreference(mContext1,
									disc_status);

						}

						// Member fields are stored after the discount block, so at percentage 100
						// they are stored only if all discount fields were found.
						HMUtils.set_memIdPreference(mContext1, user_id);
						HMUtils.set_memuser_mobile(mContext1, usermobile);
						HMUtils.setName(mContext1, prof_name);
						HMUtils.set_ProfileidPreference(mContext1, profile_id);
						HMUtils.set_memProfile(mContext1, Profile);
						HMUtils.set_memDoctor(mContext1, Doctor);
						HMUtils.set_memMedication(mContext1, Medication);
						HMUtils.set_memPrescription(mContext1, Prescription);
						HMUtils.set_memHC(mContext1, HC);
						HMUtils.set_memPercentage(mContext1, percentage);
						HMUtils.set_memuser_email(mContext1, user_email);
						Log.d("name", HMUtils.getName(mContext1));
						Log.d("percentage",
								"" + HMUtils.get_memPercentage(mContext1));

						flag = true;
					} catch (Exception e) {
					}

				}
			} catch (flexjson.JSONException e) {
				e.printStackTrace();
			}
		} catch (flexjson.JSONException e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Sends an edited expense, with an optional invoice file, as a multipart POST to expensesave.
	 * It returns the trimmed reply body on HTTP 200, the text "Error occurred! Http Status Code:
	 * N" for other codes, or an exception's toString. filename must be non-null: "" sends no
	 * invoice part, a value containing "http" is downloaded and re-uploaded, and anything else is
	 * read as a local path.
	 */
	public static String post_expense_trackeredit(Context mContext,
			String devicetoken, String date, String userprofileid,
			String invoice_title, String exp_amount, String exp_notes,
			String filename, String exp_id) {
		String upLoadServerUri = mContext.getResources().getString(
				R.string.baseurl)
				+ mContext.getString(R.string.expensesave)
				+ mContext.getResources().getString(R.string.format);
		Log.d("url", upLoadServerUri);
		File sourceFile = null;
		try {
			// A remote invoice has to exist as a local file before upload, because the FileBody
			// part built below reads the invoice from a File.
			if (!filename.equals("")) {
				// a remote invoice is downloaded first so it can be re-uploaded
				if (filename.contains("http")) {

					try {

						URL url = new URL(filename);
						URLConnection con = url.openConnection();

						con.connect();
						int lenghtOfFile = con.getContentLength();

						String PATH = mContext.getCacheDir().getPath();

						InputStream input = new BufferedInputStream(
								url.openStream());
						// Bytes are copied into image.jpg in the app cache directory.
						// FileOutputStream truncates an existing file of that name, so each
						// download replaces the previous one.
						OutputStream output = new FileOutputStream(PATH + "/"
								+ "image.jpg");

						byte data[] = new byte[1024];

						int count;

						// read returns -1 only at end of stream. The last chunk may hold fewer
						// than 1024 bytes, so only count bytes are written each time, e.g. 300
						// bytes left gives one write of 300.
						while ((count = input.read(data)) != -1) {
							output.write(data, 0, count);
						}

						output.flush();
						output.close();
						input.close();
						// sourceFile is set only after the copy has finished. If any step above
						// throws, it stays null and the upload below still runs.
						sourceFile = new File(PATH + "/" + "image.jpg");
					} catch (Exception e) {

						Log.e("Error", e.getMessage());
						e.printStackTrace();

					}

				} else if (!filename.equals("")) {
					sourceFile = new File(filename);

				}
			}
		} catch (Exception e) {

		}

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(upLoadServerUri);
		String responseString;
		try {
			// The transferred callback is empty, so no upload progress is reported from this
			// request.
			AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
					new AndroidMultiPartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {

						}
					});

			// The same emptiness test as above decides whether an exp_invoice part exists. When it
			// does, it holds either the downloaded cache copy or the file at the local path.
			if (!filename.equals("")) {
				entity.addPart("exp_invoice", new FileBody(sourceFile));

			}
			entity.addPart("user_id", new StringBody(userprofileid));
			entity.addPart("device_type", new StringBody("A"));
			entity.addPart("device_id", new StringBody(devicetoken));
			entity.addPart("exp_invoice_title", new StringBody(invoice_title));
			entity.addPart("exp_invoice_date", new StringBody(date));
			entity.addPart("exp_notes", new StringBody(exp_notes));
			entity.addPart("exp_amount", new StringBody(exp_amount));
			// exp_id is the only part this request has that post_expense_tracker, which posts to
			// the same endpoint, does not send.
			entity.addPart("exp_id", new StringBody(exp_id));

			// totalSize is computed from the finished entity and used only in the debug log below.
			long totalSize = entity.getContentLength();

			httppost.setEntity(entity);

			// Making server call
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity r_entity = response.getEntity();

			// Only HTTP 200 yields the reply body. Any other code, e.g. 404, becomes the text
			// "Error occurred! Http Status Code: 404", which the JSON step below cannot parse.
			int statusCode = response.getStatusLine().getStatusCode();

			Log.d("sfsaf", String.valueOf(totalSize));
			Log.d("sfsaf", String.valueOf(statusCode));
			Log.d("sfsaf", entity.toString());

			if (statusCode == 200) {
				// Server response
				responseString = EntityUtils.toString(r_entity).trim();

			} else {
				responseString = "Error occurred! Http Status Code: "
						+ statusCode;
			}
			// When parsing fails, jsonObj stays null and getString throws a NullPointerException.
			// The empty catch swallows it, so the stored generic message keeps its previous value.
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(responseString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String mes = "";
			try {
				mes = jsonObj.getString("msg");
				// Stores the message through mContext1, the context of the last getInstance call,
				// rather than through the mContext argument used for the URL.
				HMUtils.setGenericPreferences(mContext1, mes);
			} catch (Exception e) {

			}

			Log.d("responseString", responseString.trim());
		} catch (Exception e) {
			// Network and I/O failures come back as the exception's toString, in the same String
			// that carries a reply body, so callers must tell the two apart by content.
			responseString = e.toString();
		}
		// Only the cache copy made for a remote invoice is deleted; a file passed by local path is
		// left in place.
		if (filename.contains("http") && sourceFile != null) {
			sourceFile.delete();
		}

		return responseString;

	}

	/**
	 * Full registration with password, mobile number and push token. mode "fb" adds a mode=fb
	 * parameter; any other mode sends no mode at all. On status "1" it stores member, completion
	 * and discount data through the mContext argument, and it returns true only when every one of
	 * those fields was read and stored.
	 */
	public boolean register_services(Context mContext, String devicetoken,
			String username, String email, String password, String mobile,
			String mode) {
		String URL = mContext.getResources().getString(R.string.baseurl)
				+ mContext.getResources().getString(R.string.registration)
				+ mContext.getResources().getString(R.string.format);
		boolean flag = false;
		JSONParser jsonParser = new JSONParser();
		String msg = "", status = "";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("device_id", devid));
		params.add(new BasicNameValuePair("device_type", "A"));
		params.add(new BasicNameValuePair("device_token", devicetoken));
		params.add(new BasicNameValuePair("name", username));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("password", password));
		// mode.equals throws on null, so callers must pass a non-null mode, for example "" for a
		// normal registration.
		if (mode.equals("fb")) {
			params.add(new BasicNameValuePair("mode", "fb"));
		}

		try {
			try {
				jObj = jsonParser.makeHttpRequest(URL, "POST", params);
				// getString throws on a missing status or msg. The catch then leaves status as "",
				// so the success branch below is skipped and false is returned.
				status = jObj.getString("status");
				msg = jObj.getString("msg");
				// The message goes through mContext1 from getInstance, while every other store in
				// this method goes through mContext.
				HMUtils.setGenericPreferences(mContext1, msg);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (flexjson.JSONException e) {
			e.printStackTrace();
		}
		// status is tested outside the request's try blocks, using whatever value was captured
		// before any failure.
		if (status.equals("1")) {
			try {

				// All data fields are read before any setter runs. A missing key, such as
				// profile_id, throws into the empty catch below with nothing stored and flag still
				// false.
				String user_id = jObj.getJSONObject("data").getString(
						"user_id");
				String usermobile = jObj.getJSONObject("data")
						.getString("user_mobile");
				String prof_name = jObj.getJSONObject("data")
						.getString("prof_name");
				String profile_id = jObj.getJSONObject("data")
						.getString("profile_id");
				String user_email = jObj.getJSONObject("data")
						.getString("user_email");
				Boolean Profile = jObj.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Profile");
				Boolean Doctor = jObj.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Doctor");
				Boolean Medication = jObj.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Medication");
				Boolean Prescription = jObj.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Prescription");
				Boolean HC = jObj.getJSONObject("data")
						.getJSONObject("completed").getBoolean("HC");
				int percentage = jObj.getJSONObject("data")
						.getJSONObject("completed").getInt("percentage");
				// At percentage 100 all eight disc_* strings are read and stored before the member
				// fields. A missing one skips everything after it, including the member setters.
				if (percentage == 100) {
					String disc_id = jObj.getJSONObject("data")
							.getJSONObject("completed").getString("disc_id");
					String disc_user_id = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_user_id");
					String disc_code = jObj.getJSONObject("data")
							.getJSONObject("completed").getString("disc_code");
					String disc_amount = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_amount");
					String disc_for = jObj.getJSONObject("data")
							.getJSONObject("completed").getString("disc_for");
					String disc_redeemed = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_redeemed");
					String disc_valid = jObj.getJSONObject("data")
							.getJSONObject("completed").getString("disc_valid");
					String disc_status = jObj.getJSONObject("data")
							.getJSONObject("completed").getString("disc_status");

					HMUtils.set_disc_idPreference(mContext, disc_id);
					HMUtils.set_disc_useridPreference(mContext, disc_user_id);
					HMUtils.set_disc_codePreference(mContext, disc_code);
					HMUtils.set_disc_amountidPreference(mContext, disc_amount);
					HMUtils.set_disc_forPreference(mContext, disc_for);
					HMUtils.set_disc_reedemedPreference(mContext,
							disc_redeemed);
					HMUtils.set_disc_validPreference(mContext, disc_valid);
					HMUtils.set_disc_statusPreference(mContext, disc_status);

				}

				HMUtils.set_memIdPreference(mContext, user_id);
				HMUtils.set_memuser_mobile(mContext, usermobile);
				HMUtils.setName(mContext, prof_name);
				HMUtils.set_ProfileidPreference(mContext, profile_id);
				HMUtils.set_memProfile(mContext, Profile);
				HMUtils.set_memDoctor(mContext, Doctor);
				HMUtils.set_memMedication(mContext, Medication);
				HMUtils.set_memPrescription(mContext, Prescription);
				HMUtils.set_memHC(mContext, HC);
				HMUtils.set_memPercentage(mContext, percentage);
				HMUtils.set_memuser_email(mContext, user_email);

				Log.d("name", HMUtils.getName(mContext));
				Log.d("percentage", "" + HMUtils.get_memPercentage(mContext));

				// flag becomes true only after every setter above has run, which separates this
				// method from login.
				flag = true;

			} catch (Exception e) {
			}
		}

		return flag;

	}

	/**
	 * Logs in by username and password, or by username alone when mode is "fb". On status "1" it
	 * stores member, completion and discount data and returns true. Storing is best effort,
	 * because flag is set outside the try that reads the reply.
	 */
	public boolean login(Context mContext, String devicetoken, String id,
			String password, String mode) {
		String URL = mContext.getResources().getString(R.string.baseurl)
				+ mContext.getResources().getString(R.string.login)
				+ mContext.getResources().getString(R.string.format);
		boolean flag = false;
		JSONParser jsonParser = new JSONParser();
		String msg = "", status = "";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("device_id", devid));
		params.add(new BasicNameValuePair("device_type", "A"));
		params.add(new BasicNameValuePair("device_token", devicetoken));
		params.add(new BasicNameValuePair("username", id));
		// mode is always sent here, unlike register_services, which sends it only for "fb".
		params.add(new BasicNameValuePair("mode", mode));
		// facebook logins carry no password
		if (!mode.equals("fb")) {
			params.add(new BasicNameValuePair("password", password));
		}

		try {
			try {
				jObj = jsonParser.makeHttpRequest(URL, "POST", params);
				status = jObj.getString("status");
				msg = jObj.getString("msg");

				HMUtils.setGenericPreferences(mContext1, msg);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (flexjson.JSONException e) {
			e.printStackTrace();
		}

		if (status.equals("1")) {
			try {

				String user_id = jObj.getJSONObject("data")
						.getString("user_id");
				String usermobile = jObj.getJSONObject("data")
						.getString("user_mobile");
				String prof_name = jObj.getJSONObject("data")
						.getString("prof_name");
				// The login reply carries the profile id as prof_id, while the registration
				// replies call it profile_id. Both values end up in set_ProfileidPreference.
				String profile_id = jObj.getJSONObject("data")
						.getString("prof_id");
				String user_email = jObj.getJSONObject("data")
						.getString("user_email");
				Boolean Profile = jObj.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Profile");
				Boolean Doctor = jObj.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Doctor");
				Boolean Medication = jObj.getJSONObject("data")
						.getJSONObject("completed")
						.getBoolean("Medication");
				Boolean Prescription = jObj.getJSONObject("data")
						.getJSONObject("completed")
						.getBoolean("Prescription");
				Boolean HC = jObj.getJSONObject("data")
						.getJSONObject("completed").getBoolean("HC");
				int percentage = jObj.getJSONObject("data")
						.getJSONObject("completed").getInt("percentage");
				if (percentage == 100) {
					String disc_id = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_id");
					String disc_user_id = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_user_id");
					String disc_code = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_code");
					String disc_amount = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_amount");
					String disc_for = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_for");
					String disc_redeemed = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_redeemed");
					String disc_valid = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_valid");
					String disc_status = jObj.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_status");

					HMUtils.set_disc_idPreference(mContext, disc_id);
					HMUtils.set_disc_useridPreference(mContext,
							disc_user_id);
					HMUtils.set_disc_codePreference(mContext, disc_code);
					HMUtils.set_disc_amountidPreference(mContext,
							disc_amount);
					HMUtils.set_disc_forPreference(mContext, disc_for);
					HMUtils.set_disc_reedemedPreference(mContext,
							disc_redeemed);
					HMUtils.set_disc_validPreference(mContext, disc_valid);
					HMUtils.set_disc_statusPreference(mContext,
							disc_status);

				}

				HMUtils.set_memIdPreference(mContext, user_id);
				HMUtils.set_memuser_mobile(mContext, usermobile);
				HMUtils.setName(mContext, prof_name);
				HMUtils.set_ProfileidPreference(mContext, profile_id);
				HMUtils.set_memProfile(mContext, Profile);
				HMUtils.set_memDoctor(mContext, Doctor);
				HMUtils.set_memMedication(mContext, Medication);
				HMUtils.set_memPrescription(mContext, Prescription);
				HMUtils.set_memHC(mContext, HC);
				HMUtils.set_memPercentage(mContext, percentage);
				HMUtils.set_memuser_email(mContext, user_email);

			} catch (Exception e) {
			}
			// Set after the try, so any reply with status "1" returns true. For example, a reply
			// lacking user_email throws during the reads, before any setter runs. Nothing is
			// stored in that case, yet true is still returned.
			flag = true;

		}
		return flag;

	}

	/**
	 * Posts caller-built readings to the addbp endpoint. On status "1" it refreshes the completion
	 * flags, the percentage and, at 100, the discount fields. It returns true only when status is
	 * "1" and all of those fields parsed. A null reply also gives false, because the first
	 * getString call then throws inside the try.
	 */
	public boolean addBP(List<NameValuePair> values) {
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getString(R.string.addbp)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		// The local json shadows the static field of the same name, so this method leaves the
		// shared fields untouched.
		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			// Stored before the status test so that error text from the server is kept too.
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);
				Log.d("msgggg", msg);
				Boolean Profile = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Profile");
				Boolean Doctor = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Doctor");
				Boolean Medication = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Medication");
				Boolean Prescription = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Prescription");
				Boolean HC = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("HC");
				int percentage = json.getJSONObject("data")
						.getJSONObject("completed").getInt("percentage");
				// With percentage 100, a missing disc_* key throws before the completion setters
				// run. result then stays false and the previously stored flags remain.
				if (percentage == 100) {
					String disc_id = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_id");
					String disc_user_id = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_user_id");
					String disc_code = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_code");
					String disc_amount = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_amount");
					String disc_for = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_for");
					String disc_redeemed = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_redeemed");
					String disc_valid = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_valid");
					String disc_status = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_status");

					HMUtils.set_disc_idPreference(mContext1, disc_id);
					HMUtils.set_disc_useridPreference(mContext1, disc_user_id);
					HMUtils.set_disc_codePreference(mContext1, disc_code);
					HMUtils.set_disc_amountidPreference(mContext1, disc_amount);
					HMUtils.set_disc_forPreference(mContext1, disc_for);
					HMUtils.set_disc_reedemedPreference(mContext1,
							disc_redeemed);
					HMUtils.set_disc_validPreference(mContext1, disc_valid);
					HMUtils.set_disc_statusPreference(mContext1, disc_status);

				}

				// Completion flags are stored only after the discount block, so the two sets of
				// values are always updated together on this path.
				HMUtils.set_memProfile(mContext1, Profile);
				HMUtils.set_memDoctor(mContext1, Doctor);
				HMUtils.set_memMedication(mContext1, Medication);
				HMUtils.set_memPrescription(mContext1, Prescription);
				HMUtils.set_memHC(mContext1, HC);
				HMUtils.set_memPercentage(mContext1, percentage);
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			Log.i("Exception : ", e + "");
		}

		return result;

	}

	/**
	 * Posts profile fields to addProfile and returns whether the reply status is "1". Whether the
	 * returned profile is stored depends on the caller's msgstatus, not on that status. With
	 * msgstatus "1" the data fields are read and stored; with any other value only msg is kept.
	 */
	public boolean updateProfile(List<NameValuePair> values, String msgstatus) {
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.addProfile)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);
			 // With msgstatus "1", a reply that lacks any of these seven data keys makes getString
			 // throw to the outer catch, and the method returns false even for status "1". For
			 // example, a reply without prof_blood_grp stores nothing but msg.
			 if (msgstatus.equals("1")) {
				 String user_id = json.getJSONObject("data").getString(
							"user_id");
					String usermobile = json.getJSONObject("data").getString(
							"prof_mobile");
					
					String prof_name = json.getJSONObject("data").getString(
							"prof_name");
					
					String prof_address = json.getJSONObject("data").getString(
							"prof_address");
					String prof_blood_grp = json.getJSONObject("data").getString(
							"prof_blood_grp");
					String prof_dob = json.getJSONObject("data").getString(
							"prof_dob");
					String prof_gender = json.getJSONObject("data").getString(
							"prof_gender");
					String prof_id = json.getJSONObject("data").getString(
							"prof_id");


					// The completion block has its own catch, so missing completion data still
					// lets the profile fields below be stored. No discount fields are read on this
					// path.
					try {
						

						Boolean Profile = json.getJSONObject("data")
								.getJSONObject("completed").getBoolean("Profile");
						Boolean Doctor = json.getJSONObject("data")
								.getJSONObject("completed").getBoolean("Doctor");
						Boolean Medication = json.getJSONObject("data")
								.getJSONObject("completed").getBoolean("Medication");
						Boolean Prescription = json.getJSONObject("data")
								.getJSONObject("completed").getBoolean("Prescription");

						Boolean HC = json.getJSONObject("data")
								.getJSONObject("completed").getBoolean("HC");
						int percentage = json.getJSONObject("data")
								.getJSONObject("completed").getInt("percentage");
						HMUtils.set_memProfile(mContext1, Profile);
						HMUtils.set_memDoctor(mContext1, Doctor);
						HMUtils.set_memMedication(mContext1, Medication);
						HMUtils.set_memPrescription(mContext1, Prescription);
						HMUtils.set_memHC(mContext1, HC);
						HMUtils.set_memPercentage(mContext1, percentage);	
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				// These setters run after the completion block whether or not that block
				// succeeded.
				HMUtils.set_memIdPreference(mContext1, user_id);
				HMUtils.set_memuser_mobile(mContext1, usermobile);
				HMUtils.setName(mContext1, prof_name);
				HMUtils.set_ProfileidPreference(mContext1, prof_id);
				HMUtils.set_memgender(mContext1, prof_gender);
				HMUtils.set_memdob(mContext1, prof_dob);
				HMUtils.set_memblood(mContext1, prof_blood_grp);
				HMUtils.set_memaddress(mContext1, prof_address);				
			}

			boolean result;
			// The return value follows the server's status alone, independent of msgstatus and of
			// whether the profile fields were stored.
			if (status.equals("1")) {
				Log.d("status", status);
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Same flow as addBP, against the addDoctor endpoint. msg is stored, and status "1" refreshes
	 * completion and, at 100, discount data before returning true.
	 */
	public boolean addDoctors(List<NameValuePair> values) {
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.addDoctor)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);

				Boolean Profile = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Profile");
				Boolean Doctor = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Doctor");
				Boolean Medication = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Medication");
				Boolean Prescription = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Prescription");

				Boolean HC = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("HC");
				int percentage = json.getJSONObject("data")
						.getJSONObject("completed").getInt("percentage");

				if (percentage == 100) {
					String disc_id = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_id");
					String disc_user_id = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_user_id");
					String disc_code = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_code");
					String disc_amount = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_amount");
					String disc_for = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_for");
					String disc_redeemed = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_redeemed");
					String disc_valid = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_valid");
					String disc_status = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_status");

					HMUtils.set_disc_idPreference(mContext1, disc_id);
					HMUtils.set_disc_useridPreference(mContext1, disc_user_id);
					HMUtils.set_disc_codePreference(mContext1, disc_code);
					HMUtils.set_disc_amountidPreference(mContext1, disc_amount);
					HMUtils.set_disc_forPreference(mContext1, disc_for);
					HMUtils.set_disc_reedemedPreference(mContext1,
							disc_redeemed);
					HMUtils.set_disc_validPreference(mContext1, disc_valid);
					HMUtils.set_disc_statusPreference(mContext1, disc_status);

				}

				HMUtils.set_memProfile(mContext1, Profile);
				HMUtils.set_memDoctor(mContext1, Doctor);
				HMUtils.set_memMedication(mContext1, Medication);
				HMUtils.set_memPrescription(mContext1, Prescription);
				HMUtils.set_memHC(mContext1, HC);
				HMUtils.set_memPercentage(mContext1, percentage);
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			Log.i("Exception : ", e + "");
		}

		return result;

	}

	/**
	 * Posts an emergency contact and reports only whether status is "1". The reply's data is not
	 * read, so this call does not refresh the completion flags.
	 */
	public boolean addEmergencycontact(List<NameValuePair> values) {
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.addEmergencyContact)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);

				result = true;
			}
		} catch (Exception e) {
			Log.i("Exception : ", "" + e);
		}

		return result;

	}

	/**
	 * Posts an appointment to addAppointment. It stores msg and returns true on status "1",
	 * without reading data.
	 */
	public boolean addAppoinments(List<NameValuePair> values) {
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.addAppointment)
				+ mContext1.getResources().getString(R.string.format);
		Log.d("Appoint", URL);
		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);

				result = true;
			}
		} catch (Exception e) {
			Log.i("Exception : ", "" + e);
		}

		return result;

	}

	/**
	 * Form-encoded insurance save on insurancesave. post_insurance and post_insurance_edit reach
	 * the same endpoint with a multipart body so that they can attach a document.
	 */
	public boolean addInsurance(List<NameValuePair> values) {
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.insurancesave)
				+ mContext1.getResources().getString(R.string.format);
		Log.d("insurancesave", URL);
		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);

				result = true;
			}
		} catch (Exception e) {
			Log.i("Exception : ", "" + e);
		}

		return result;

	}

	/**
	 * Creates an expense through a multipart POST to expensesave. Unlike the edit variant it sends
	 * no exp_id and never downloads: filename is always a local path, with "" meaning no invoice.
	 * It returns the trimmed body on 200, an HTTP-status text otherwise, or an exception's
	 * toString.
	 */
	public static String post_expense_tracker(Context mContext,
			String devicetoken, String date, String userprofileid,
			String invoice_title, String exp_amount, String exp_notes,
			String filename) {

		String upLoadServerUri = mContext.getResources().getString(
				R.string.baseurl)
				+ mContext.getString(R.string.expensesave)
				+ mContext.getResources().getString(R.string.format);
		Log.d("url", upLoadServerUri);
		File sourceFile = null;
		if (!filename.equals("")) {
			sourceFile = new File(filename);
		}

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(upLoadServerUri);
		String responseString;
		try {
			AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
					new AndroidMultiPartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {

						}
					});

			if (!filename.equals("")) {
				entity.addPart("exp_invoice", new FileBody(sourceFile));

			}
			entity.addPart("user_id", new StringBody(userprofileid));
			entity.addPart("device_type", new StringBody("A"));
			entity.addPart("device_id", new StringBody(devicetoken));
			entity.addPart("exp_invoice_title", new StringBody(invoice_title));
			entity.addPart("exp_invoice_date", new StringBody(date));
			entity.addPart("exp_notes", new StringBody(exp_notes));
			entity.addPart("exp_amount", new StringBody(exp_amount));

			long totalSize = entity.getContentLength();

			httppost.setEntity(entity);

			// Making server call
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity r_entity = response.getEntity();

			int statusCode = response.getStatusLine().getStatusCode();

			Log.d("sfsaf", String.valueOf(totalSize));
			Log.d("sfsaf", String.valueOf(statusCode));
			Log.d("sfsaf", entity.toString());

			// As in the edit variant, the error text produced for non-200 replies is not JSON, so
			// the msg store below is skipped and the previous message stays.
			if (statusCode == 200) {
				// Server response
				responseString = EntityUtils.toString(r_entity).trim();
			} else {
				responseString = "Error occurred! Http Status Code: "
						+ statusCode;
			}
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(responseString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String mes = "";
			try {
				mes = jsonObj.getString("msg");
				HMUtils.setGenericPreferences(mContext1, mes);
			} catch (Exception e) {
			}

			Log.d("responseString", responseString.trim());
		} catch (Exception e) {
			responseString = e.toString();
		}
		return responseString;
	}

	/**
	 * Multipart create of an insurance policy on insurancesave, with an optional
	 * insurance_document file; filename "" omits it. The returned string has the same three
	 * possible forms as the expense uploads, and msg is stored through mContext1 when the reply
	 * parses.
	 */
	public static String post_insurance(Context mContext, String devicetoken,
			String device_type, String userprofileid, String ins_id,
			String ins_co_name, String policy_name, String policy_no,
			String ins_plan, String ins_sa, String ins_premium,
			String ins_freq, String ins_agent, String ins_mobile, String filename) {

		String upLoadServerUri = mContext.getResources().getString(
				R.string.baseurl)
				+ mContext.getString(R.string.insurancesave)
				+ mContext.getResources().getString(R.string.format);
		Log.d("url", upLoadServerUri);

		File sourceFile = null;
		if (!filename.equals("")) {
			sourceFile = new File(filename);
		}

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(upLoadServerUri);
		String responseString;
		try {
			AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
					new AndroidMultiPartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {

						}
					});
			if (!filename.equals("")) {
				entity.addPart("insurance_document", new FileBody(sourceFile));

			}
			entity.addPart("user_id", new StringBody(userprofileid));
			entity.addPart("device_type", new StringBody("A"));
			entity.addPart("device_id", new StringBody(devicetoken));
			// insurance_co_id is always sent as "0". The company name travels as free text in
			// insurance_co_name.
			entity.addPart("insurance_co_id", new StringBody("0"));
			entity.addPart("insurance_co_name", new StringBody(ins_co_name));
			entity.addPart("insurance_policy_name", new StringBody(policy_name));
			entity.addPart("insurance_policy_no", new StringBody(policy_no));
			entity.addPart("insurance_plan", new StringBody(ins_plan));
			entity.addPart("insurance_sum_assured", new StringBody(ins_sa));
			entity.addPart("insurance_premium", new StringBody(ins_premium));
			entity.addPart("insurance_frequency", new StringBody(ins_freq));
			entity.addPart("insurance_agent_name", new StringBody(ins_agent));
			entity.addPart("insurance_mobile", new StringBody(ins_mobile));

			long totalSize = entity.getContentLength();

			httppost.setEntity(entity);

			// Making server call
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity r_entity = response.getEntity();

			int statusCode = response.getStatusLine().getStatusCode();

			Log.d("sfsaf", String.valueOf(totalSize));
			Log.d("sfsaf", String.valueOf(statusCode));
			Log.d("sfsaf", entity.toString());

			if (statusCode == 200) {
				// Server response
				responseString = EntityUtils.toString(r_entity).trim();
			} else {
				responseString = "Error occurred! Http Status Code: "
						+ statusCode;
			}
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(responseString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String mes = "";
			try {
				mes = jsonObj.getString("msg");
				HMUtils.setGenericPreferences(mContext1, mes);
			} catch (Exception e) {

			}

		} catch (Exception e) {
			responseString = e.toString();
		}
		return responseString;
	}

	/**
	 * Edit variant of post_insurance with one extra part, insurance_id, taken from insert_id. A
	 * filename containing "http" is first downloaded to image.jpg in the cache, so the existing
	 * document can be sent again; that copy is deleted after the request.
	 */
	public static String post_insurance_edit(Context mContext,
			String devicetoken, String device_type, String userprofileid,
			String ins_id, String ins_co_name, String policy_name,
			String policy_no, String ins_plan, String ins_sa,
			String ins_premium, String ins_freq, String ins_agent,
			String ins_mobile, String filename, String insert_id) {

		String upLoadServerUri = mContext.getResources().getString(
				R.string.baseurl)
				+ mContext.getString(R.string.insurancesave)
				+ mContext.getResources().getString(R.string.format);
		Log.d("url", upLoadServerUri);

		File sourceFile = null;
		try {
			// filename must be non-null; "" means no document part. Any exception in the download
			// is absorbed here, and the request is still sent.
			if (!filename.equals("")) {
				// a remote document is downloaded first so it can be re-uploaded
				if (filename.contains("http")) {

					try {

						URL url = new URL(filename);
						URLConnection con = url.openConnection();

						con.connect();
						int lenghtOfFile = con.getContentLength();

						String PATH = mContext.getCacheDir().getPath();

						InputStream input = new BufferedInputStream(
								url.openStream());
						OutputStream output = new FileOutputStream(PATH + "/"
								+ "image.jpg");

						byte data[] = new byte[1024];

						int count;

						while ((count = input.read(data)) != -1) {
							output.write(data, 0, count);
						}

						output.flush();
						output.close();
						input.close();
						sourceFile = new File(PATH + "/" + "image.jpg");
					} catch (Exception e) {

						Log.e("Error", e.getMessage());
						e.printStackTrace();

					}

				} else if (!filename.equals("")) {
					sourceFile = new File(filename);
				}
			}
		} catch (Exception e) {

		}

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(upLoadServerUri);
		String responseString;
		try {
			AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
					new AndroidMultiPartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {

						}
					});
			if (!filename.equals("")) {
				entity.addPart("insurance_document", new FileBody(sourceFile));

			}
			entity.addPart("user_id", new StringBody(userprofileid));
			entity.addPart("device_type", new StringBody("A"));
			entity.addPart("device_id", new StringBody(devicetoken));
			entity.addPart("insurance_co_id", new StringBody("0"));
			entity.addPart("insurance_co_name", new StringBody(ins_co_name));
			entity.addPart("insurance_policy_name", new StringBody(policy_name));
			entity.addPart("insurance_policy_no", new StringBody(policy_no));
			entity.addPart("insurance_plan", new StringBody(ins_plan));
			entity.addPart("insurance_sum_assured", new StringBody(ins_sa));
			entity.addPart("insurance_premium", new StringBody(ins_premium));
			entity.addPart("insurance_frequency", new StringBody(ins_freq));
			entity.addPart("insurance_agent_name", new StringBody(ins_agent));
			entity.addPart("insurance_mobile", new StringBody(ins_mobile));
			// insurance_id is the only part that post_insurance does not send.
			entity.addPart("insurance_id", new StringBody(insert_id));

			long totalSize = entity.getContentLength();

			httppost.setEntity(entity);

			// Making server call
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity r_entity = response.getEntity();

			int statusCode = response.getStatusLine().getStatusCode();

			Log.d("sfsaf", String.valueOf(totalSize));
			Log.d("sfsaf", String.valueOf(statusCode));
			Log.d("sfsaf", entity.toString());

			if (statusCode == 200) {
				// Server response
				responseString = EntityUtils.toString(r_entity).trim();
			} else {
				responseString = "Error occurred! Http Status Code: "
						+ statusCode;
			}
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(responseString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String mes = "";
			try {
				mes = jsonObj.getString("msg");
				HMUtils.setGenericPreferences(mContext1, mes);
			} catch (Exception e) {

			}

			Log.d("error", responseString.trim());
		} catch (Exception e) {
			responseString = e.toString();
		}
		// Deletes only the cache copy made for a remote document; a locally chosen file stays on
		// disk.
		if (filename.contains("http") && sourceFile != null) {
			sourceFile.delete();
		}
		return responseString;
	}

	/**
	 * Asks the sharehistory endpoint for a share subject and URL, stores both and the message
	 * through HMUtils, and returns true on status "1".
	 */
	public boolean addshare(List<NameValuePair> values) {
		// Subject and message are blanked first, so a failed call leaves empty values instead of
		// those from an earlier share. The share URL is not blanked and keeps its previous value.
		HMUtils.setGenericshareSubject(mContext1, "");
		HMUtils.setGenericPreferences(mContext1, "");
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.sharehistory)
				+ mContext1.getResources().getString(R.string.format);
		Log.d("Appoint", URL);
		boolean result = false;

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			// data.subject and data.url are read before status is checked and before msg is
			// stored. A reply missing either key therefore returns false and leaves the message
			// blank, even when status is "1".
			String share_msg = json.getJSONObject("data").getString("subject");
			String share_url = json.getJSONObject("data").getString("url");
			HMUtils.setGenericshareurl(mContext1, share_url);
			HMUtils.setGenericshareSubject(mContext1, share_msg);
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);

				result = true;
			}
		} catch (Exception e) {
			Log.i("Exception : ", "" + e);
		}

		return result;

	}

	/**
	 * Same flow as addBP, against the addmedicine endpoint: msg is stored, and on status "1"
	 * completion and discount data are refreshed before true is returned.
	 */
	public boolean addmedicine(List<NameValuePair> values) {
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.addmedicine)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {

				Boolean Profile = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Profile");
				Boolean Doctor = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Doctor");
				Boolean Medication = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Medication");
				Boolean Prescription = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Prescription");
				Boolean HC = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("HC");
				int percentage = json.getJSONObject("data")
						.getJSONObject("completed").getInt("percentage");

				if (percentage == 100) {
					String disc_id = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_id");
					String disc_user_id = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_user_id");
					String disc_code = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_code");
					String disc_amount = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_amount");
					String disc_for = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_for");
					String disc_redeemed = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_redeemed");
					String disc_valid = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_valid");
					String disc_status = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_status");

					HMUtils.set_disc_idPreference(mContext1, disc_id);
					HMUtils.set_disc_useridPreference(mContext1, disc_user_id);
					HMUtils.set_disc_codePreference(mContext1, disc_code);
					HMUtils.set_disc_amountidPreference(mContext1, disc_amount);
					HMUtils.set_disc_forPreference(mContext1, disc_for);
					HMUtils.set_disc_reedemedPreference(mContext1,
							disc_redeemed);
					HMUtils.set_disc_validPreference(mContext1, disc_valid);
					HMUtils.set_disc_statusPreference(mContext1, disc_status);

				}

				HMUtils.set_memProfile(mContext1, Profile);
				HMUtils.set_memDoctor(mContext1, Doctor);
				HMUtils.set_memMedication(mContext1, Medication);
				HMUtils.set_memPrescription(mContext1, Prescription);
				HMUtils.set_memHC(mContext1, HC);
				HMUtils.set_memPercentage(mContext1, percentage);

				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			Log.i("Exception : ", e + "");
		}

		return result;

	}

	/**
	 * Posts a medication to addmedication, keeps the returned med_id in the static field, and on
	 * status "1" refreshes completion and discount data like addBP.
	 */
	public boolean addMedications(List<NameValuePair> values) {
		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.addmedication)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);
			// med_id is read before the status test. A reply without data.med_id throws, so result
			// stays false, med_id keeps its previous value and the completion data is not
			// refreshed.
			med_id = json.getJSONObject("data").getString("med_id");

			if (status.equals("1")) {
				Log.d("status", status);

				Boolean Profile = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Profile");
				Boolean Doctor = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Doctor");
				Boolean Medication = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Medication");
				Boolean Prescription = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Prescription");

				Boolean HC = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("HC");
				int percentage = json.getJSONObject("data")
						.getJSONObject("completed").getInt("percentage");

				if (percentage == 100) {
					String disc_id = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_id");
					String disc_user_id = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_user_id");
					String disc_code = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_code");
					String disc_amount = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_amount");
					String disc_for = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_for");
					String disc_redeemed = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_redeemed");
					String disc_valid = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_valid");
					String disc_status = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_status");

					HMUtils.set_disc_idPreference(mContext1, disc_id);
					HMUtils.set_disc_useridPreference(mContext1, disc_user_id);
					HMUtils.set_disc_codePreference(mContext1, disc_code);
					HMUtils.set_disc_amountidPreference(mContext1, disc_amount);
					HMUtils.set_disc_forPreference(mContext1, disc_for);
					HMUtils.set_disc_reedemedPreference(mContext1,
							disc_redeemed);
					HMUtils.set_disc_validPreference(mContext1, disc_valid);
					HMUtils.set_disc_statusPreference(mContext1, disc_status);

				}

				HMUtils.set_memProfile(mContext1, Profile);
				HMUtils.set_memDoctor(mContext1, Doctor);
				HMUtils.set_memMedication(mContext1, Medication);
				HMUtils.set_memPrescription(mContext1, Prescription);
				HMUtils.set_memHC(mContext1, HC);
				HMUtils.set_memPercentage(mContext1, percentage);
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			Log.i("Exception : ", e + "");
		}

		return result;

	}

	/**
	 * Reloads the profile list. It clears HMHashmapUtils.m_ProfilesMap, fetches the profiles
	 * endpoint with the device and member ids in the path, and passes the data array to
	 * IBSDataStore.addProfiles. It returns false when the fetch yields null or has no data array.
	 */
	public boolean download_profiles() {

		// Clearing happens before the request, so after a failed download the collection stays
		// empty instead of holding the previous entries.
		if (HMHashmapUtils.m_ProfilesMap.size() > 0) {
			HMHashmapUtils.m_ProfilesMap.clear();
		}

		// The path tail is built in this order: device_id text, device id, "/", device_type text,
		// "A/", user_id text, member id. For example, with device id D and member id M it reads
		// device_id-text + D + "/" + device_type-text + "A/" + user_id-text + M.
		String profile_url = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getResources().getString(R.string.profiles)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("profile_url", profile_url);
		JSONObject jsonFromUrl = getJSONFromUrl(profile_url);
		try {
			// getJSONFromUrl returns null on failure, so this line then throws a
			// NullPointerException. That case and a missing data key both end in the false return.
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addProfiles(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Same reload pattern as download_profiles, for the doctorList endpoint and m_Doctors_Map,
	 * handing the array to IBSDataStore.addDoctors.
	 */
	public boolean download_doctors() {

		if (HMHashmapUtils.m_Doctors_Map.size() > 0) {
			HMHashmapUtils.m_Doctors_Map.clear();
		}

		String profile_url = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getResources().getString(R.string.doctorList)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("doctor_url", profile_url);
		JSONObject jsonFromUrl = getJSONFromUrl(profile_url);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addDoctors(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Reloads emergency contacts from emergencyContactList. m_EmergencyContact is emptied before
	 * the fetch, and IBSDataStore.addEmergencyContact receives the data array.
	 */
	public boolean download_emergency() {

		if (HMHashmapUtils.m_EmergencyContact.size() > 0) {
			HMHashmapUtils.m_EmergencyContact.clear();
		}

		String profile_url = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getResources().getString(R.string.emergencyContactList)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("doctor_url", profile_url);
		JSONObject jsonFromUrl = getJSONFromUrl(profile_url);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addEmergencyContact(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Reloads coupons from couponlist after emptying m_Coupons; false on any fetch or parse
	 * failure.
	 */
	public boolean download_Coupons() {

		if (HMHashmapUtils.m_Coupons.size() > 0) {
			HMHashmapUtils.m_Coupons.clear();
		}

		String profile_url = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getResources().getString(R.string.couponlist)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("coupons_url", profile_url);
		JSONObject jsonFromUrl = getJSONFromUrl(profile_url);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addCoupons(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Reloads appointments. m_Appointments_Map is cleared first, then the data array goes to
	 * IBSDataStore.addAppointmentsJson.
	 */
	public boolean download_appoinments() {

		if (HMHashmapUtils.m_Appointments_Map.size() > 0) {
			HMHashmapUtils.m_Appointments_Map.clear();
		}

		String appointmentList = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getResources().getString(R.string.appointmentList)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("appointmentList", appointmentList);
		JSONObject jsonFromUrl = getJSONFromUrl(appointmentList);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addAppointmentsJson(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Reloads the insurance list from insurancelist into IBSDataStore.addInsurance, after clearing
	 * m_Insurancelist_Map.
	 */
	public boolean download_insurance() {

		if (HMHashmapUtils.m_Insurancelist_Map.size() > 0) {
			HMHashmapUtils.m_Insurancelist_Map.clear();
		}

		String appointmentList = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getResources().getString(R.string.insurancelist)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("insurancelisturl", appointmentList);
		JSONObject jsonFromUrl = getJSONFromUrl(appointmentList);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addInsurance(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Reloads the medicine list, with the same URL tail and failure handling as download_profiles.
	 */
	public boolean download_medicinelist() {

		if (HMHashmapUtils.m_Medicinelist_Map.size() > 0) {
			HMHashmapUtils.m_Medicinelist_Map.clear();
		}

		String medicinelist = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getResources().getString(R.string.medicinelist)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("medicinelist", medicinelist);
		JSONObject jsonFromUrl = getJSONFromUrl(medicinelist);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addmedicinelist(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Reloads prescriptions from prescriptionlist, clearing m_Prescriptionlist_Map before the
	 * request.
	 */
	public boolean download_prep() {

		if (HMHashmapUtils.m_Prescriptionlist_Map.size() > 0) {
			HMHashmapUtils.m_Prescriptionlist_Map.clear();
		}

		String profile_url = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getResources().getString(R.string.prescriptionlist)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("prep_url", profile_url);
		JSONObject jsonFromUrl = getJSONFromUrl(profile_url);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addprep(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Posts to delete_bp. It stores msg when present and returns true only on status "1".
	 */
	public boolean delBp(List<NameValuePair> values) {

		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getString(R.string.delete_bp)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);
				Log.d("msgggg", msg);
				result = true;
			}
		} catch (Exception e) {
			Log.i("Exception : ", e + "");
		}

		return result;

	}

	/**
	 * Reloads medications from medicationlist into IBSDataStore.addmedicationlist, after emptying
	 * m_Medicationlist_Map.
	 */
	public boolean download_medicationlist() {

		if (HMHashmapUtils.m_Medicationlist_Map.size() > 0) {
			HMHashmapUtils.m_Medicationlist_Map.clear();
		}

		String medication_url = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getResources().getString(R.string.medicationlist)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("medication_url", medication_url);
		JSONObject jsonFromUrl = getJSONFromUrl(medication_url);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addmedicationlist(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Uploads a medication or prescription record, with any number of attached files, as a
	 * multipart POST to addmedication. It returns true for HTTP 200 regardless of the reply's own
	 * status field. The reply's data.completed block, when present, refreshes completion and
	 * discount values. Unlike the other uploads it never stores msg.
	 */
	public static boolean post_medication(Context mContext,
			String deviceid, String devicetype, String userid,
			String treatmentfor, String symptoms, String doc_id,
			String prcp_date, String med_date, String prcp_notes,
			List<Uri> mDetials, String profile_id, String medi_id,
			String from_flag, String st_types) {

		String upLoadServerUri = mContext.getResources().getString(
				R.string.baseurl)
				+ mContext.getResources().getString(R.string.addmedication)
				+ mContext.getResources().getString(R.string.format);
		Log.d("url", upLoadServerUri);
		boolean flag = false;
		JSONObject jsonObj = new JSONObject();

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(upLoadServerUri);
		try {
			AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
					new AndroidMultiPartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {

						}
					});

			// Each Uri becomes one part under the repeated name prcp_file[]. uri.toString() is
			// used as the file path, so the list must hold plain path strings; an empty list sends
			// no files.
			for (Uri uri : mDetials) {

				// convert Uri to File
				File bin = new File(uri.toString());
				FileBody bin1 = new FileBody(bin);
				entity.addPart("prcp_file[]", bin1);

			}

			entity.addPart("user_id", new StringBody(userid));
			entity.addPart("device_type", new StringBody("A"));
			entity.addPart("device_id", new StringBody(deviceid));
			entity.addPart("med_treatment_for", new StringBody(treatmentfor));
			entity.addPart("med_symptoms", new StringBody(symptoms));
			entity.addPart("doctor_id", new StringBody(doc_id));
			entity.addPart("prcp_date", new StringBody(prcp_date));
			entity.addPart("med_date", new StringBody(med_date));
			entity.addPart("prcp_notes", new StringBody(prcp_notes));
			entity.addPart("profile_id", new StringBody(profile_id));
			entity.addPart("prcp_type", new StringBody(st_types));
			// med_id is attached only when from_flag is "adapter" or "profile_completion" and
			// medi_id is not the text "null". For example, "adapter" with "42" adds med_id=42,
			// while "null" or any other flag omits it. A null from_flag or medi_id throws into the
			// empty catch, and the request still goes out without med_id.
			try {
				if (from_flag.equals("adapter")) {
					if (!medi_id.equals(null) && !medi_id.equals("null")) {
						entity.addPart("med_id", new StringBody(medi_id));
					}

				}
				if (from_flag.equals("profile_completion")) {
					if (!medi_id.equals(null) && !medi_id.equals("null")) {
						entity.addPart("med_id", new StringBody(medi_id));
					}

				}

			} catch (Exception e) {

			}

			long totalSize = entity.getContentLength();
			httppost.setEntity(entity);

			// Making server call
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity r_entity = response.getEntity();

			int statusCode = response.getStatusLine().getStatusCode();

			Log.d("sfsaf", String.valueOf(statusCode));
			Log.d("sfsaf", String.valueOf(totalSize));

			String responseString;
			// flag reflects only the HTTP status, so a 200 reply whose body reports a failure
			// still returns true.
			if (statusCode == 200) {
				// Server response
				responseString = EntityUtils.toString(r_entity).trim();
				flag = true;
			} else {
				flag = false;
				responseString = "Error occurred! Http Status Code: "
						+ statusCode;
			}
			// Reset so that a body that fails to parse leaves jsonObj null. The following
			// getJSONObject call then throws into its catch, and flag is left unchanged.
			jsonObj = null;
			try {
				jsonObj = new JSONObject(responseString);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// data is optional here. When the reply has none or is not JSON, the catch leaves
				// flag as set above and nothing is stored.
				JSONObject results = jsonObj.getJSONObject("data");

				if (results != null && results.length() > 0) {
					try {

						Boolean Profile = results.getJSONObject("completed")
								.getBoolean("Profile");
						Boolean Doctor = results.getJSONObject("completed")
								.getBoolean("Doctor");
						Boolean Medication = results.getJSONObject("completed")
								.getBoolean("Medication");
						Boolean Prescription = results.getJSONObject(
								"completed").getBoolean("Prescription");

						Boolean HC = results.getJSONObject("completed")
								.getBoolean("HC");
						int percentage = results
								.getJSONObject("completed")
								.getInt("percentage");

						if (percentage == 100) {
							String disc_id = results.getJSONObject("completed")
									.getString("disc_id");
							String disc_user_id = results
									.getJSONObject("completed").getString(
											"disc_user_id");
							String disc_code = results.getJSONObject(
									"completed").getString("disc_code");
							String disc_amount = results.getJSONObject(
									"completed").getString("disc_amount");
							String disc_for = results.getJSONObject(
									"completed").getString("disc_for");
							String disc_redeemed = results.getJSONObject(
									"completed").getString("disc_redeemed");
							String disc_valid = results.getJSONObject(
									"completed").getString("disc_valid");
							String disc_status = results.getJSONObject(
									"completed").getString("disc_status");

							HMUtils.set_disc_idPreference(mContext1, disc_id);
							HMUtils.set_disc_useridPreference(mContext1,
									disc_user_id);
							HMUtils.set_disc_codePreference(mContext1,
									disc_code);
							HMUtils.set_disc_amountidPreference(mContext1,
									disc_amount);
							HMUtils.set_disc_forPreference(mContext1, disc_for);
							HMUtils.set_disc_reedemedPreference(mContext1,
									disc_redeemed);
							HMUtils.set_disc_validPreference(mContext1,
									disc_valid);
							HMUtils.set_disc_statusPreference(mContext1,
									disc_status);

						}

						HMUtils.set_memProfile(mContext1, Profile);
						HMUtils.set_memDoctor(mContext1, Doctor);
						HMUtils.set_memMedication(mContext1, Medication);
						HMUtils.set_memPrescription(mContext1, Prescription);
						HMUtils.set_memHC(mContext1, HC);
						HMUtils.set_memPercentage(mContext1, percentage);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.d("responseString", responseString.trim());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Uploads claim documents through the same addmedication endpoint, tagged with med_type
	 * "document", and without doctor_id, prcp_notes or med_id. It returns true for HTTP 200,
	 * stores msg through mContext1 when the reply parses, and reads no completion data.
	 */
	public static boolean post_claim_documents(Context mContext,
			String deviceid, String devicetype, String userid,
			String treatmentfor, String symptoms, String doc_id,
			String prcp_date, String med_date, String prcp_notes,
			List<Uri> mDetials, String profile_id, String medi_id,
			String from_flag, String st_types) {

		String upLoadServerUri = mContext.getResources().getString(
				R.string.baseurl)
				+ mContext.getResources().getString(R.string.addmedication)
				+ mContext.getResources().getString(R.string.format);
		Log.d("url", upLoadServerUri);
		boolean flag = false;
		JSONObject jsonObj = new JSONObject();

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(upLoadServerUri);
		try {
			AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
					new AndroidMultiPartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {

						}
					});

			for (Uri uri : mDetials) {

				// convert Uri to File
				File bin = new File(uri.toString());
				FileBody bin1 = new FileBody(bin);
				entity.addPart("prcp_file[]", bin1);

			}

			entity.addPart("user_id", new StringBody(userid));
			entity.addPart("device_type", new StringBody("A"));
			entity.addPart("device_id", new StringBody(deviceid));
			entity.addPart("med_treatment_for", new StringBody(treatmentfor));
			entity.addPart("med_symptoms", new StringBody(symptoms));
			entity.addPart("prcp_date", new StringBody(prcp_date));
			entity.addPart("med_date", new StringBody(med_date));
			entity.addPart("profile_id", new StringBody(profile_id));
			entity.addPart("prcp_type", new StringBody(st_types));
			// The fixed med_type "document" is the part that separates this request from
			// post_medication on the shared endpoint.
			entity.addPart("med_type", new StringBody("document"));

			long totalSize = entity.getContentLength();
			httppost.setEntity(entity);

			// Making server call
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity r_entity = response.getEntity();

			int statusCode = response.getStatusLine().getStatusCode();

			Log.d("sfsaf", String.valueOf(statusCode));
			Log.d("sfsaf", String.valueOf(totalSize));

			String responseString;
			if (statusCode == 200) {
				// Server response
				responseString = EntityUtils.toString(r_entity).trim();
				flag = true;
			} else {
				flag = false;
				responseString = "Error occurred! Http Status Code: "
						+ statusCode;
			}
			jsonObj = null;
			try {
				jsonObj = new JSONObject(responseString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String mes = "";
			try {
				mes = jsonObj.getString("msg");
				HMUtils.setGenericPreferences(mContext1, mes);
			} catch (Exception e) {

			}

			Log.d("responseString", responseString.trim());

		} catch (ClientProtocolException e) {
			// Only ClientProtocolException and IOException are caught. The toString result is
			// discarded, so these failures return false with nothing logged.
			e.toString();
		} catch (IOException e) {
			e.toString();
		}

		return flag;
	}

	/**
	 * Reloads blood-pressure entries from bp_list into IBSDataStore.addbplist, after clearing
	 * m_HCBp_Map.
	 */
	public boolean download_bplist() {

		if (HMHashmapUtils.m_HCBp_Map.size() > 0) {
			HMHashmapUtils.m_HCBp_Map.clear();
		}

		String bp_url = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getString(R.string.bp_list)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("bp_url", bp_url);
		JSONObject jsonFromUrl = getJSONFromUrl(bp_url);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addbplist(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Reloads the hc_list entries into IBSDataStore.addhclist, with m_HC_Map emptied before the
	 * request.
	 */
	public boolean download_hclist() {

		if (HMHashmapUtils.m_HC_Map.size() > 0) {
			HMHashmapUtils.m_HC_Map.clear();
		}

		String hc_url = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getString(R.string.hc_list)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("hc_url", hc_url);
		JSONObject jsonFromUrl = getJSONFromUrl(hc_url);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addhclist(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Posts to delete_hc. It stores msg and returns true only on status "1".
	 */
	public boolean delHc(List<NameValuePair> values) {

		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getResources().getString(R.string.delete_hc)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);
				Log.d("msgggg", msg);
				result = true;
			}
		} catch (Exception e) {
			Log.i("Exception : ", e + "");
		}

		return result;

	}

	/**
	 * Posts to addHC. Unlike addBP it does not read completion data from the reply, only status
	 * and msg.
	 */
	public boolean addHC(List<NameValuePair> values) {

		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getString(R.string.addHC)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);
				Log.d("msgggg", msg);
				result = true;
			}
		} catch (Exception e) {
			Log.i("Exception : ", e + "");
		}

		return result;

	}

	/**
	 * Reloads expenses from expenseList into IBSDataStore.addexpenselist, clearing
	 * m_Expenselist_Map first.
	 */
	public boolean download_expenselist() {

		if (HMHashmapUtils.m_Expenselist_Map.size() > 0) {
			HMHashmapUtils.m_Expenselist_Map.clear();
		}

		String expense_url = mContext1.getResources().getString(
				R.string.baseurl)
				+ mContext1.getString(R.string.expenseList)
				+ mContext1.getResources().getString(R.string.format)
				+ mContext1.getResources().getString(R.string.device_id)
				+ HMUtils.getdeviceid(mContext1)
				+ "/"
				+ mContext1.getResources().getString(R.string.device_type)
				+ "A/"
				+ mContext1.getResources().getString(R.string.user_id)
				+ HMUtils.get_memIdPreference(mContext1);
		Log.d("medication_url", expense_url);
		JSONObject jsonFromUrl = getJSONFromUrl(expense_url);
		try {
			JSONArray results = jsonFromUrl.getJSONArray("data");
			IBSDataStore.getInstance().addexpenselist(results);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
			return false;
		}

		return true;

	}

	/**
	 * Fetches the emergency_url endpoint, which takes no device or member path, and passes
	 * data.content and data.contacts to HMUtils.set_emergency_login. Unlike the other methods it
	 * uses the Context passed in, not mContext1.
	 */
	public boolean download_login_number(Context mContext) {

		String appointmentList = mContext.getResources().getString(
				R.string.baseurl)
				+ mContext.getString(R.string.emergency_url)
				+ mContext.getResources().getString(R.string.format);
		Log.d("appointmentList", appointmentList);
		JSONObject jsonFromUrl = getJSONFromUrl(appointmentList);
		try {
			JSONObject results = jsonFromUrl.getJSONObject("data");
			// optString turns a missing content or contacts key into "" rather than failing the
			// whole read.
			String content = results.optString("content");
			String contact_number = results.optString("contacts");
			HMUtils.set_emergency_login(mContext, content, contact_number);
		} catch (Exception e) {
			Log.e("dash exppet", "" + e);
			e.printStackTrace();
		}

		// Returns true unconditionally. A failed fetch or a reply without data is only logged, so
		// callers cannot detect it from this value.
		return true;

	}

	/**
	 * Posts to updateprofile and, on status "1", stores member, completion, discount and profile
	 * fields. It returns true only after all of them are stored. Every key is read before the
	 * first setter runs, so a reply missing any one of them stores nothing but msg and returns
	 * false.
	 */
	public boolean updateUserDetails(List<NameValuePair> values) {

		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getString(R.string.updateprofile)
				+ mContext1.getResources().getString(R.string.format);
		Log.d("Appoint", URL);
		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);
			if (status.equals("1")) {
				String user_id = json.getJSONObject("data").getString(
						"user_id");
				String usermobile = json.getJSONObject("data")
						.getString("prof_mobile");
				String prof_name = json.getJSONObject("data")
						.getString("prof_name");
				String prof_address = json.getJSONObject("data")
						.getString("prof_address");
				String prof_blood_grp = json.getJSONObject("data")
						.getString("prof_blood_grp");
				String prof_dob = json.getJSONObject("data").getString(
						"prof_dob");
				String prof_gender = json.getJSONObject("data")
						.getString("prof_gender");
				// The email is taken from data.user_email, while the neighbouring fields use the
				// prof_ prefix.
				String prof_email = json.getJSONObject("data")
						.getString("user_email");
				String prof_relationship = json.getJSONObject("data")
						.getString("prof_relationship");
				Log.d("status", status);
				Boolean Profile = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Profile");
				Boolean Doctor = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Doctor");
				Boolean Medication = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Medication");
				Boolean Prescription = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("Prescription");

				Boolean HC = json.getJSONObject("data")
						.getJSONObject("completed").getBoolean("HC");
				int percentage = json.getJSONObject("data")
						.getJSONObject("completed").getInt("percentage");

				// At percentage 100 the discount keys are required as well. Their absence stops
				// the method before any setter and leads to false.
				if (percentage == 100) {
					String disc_id = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_id");
					String disc_user_id = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_user_id");
					String disc_code = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_code");
					String disc_amount = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_amount");
					String disc_for = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_for");
					String disc_redeemed = json.getJSONObject("data")
							.getJSONObject("completed")
							.getString("disc_redeemed");
					String disc_valid = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_valid");
					String disc_status = json.getJSONObject("data")
							.getJSONObject("completed").getString("disc_status");

					HMUtils.set_disc_idPreference(mContext1, disc_id);
					HMUtils.set_disc_useridPreference(mContext1, disc_user_id);
					HMUtils.set_disc_codePreference(mContext1, disc_code);
					HMUtils.set_disc_amountidPreference(mContext1, disc_amount);
					HMUtils.set_disc_forPreference(mContext1, disc_for);
					HMUtils.set_disc_reedemedPreference(mContext1,
							disc_redeemed);
					HMUtils.set_disc_validPreference(mContext1, disc_valid);
					HMUtils.set_disc_statusPreference(mContext1, disc_status);

				}

				HMUtils.set_memProfile(mContext1, Profile);
				HMUtils.set_memDoctor(mContext1, Doctor);
				HMUtils.set_memMedication(mContext1, Medication);
				HMUtils.set_memPrescription(mContext1, Prescription);
				HMUtils.set_memHC(mContext1, HC);
				HMUtils.set_memPercentage(mContext1, percentage);

				HMUtils.set_memIdPreference(mContext1, user_id);
				HMUtils.set_memuser_mobile(mContext1, usermobile);
				HMUtils.setName(mContext1, prof_name);
				HMUtils.set_memgender(mContext1, prof_gender);
				HMUtils.set_memdob(mContext1, prof_dob);
				HMUtils.set_memblood(mContext1, prof_blood_grp);
				HMUtils.set_memaddress(mContext1, prof_address);

				HMUtils.set_memuser_email(mContext1, prof_email);
				HMUtils.set_memprof_relationship(mContext1, prof_relationship);

				// This early return is the only path that yields true; every other outcome falls
				// through to false.
				return true;

			}
		} catch (Exception e) {
			Log.i("Exception : ", "" + e);
		}

		return false;

	}

	/**
	 * Generic delete. The caller supplies the endpoint path, which is placed between baseurl and
	 * format with a "/" after it. It returns true on status "1".
	 */
	public boolean delete(List<NameValuePair> values, String url) {
		// For example, url X gives baseurl + X + "/" + format. The other endpoints concatenate
		// their resource strings with no separator, so the slash here comes from this method.
		String URL = mContext1.getResources().getString(R.string.baseurl) + url
				+ "/"
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();
		Log.d("values_posted", values.toString());
		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);
		Log.d("MSG", json.toString());
		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");

			HMUtils.setGenericPreferences(mContext1, msg);
			if (status.equals("1")) {

				Log.d("status", status);

				result = true;
			}
		} catch (Exception e) {
			Log.i("Exception : ", "" + e);
		}

		return result;

	}

	/**
	 * Posts a password-reset request to forgot_pass. It stores msg so the server's text can be
	 * shown, and returns true only on status "1".
	 */
	public boolean forgotPwd(List<NameValuePair> values) {

		String URL = mContext1.getResources().getString(R.string.baseurl)
				+ mContext1.getString(R.string.forgot_pass)
				+ mContext1.getResources().getString(R.string.format);

		JSONParser jsonParser = new JSONParser();

		JSONObject json = jsonParser.makeHttpRequest(URL, "POST", values);

		boolean result = false;
		try {

			String status = json.getString("status");
			String msg = json.getString("msg");
			HMUtils.setGenericPreferences(mContext1, msg);

			if (status.equals("1")) {
				Log.d("status", status);

				result = true;
			}
		} catch (Exception e) {
			Log.i("Exception : ", "" + e);
		}

		return result;

	}

}
