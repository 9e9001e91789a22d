/*
 * Collects one health document for a chosen profile, with a date from a picker, a type from a
 * spinner, treatment and symptom text, and up to four camera photos. Photos come back through
 * onActivityResult, are shown as thumbnails, and their Uris are kept in the static uriMap, keyed
 * by the static tag counter. Paths also go into the shared
 * HMHashmapUtils.selectedImageRealPathList, and onCreate restores the first one as a thumbnail.
 * Saving validates the fields, then runs Addprerp in the background to post everything. On success
 * it chains DownloadPreplist and then Downloadmedicationlist, which refresh the local database
 * before the result dialog appears.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvatra.supertron.healthmemoirs.adapter.ProfileCategoryAdapterDialog;
import com.obvatra.supertron.healthmemoirs.classtype.Prescriptionlist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMHashmapUtils;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.helperclass.ScrollViewOnTouchListener;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.mikepenz.materialdrawer.Drawer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements the click and date-set callbacks itself, so the date button, attach area and profile
 * label all route to onClick, and the picker's choice arrives in onDateSet.
 */
public class ActivityAddDocuments extends AppCompatActivity implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener {

	Context context;
	Spinner spinner;
	private Calendar now;
	private Button bt_date;
	private ImageView iv_attach;
	private EditText et_notes;
	String notes;
	TextView sp_profile;
	EditText et_symptoms,et_treatmentfor;
	String st_types,st_date;
	ConnectionDetector cd;
	ProgressDialog pDialog1;

	/**
	 * Tapping this area takes a photo; addImageToPrescriptionView removes its click listener once
	 * four images are held.
	 */
	public static LinearLayout img_attach;
	LinearLayout view_prescription;
	private GridView rv_prescriptions;

	/**
	 * Compared in onActivityResult; a result with this code stores the picked path but adds no
	 * thumbnail.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	/**
	 * Any result carrying this code, whatever its result code, empties both shared image
	 * collections and closes the screen.
	 */
	private static int M_REQUEST_CODE = 200;
	private static final String TAG = "TedPicker";

	/**
	 * Defaults of 100 are replaced in setupViewDimension by fractions of the screen size before
	 * any thumbnail is built.
	 */
	static int imageViewWidth = 100;
	static int imageViewHeight = 100;
	/**
	 * Key source for uriMap entries; it is static and onCreate does not reset it, so keys keep
	 * rising across screens even though uriMap itself is cleared.
	 */
	static int tag = 0;
	private ViewGroup mSelectedImagesContainer;
	private static final int CAMERA_REQUEST = 188;
	/**
	 * Insertion order is kept, so image_uris in getdataforsubmit lists the photos in the order
	 * they were added.
	 */
	public static  LinkedHashMap<String ,Uri> uriMap = new LinkedHashMap<String ,Uri>();

	/**
	 * Shows how many images are held, as "n/4".
	 */
	public static TextView count;

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	Bitmap bmp;


	Drawer result;
	ArrayList<Uri> image_uris ;
	String intent_symptom,intent_treatment,intent_date,intent_docid;
	/**
	 * Passed as an empty string to the post call, since nothing here assigns it.
	 */
	String med_id="";
    private String st_syntom,st_treatmentfor;


	String from_flag;
	String prof_ids;
	/**
	 * Stays empty until a profile is tapped in the dialog, and getdataforsubmit refuses to submit
	 * while it is empty.
	 */
	String profile_id="",profile_name="";
	Dialog dialog;
	HMDatabaseHandler db;
	List<Prescriptionlist> medilist = new ArrayList<>();
	ListView lv_pcategory;
	List<String> profile_list = new ArrayList<String>();
	List<String> ids_list = new ArrayList<String>();
	ProfileCategoryAdapterDialog adapter;

	@Override protected void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_attachment );
		context = this;
		now = Calendar.getInstance();


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		cd = new ConnectionDetector(context);
		db = new HMDatabaseHandler(context);
		initializeViews();
		setupViewDimension();



		fillspinner();
		// Clears the map before the restore below, so only images restored or added in this screen
		// are submitted.
		uriMap.clear();
		// Only the first stored path is restored; any square brackets around it are stripped
		// before it is parsed as a Uri.
		if (HMHashmapUtils.selectedImageRealPathList.size()>0)
		{
			try
			{
				String Path = HMHashmapUtils.selectedImageRealPathList.get(0).replace("[","").replace("]","");
				Uri uripath=Uri.parse(Path);

				// The path is resolved to a real file and read through a file Uri; any failure is
				// printed and no thumbnail is added.
				Uri uriFromPath =
						Uri.fromFile(new File(getRealPathFromURI(uripath)));

				InputStream stream = getContentResolver().openInputStream(uriFromPath);
				Bitmap bm = BitmapFactory.decodeStream(stream);
				stream.close();



				// The map stores the parsed path Uri, not the file Uri used for decoding.
				addImageToPrescriptionView(bm,uripath);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}


	}
	/**
	 * Reloads names and ids from the database as two parallel lists, so a row's position in the
	 * dialog gives its id at the same index; lv_pcategory must already be found, as onClick does
	 * first. With no profiles, no adapter is set and the list stays empty.
	 */
	private void preparespinner() {

		if (profile_list.size() > 0) {
			profile_list.clear();

		}
		if (ids_list.size() > 0) {
			ids_list.clear();

		}

		profile_list = db.getAllProfileName();
		ids_list = db.getAllProfileID();


		if (profile_list.size() > 0) {
			adapter = new ProfileCategoryAdapterDialog(context,
					R.layout.listbar_prodcut_category_dialog, profile_list,"");
			lv_pcategory.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			lv_pcategory.getCount();


		}
	}

	/**
	 * Integer arithmetic truncates; for example a 1080 by 1920 screen gives thumbnails 1080*25/100
	 * = 270 wide and 1920*23/100 = 441 high.
	 */
	private void setupViewDimension() {
		int Measuredwidth = 0;
		int Measuredheight = 0;
		Point size = new Point();
		WindowManager w = getWindowManager();

		// Display.getSize exists from API 13; older devices use the deprecated width and height
		// getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			w.getDefaultDisplay().getSize(size);


			Measuredwidth = size.x;
			Measuredheight = size.y;
		} else {
			Display d = w.getDefaultDisplay();
			Measuredwidth = d.getWidth();
			Measuredheight = d.getHeight();
		}

		imageViewWidth = (Measuredwidth * 25 / 100);
		imageViewHeight = (Measuredheight * 23 / 100);
	}

	/**
	 * The one progress dialog made here is shown by Addprerp and dismissed by Addprerp on failure
	 * or by Downloadmedicationlist at the end of the chain.
	 */
	private void initializeViews() {
		pDialog1 = new ProgressDialog(context);
		img_attach=(LinearLayout)findViewById(R.id.img_attach);
		view_prescription=(LinearLayout)findViewById(R.id.view_prescription);
		count = (TextView) findViewById(R.id.count);
		sp_profile = (TextView) findViewById(R.id.sp_profile);
		bt_date=(Button)findViewById(R.id.bt_date);
		et_symptoms=(EditText)findViewById(R.id.et_symptoms);
		et_treatmentfor=(EditText)findViewById(R.id.et_treatmentfor);


		bt_date.setOnClickListener(this);


		img_attach.setOnClickListener( this );
		sp_profile.setOnClickListener(this);
	}

	/**
	 * Checks in a fixed order (profile, date, treatment, type, then network) and shows a toast for
	 * the first failure only; symptoms are optional. image_uris is rebuilt only when uriMap has
	 * entries, otherwise it keeps its earlier value.
	 */
	public void getdataforsubmit()
	{
		// The spinner's current text overwrites whatever the selection listener stored, so the
		// placeholder is caught by comparing against the literal "Select Type*" below.
		st_types = spinner.getSelectedItem().toString();
		// Trimming drops the two leading spaces that onDateSet puts before the date.
		st_date = bt_date.getText().toString().trim();
		st_syntom = et_symptoms.getText().toString().trim();
		st_treatmentfor = et_treatmentfor.getText().toString().trim();

		Log.d( "mapsize",""+uriMap.size() );
		if(uriMap.size() > 0)
		{
			image_uris = new ArrayList<>(uriMap.values());
			Log.d( "listsize",""+image_uris.size() );
		}

		if(!profile_id.isEmpty())
		{
			if(!st_date.isEmpty())
			{
				if(!st_treatmentfor.isEmpty())
				{
					if(!st_types.isEmpty() && !st_types.equals("Select Type*"))
					{
						if( cd.isConnected() )
						{
							new Addprerp().execute();
						}
						else
						{
							HMUtils.showToastShort(context,"Internet Connection Required" );
						}
					}
					else
					{
						HMUtils.showToastShort( context,"Please Select Type" );
					}
				}
				else
				{
					HMUtils.showToastShort(context,"Please Enter The Treatment");
				}
			}
			else
			{
				HMUtils.showToastShort(context,"Please Select Date");
			}
		}
		else
		{
			HMUtils.showToastShort(context,"Please Select Profile");
		}



	}

	/**
	 * The entries come from the medtypes array resource; the selection listener records an empty
	 * type for position 0, the placeholder row.
	 */
	private void fillspinner() {
		spinner = (Spinner) findViewById(R.id.sp_medtype);
		ArrayAdapter < CharSequence > adapter = ArrayAdapter.createFromResource (
				this, R.array.medtypes, android.R.layout.simple_spinner_item );


		adapter.setDropDownViewResource (
				android.R.layout.simple_spinner_dropdown_item );
		spinner.setAdapter (adapter);
		spinner.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id)
			{
				if (position == 0)
				{

					st_types ="";

				}
				else
				{

					st_types = spinner.getSelectedItem().toString();

				}

			}

			@Override
			public void onNothingSelected(  AdapterView<?> parent) {
			}

		});

	}


	@Override public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate( R.menu.menu_save, menu );
		return true;
	}



	@Override public boolean onOptionsItemSelected( MenuItem item )
	{
		int id = item.getItemId();

		switch( id )
		{
			// Saving runs the validation and upload path; nothing is posted if a check fails.
			case R.id.action_save:
				getdataforsubmit();

				return true;
			case android.R.id.home:
				this.onBackPressed();
				return true;


		}
		return super.onOptionsItemSelected( item );
	}

	@Override public void onClick( final View v )
	{
		// The three checks are independent ifs, so each view is compared against every branch.
		if( v == img_attach )
		{
			takePhoto();
		}
		if( v == bt_date )
		{

			datePicker();
		}
		if(v== sp_profile)
		{
			// A new dialog is built on every tap, with its doctor section hidden, and
			// preparespinner refills the list each time.
			dialog =new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.fragment_product_dialog);
			dialog.setCancelable(true);
			RelativeLayout doc = (RelativeLayout) dialog.findViewById(R.id.doctor);
			doc.setVisibility(View.GONE);
			lv_pcategory = (ListView) dialog.findViewById(R.id.listView1);
			preparespinner();
			lv_pcategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Both branches store the same id and name; the first row is only labelled
					// "Me" instead of its stored name.
					if(position==0)
					{
						profile_id=ids_list.get(position);
						profile_name=profile_list.get(position);
						sp_profile.setText("Me");

						dialog.dismiss();

					}
					else
					{
						profile_id=ids_list.get(position);
						profile_name=profile_list.get(position);
						sp_profile.setText(profile_name);

						dialog.dismiss();
					}
				}

			});
			dialog.show();


		}

	}
	/**
	 * The picker opens on the Calendar taken in onCreate, and the max date is the current day, so
	 * future dates cannot be chosen.
	 */
	private void datePicker () {
		DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR),
				now.get( Calendar.MONTH ), now.get( Calendar.DATE ) );
		dpd.setMaxDate(Calendar.getInstance());
		dpd.setThemeDark(false);
		dpd.vibrate( false );
		dpd.dismissOnPause( false );
		dpd.showYearPickerFirst( false );

		dpd.show( getFragmentManager(), "Datepickerdialog" );
	}
	private String formatteddate;
	@Override public void onDateSet(
			final DatePickerDialog view, final int year, final int monthOfYear, final int dayOfMonth ) {
		// monthOfYear is zero-based, so 0 becomes 1; no zero padding is added before HMUtils
		// reformats the string.
		String st_date_formatted = year + "-" + (monthOfYear+1) + "-"
				+ dayOfMonth;
		formatteddate = HMUtils.getFormattedDate10(st_date_formatted);
		bt_date.setText("  "+formatteddate);
		bt_date.setTextColor(Color.parseColor("#000000"));
	}
	/**
	 * The capture intent is wrapped in a chooser; the result returns under CAMERA_REQUEST with the
	 * photo bitmap in the "data" extra.
	 */
	protected void takePhoto() {

		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		Intent chooser = Intent.createChooser(captureIntent, "Select Picture");
		startActivityForResult(chooser, CAMERA_REQUEST);

	}
	@Override protected void onActivityResult( final int requestCode, final int resultCode, final Intent imageReturnedIntent )
	{
		super.onActivityResult( requestCode, resultCode, imageReturnedIntent );

		// This branch only records the real path in the shared list; no thumbnail or uriMap entry
		// is created.
		if( requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && imageReturnedIntent != null )
		{
			Uri selectedImage = imageReturnedIntent.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
			if (cursor.moveToFirst())
			{
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString( columnIndex );

				Uri newuri=Uri.parse(picturePath);
				String selectedImageRealPath=getRealPathFromURI(newuri);
				if(selectedImageRealPath==null)
				{
					Toast.makeText( getApplicationContext(),"Please Select Image",Toast.LENGTH_LONG).show();
					cursor.close();
					return;
				}

				BitmapFactory.decodeFile( picturePath );


				HMHashmapUtils.selectedImageRealPathList.add(selectedImageRealPath);
				Log.d( "IMagesCOunt1",HMHashmapUtils.selectedImageRealPathList.toString() );
			}


			cursor.close();
		}
		else if (requestCode==CAMERA_REQUEST && resultCode == RESULT_OK && null != imageReturnedIntent)
		{
			Cursor cursor = null;
			try
			{
				// Without an output Uri, the camera returns only a small bitmap in the "data"
				// extra.
				Bitmap photo = (Bitmap) imageReturnedIntent.getExtras().get("data");

				// The bitmap is inserted into the media store to get a content Uri, whose DATA
				// column is then read to find the file path.
				Uri selectedImage = getImageUri( getApplicationContext(), photo );

				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				cursor = getContentResolver().query( selectedImage, filePathColumn, null, null, null );
				if (cursor.moveToFirst())
				{
					int columnIndex = cursor.getColumnIndex( filePathColumn[0] );
					String picturePath = cursor.getString( columnIndex );
					Log.d( "picturePath", picturePath );
					Uri newuri = Uri.parse( picturePath );

					String selectedImageRealPath = getRealPathFromURI( newuri );
					if( selectedImageRealPath == null )
					{
						Toast.makeText( getApplicationContext(), "Please Select Image", Toast.LENGTH_LONG ).show();
						// The early return still passes through finally, so the cursor is closed.
						return;
					}
					HMHashmapUtils.selectedImageRealPathList.add( selectedImageRealPath );
					Log.d( "IMagesCOuntadd", HMHashmapUtils.selectedImageRealPathList.toString() );
					// The thumbnail keeps the parsed file path Uri, and that Uri is what gets
					// uploaded.
					addImageToPrescriptionView(photo,newuri);
				}
			}
			catch (Exception e)
			{
				Toast.makeText( context, "Exception Occured : ",Toast.LENGTH_SHORT).show();
				Log.d( "Exception Occured : ", e+"" );
				e.printStackTrace();
			}
			finally
			{
				if( cursor != null ) cursor.close();
			}

		}
		if(requestCode==M_REQUEST_CODE)
		{

			if (HMHashmapUtils.selectedImageRealPathList.size() > 0) HMHashmapUtils.selectedImageRealPathList.clear();
			if (uriMap.size() > 0) uriMap.clear();
			onBackPressed();
		}
	}
	/**
	 * Reads the DATA column for the Uri; if the query or the cursor access throws, such as for a
	 * null cursor, the Uri's own path is returned. The cursor comes from managedQuery, so the
	 * activity manages it instead of this method closing it.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
		String filePath;
		try
		{
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = managedQuery( contentUri, proj, null, null, null );
			int column_index =	cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA );
			cursor.moveToFirst();
			 filePath = cursor.getString(column_index);
		}
		catch(Exception ex)
		{
			filePath = contentUri.getPath();
		}
		return filePath;
	}
	/**
	 * insertImage stores the bitmap in the media store under the title "Title" and returns its
	 * content Uri as a string, which is parsed here.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress( Bitmap.CompressFormat.JPEG, 100, bytes );
		String path = MediaStore.Images.Media.insertImage( inContext.getContentResolver(), inImage, "Title", null );
		return Uri.parse( path );
	}

	/**
	 * Inflates one thumbnail with a visible delete button, sizes its frame to the computed width
	 * and height with a right margin, and records its Uri in uriMap.
	 */
	private void addImageToPrescriptionView(Bitmap photo, Uri uri) {


		final View inflatedLayout= LayoutInflater.from(context).inflate(R.layout.custom_image_view, null, false);
		ImageView imageView= (ImageView) inflatedLayout.findViewById(R.id.imageView_prescription);
		ImageButton delete= (ImageButton) inflatedLayout.findViewById(R.id.imageButton_delete);

		delete.setVisibility(View.VISIBLE);


		imageView.setImageBitmap(photo);
		imageView.setTouchDelegate(null);

		LinearLayout.LayoutParams image_parm=new LinearLayout.LayoutParams(imageViewWidth,imageViewHeight);


		image_parm.setMargins(0,0,(int) getResources().getDimension(R.dimen.activity_horizontal_margin),0);

		FrameLayout image_frame = (FrameLayout) inflatedLayout.findViewById(R.id.imageframe);
		image_frame.setLayoutParams(image_parm);


		// The same tag value goes on the delete button, the thumbnail and the uriMap key, so each
		// view can be matched to its entry.
		delete.setTag(tag);
		inflatedLayout.setTag(tag);
		uriMap.put(String.valueOf(tag),uri);
		Log.d( "uriMap" ,uriMap.toString());

		tag++;
		delete.setOnTouchListener( new ScrollViewOnTouchListener(view_prescription, context) );

		view_prescription.addView(inflatedLayout);
		count.setText(uriMap.size()+"/4");

		// At four images the attach area stops responding to taps.
		if (uriMap.size()==4)
		{
			img_attach.setOnClickListener(null);
		}

	}

	@Override
	public void onResume() {

		super.onResume();
	}


	/**
	 * Last step of the chain after a successful post: downloads the medication list, stores it if
	 * the download succeeds, then shows the stored generic message and closes the progress dialog.
	 */
	public class Downloadmedicationlist extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {
			if (HMRestCallManager.getInstance(context).download_medicationlist())
			{
				db.insertMedication(context);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			HMUtils.showResultDialog( context,HMUtils.getGenericMsgPreferences(context));
			if (pDialog1.isShowing())
				pDialog1.dismiss();


		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	/**
	 * Middle step: downloads and stores the prep list, then starts Downloadmedicationlist whether
	 * or not the download succeeded.
	 */
	public class DownloadPreplist extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {
			if (HMRestCallManager.getInstance(context).download_prep())
			{
				db.insertPrep(context);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			new Downloadmedicationlist().execute();


		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	/**
	 * Posts the document with the fields captured by getdataforsubmit; flag records success for
	 * onPostExecute on the UI thread.
	 */
	class Addprerp extends AsyncTask<String, String, String> {
		boolean flag=false;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog1.setMessage("Please Wait");
			pDialog1.setCancelable(false);
			pDialog1.setCanceledOnTouchOutside(false);
			pDialog1.show();
		}

		protected String doInBackground(String... args)
		{
			// The chosen date is converted once and passed for two separate date arguments;
			// image_uris may be null when no photo was added.
			if (HMRestCallManager.post_claim_documents(context,HMUtils.getdeviceid(context),"A",HMUtils.get_memIdPreference(context).trim(),st_treatmentfor,st_syntom,"",
					HMUtils.getFormattedDate_Databaseformat(st_date), HMUtils.getFormattedDate_Databaseformat(st_date),"",image_uris,profile_id,med_id,from_flag,st_types))

				flag=true;
			else
				flag=false;
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// On success the progress dialog stays up through both download tasks; on failure it
			// is closed at once and the stored message is shown.
			if (flag) {
				new DownloadPreplist().execute();

			}
			else {
				pDialog1.dismiss();
				HMUtils.showResultDialog( context,HMUtils.getGenericMsgPreferences(context));

			}
		}


	}




}
