/*
 * Shows the saved documents as a three-level drill-down: a grid of profiles, then the treatment
 * folders of one profile, then the prescription images in one folder. Each prepare method loads
 * its level from HMDatabaseHandler, shows only its own RecyclerView and sets gridflag, which the
 * sort menu, the search view, the breadcrumbs and onBackPressed all read to act on the current
 * level. The selected profile id and treatment are kept in fields so that later re-queries stay in
 * the same folder. The add menu captures a camera photo, appends its file path to the shared
 * HMHashmapUtils.selectedImageRealPathList and opens ActivityAddDocuments. A result with request
 * code 200 clears that list and uriMap and backs out of the screen.
 */
package com.obvatra.supertron.healthmemoirs.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvatra.supertron.healthmemoirs.ActivityAddDocuments;
import com.obvatra.supertron.healthmemoirs.ItemClickSupport;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.adapter.DocumentProfileAdapter;
import com.obvatra.supertron.healthmemoirs.adapter.MedicationProfileAdapter;
import com.obvatra.supertron.healthmemoirs.adapter.PrepAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;
import com.obvatra.supertron.healthmemoirs.classtype.Prescriptionlist;
import com.obvatra.supertron.healthmemoirs.classtype.Profiles;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMHashmapUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Listens for taps on the two breadcrumb TextViews and for text typed into the toolbar SearchView.
 */
public class FragmentAllDocuments extends Fragment implements
		View.OnClickListener, SearchView.OnQueryTextListener {
	/**
	 * One adapter per level: profiles, treatment folders and prescription images. Search reuses
	 * whichever one the prepare method last built.
	 */
	DocumentProfileAdapter prepadapter;
	MedicationProfileAdapter medicationprofileadapter;
	PrepAdapter prepadapterimages;
	/**
	 * These hold levels 1, 2 and 3 (ids rv, rv1, rv3). The prepare methods keep only one of them
	 * visible at a time.
	 */
	RecyclerView rv_prescriptions, rv_prescriptions1, rv_prescriptions2;
	Context mContext;
	ImageView img_arrow1, img_arrow2;

	TextView tv_msg;
	TextView tv_breadcrum1, tv_breadcrum2;
	private Dialog dialog;

	// view object
	View v;

	/**
	 * Profile id picked at level 1. Sort, search, breadcrumb 2 and back navigation at the lower
	 * levels all read it.
	 */
	String ids;

	/**
	 * These lists are replaced by new lists from the database or the filters rather than refilled,
	 * so adapters built earlier may still hold the older list objects.
	 */
	List<Medicationlist> medication_list = new ArrayList<Medicationlist>();
	List<Profiles> profile_list = new ArrayList<Profiles>();
	List<Prescriptionlist> prescription_list = new ArrayList<Prescriptionlist>();

	// Database Handler
	HMDatabaseHandler db;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without this flag the fragment's onCreateOptionsMenu is not called, and the add, sort
		// and search items never appear.
		setHasOptionsMenu(true);
		v = inflater.inflate(R.layout.fragment_grid, container, false);
		mContext = getActivity();
		db = new HMDatabaseHandler(mContext);
		// Must run before preparegridview, which uses the views that initialization looks up.
		initialization();
		preparegridview("");
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_doc_add, menu);
		MenuItem itemsearch = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(itemsearch);
		// Registers the fragment so that every keystroke reaches onQueryTextChange and filters the
		// current level.
		searchView.setOnQueryTextListener(FragmentAllDocuments.this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case android.R.id.home:
			((Activity) mContext).onBackPressed();
			handled = true;
			break;
		case R.id.action_add:
			// Assigns the field, so the click listener below dismisses this capture dialog before
			// starting the camera.
			dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_capture);
			dialog.setCancelable(true);
			dialog.show();
			RelativeLayout mainview = (RelativeLayout) dialog
					.findViewById(R.id.mainview);
			mainview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					takePhoto();
				}
			});
			handled = true;
			break;
		case R.id.action_sort:
			// At levels 1 and 2 the data is just reloaded with "sort". Level 3 offers a choice of
			// doctor or date in a dialog.
			if (gridflag.equals("grid1")) {
				preparegridview("sort");
			} else if (gridflag.equals("grid2")) {
				preparegridview2nd(ids, "sort");
			} else if (gridflag.equals("grid3")) {
				// This local final dialog shadows the field, so the delayed runnables dismiss the
				// sort dialog and not the capture dialog.
				final Dialog dialog = new Dialog(mContext,
						R.style.AppCompatAlertDialogStyle);
				// A ColorDrawable of 0 is fully transparent, so only the layout's own background
				// shows.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.setContentView(R.layout.dialog_sort);
				dialog.getWindow().setTitle("Sort by");
				RadioGroup rg = (RadioGroup) dialog
						.findViewById(R.id.radioGroup1);
				rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						switch (checkedId) {
						case R.id.rating_doc:

							// Re-queries level 3 with the saved profile id and treatment, so the
							// sort applies only to the folder on screen.
							preparegridview3nd(crums3search, "doctor",
									crums2search);
							// Dismissal waits 700 ms so the checked radio button is still seen
							// before the dialog closes.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									dialog.dismiss();
								}
							}, 700);

							break;
						case R.id.rating_date:

							preparegridview3nd(crums3search, "date",
									crums2search);
							Handler handler1 = new Handler();
							handler1.postDelayed(new Runnable() {
								public void run() {
									dialog.dismiss();
								}
							}, 700);
						}
					}
				});
				dialog.show();
			}
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	/**
	 * Passed to startActivityForResult in takePhoto and matched in onActivityResult.
	 */
	private static final int CAMERA_REQUEST = 188;

	protected void takePhoto() {
		// No EXTRA_OUTPUT is set, so the camera returns a small bitmap in the "data" extra.
		// onActivityResult reads that extra.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent = Intent.createChooser(intent, "Select Picture");
		startActivityForResult(intent, CAMERA_REQUEST);

	}

	/**
	 * Looks up the views and gives all three grids two columns. The breadcrumbs and arrows stay
	 * hidden until a profile is tapped.
	 */
	private void initialization() {
		rv_prescriptions = (RecyclerView) v.findViewById(R.id.rv);
		rv_prescriptions1 = (RecyclerView) v.findViewById(R.id.rv1);
		rv_prescriptions2 = (RecyclerView) v.findViewById(R.id.rv3);
		rv_prescriptions
				.setLayoutManager(new GridLayoutManager(mContext, 2/* columns */));
		rv_prescriptions1
				.setLayoutManager(new GridLayoutManager(mContext, 2/* columns */));
		rv_prescriptions2
				.setLayoutManager(new GridLayoutManager(mContext, 2/* columns */));

		tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_breadcrum1 = (TextView) v.findViewById(R.id.tv_breadcrum1);
		tv_breadcrum2 = (TextView) v.findViewById(R.id.tv_breadcrum2);
		img_arrow1 = (ImageView) v.findViewById(R.id.img_arrow1);
		img_arrow2 = (ImageView) v.findViewById(R.id.img_arrow2);
		img_arrow1.setVisibility(View.INVISIBLE);
		img_arrow2.setVisibility(View.INVISIBLE);
		tv_breadcrum1.setVisibility(View.INVISIBLE);
		tv_breadcrum2.setVisibility(View.INVISIBLE);
		tv_breadcrum1.setOnClickListener(this);
		tv_breadcrum2.setOnClickListener(this);
	}

	/**
	 * Builds level 1 from every profile. The sort argument is passed straight to the database
	 * query, and an empty string means the default order.
	 */
	private void preparegridview(String sort) {
		if (profile_list.size() > 0) {
			profile_list.clear();
		}
		profile_list = db.getAllProfiles(sort,"");

		rv_prescriptions1.setVisibility(View.GONE);
		rv_prescriptions2.setVisibility(View.GONE);
		rv_prescriptions.setVisibility(View.VISIBLE);
		tv_breadcrum2.setVisibility(View.INVISIBLE);
		img_arrow2.setVisibility(View.INVISIBLE);
		if (profile_list.size() > 0) {
			tv_msg.setVisibility(View.GONE);
			prepadapter = new DocumentProfileAdapter(mContext,
					R.layout.listbar_prep_attachment, profile_list,"");
			rv_prescriptions.setAdapter(prepadapter);
			prepadapter.notifyDataSetChanged();
			// The click listener is attached again each time level 1 is rebuilt. The position
			// indexes into profile_list as it stands at tap time.
			ItemClickSupport.addTo(rv_prescriptions)
					.setOnItemClickListener(
							new ItemClickSupport.OnItemClickListener() {
								@Override
								public void onItemClicked(RecyclerView recyclerView,
										int position, View v) {

									rv_prescriptions1.setVisibility(View.GONE);
									String crums1 = profile_list.get(position)
											.getProf_relationship();
									ids = profile_list.get(position)
											.getProf_id();
									// A relationship value of "1" is shown as "Self"; any other
									// value is shown as stored.
									if (crums1.equals("1")) {
										tv_breadcrum1.setText("Self");
									} else {
										tv_breadcrum1.setText(crums1);
									}

									tv_breadcrum1
											.setVisibility(View.VISIBLE);
									img_arrow1
											.setVisibility(View.VISIBLE);
									tv_breadcrum2
											.setVisibility(View.INVISIBLE);
									img_arrow2
											.setVisibility(View.INVISIBLE);
									// For example, tapping a profile with relationship "Mother"
									// stores its id in ids, shows "Mother" with the first arrow,
									// and then loads that profile's folders.
									preparegridview2nd(ids, "");
								}
							});
		} else {
			// With no profiles, every grid is hidden and only the message shows.
			rv_prescriptions1.setVisibility(View.GONE);
			rv_prescriptions.setVisibility(View.GONE);
			tv_msg.setVisibility(View.VISIBLE);
			tv_msg.setText("No Records Available");
		}
		// Set even when the list is empty, so back, sort and search still treat the screen as
		// level 1.
		gridflag = "grid1";
	}

	/**
	 * crums3search and crums2search hold the profile id and treatment of the current level 3, for
	 * later sort and search re-queries.
	 */
	private String crums2, crums3, crums2search, crums3search;
	private String gridflag = "";

	/**
	 * Builds level 2: the medication entries of profile ids, each shown as a folder named by its
	 * treatment.
	 */
	private void preparegridview2nd(String ids, String sort) {
		if (medication_list.size() > 0) {
			medication_list.clear();
		}
		medication_list = db.getMedicationListByProfilesforfolders(ids, sort,"");

		if (medication_list.size() > 0) {
			rv_prescriptions.setVisibility(View.GONE);
			rv_prescriptions2.setVisibility(View.GONE);
			rv_prescriptions1.setVisibility(View.VISIBLE);
			tv_msg.setVisibility(View.GONE);
			medicationprofileadapter = new MedicationProfileAdapter(
					mContext, R.layout.listbar_prep_attachment,
					medication_list,"");
			rv_prescriptions1.setAdapter(medicationprofileadapter);
			medicationprofileadapter.notifyDataSetChanged();

			ItemClickSupport.addTo(rv_prescriptions1)
					.setOnItemClickListener(
							new ItemClickSupport.OnItemClickListener() {
								@Override
								public void onItemClicked(RecyclerView recyclerView,
										int position, View v) {
									// The tapped folder's treatment becomes the second breadcrumb
									// and, together with the captured profile id, selects the
									// images for level 3.
									crums2 = medication_list.get(position)
											.getMed_treatment_for();
									tv_breadcrum2.setVisibility(View.VISIBLE);
									img_arrow2.setVisibility(View.VISIBLE);
									tv_breadcrum2.setText(crums2);
									preparegridview3nd(ids, "", crums2);
								}
							});
		} else {
			rv_prescriptions.setVisibility(View.GONE);
			rv_prescriptions1.setVisibility(View.GONE);
			tv_msg.setVisibility(View.VISIBLE);
		}
		gridflag = "grid2";
	}

	/**
	 * Here crums3 is a profile id and treat_for a treatment. Both are saved before the query, so
	 * sort and search can reuse them even when nothing is found.
	 */
	private void preparegridview3nd(String crums3, String sort, String treat_for) {
		crums2search = treat_for;
		crums3search = crums3;
		if (prescription_list.size() > 0) {
			prescription_list.clear();
		}
		rv_prescriptions1.setVisibility(View.GONE);
		rv_prescriptions.setVisibility(View.GONE);
		prescription_list = db.getAllPrespBYMediid(crums3, sort, treat_for,"");
		if (prescription_list.size() > 0) {
			rv_prescriptions1.setVisibility(View.GONE);
			rv_prescriptions.setVisibility(View.GONE);
			rv_prescriptions2.setVisibility(View.VISIBLE);
			// Builds a fresh image adapter over the list just loaded.
			preparegridviewfor();
		} else {
			tv_msg.setVisibility(View.VISIBLE);
			preparegridviewfor();
			rv_prescriptions1.setVisibility(View.GONE);
			rv_prescriptions.setVisibility(View.GONE);
		}
		gridflag = "grid3";
	}

	/**
	 * Binds prescription_list to level 3. Callers must replace the list first, because the adapter
	 * is built over the list as it stands.
	 */
	private void preparegridviewfor() {
		prepadapterimages = new PrepAdapter(mContext,
				R.layout.listbar_prep_attachment_nilabja, prescription_list,"");
		rv_prescriptions2.setAdapter(prepadapterimages);
		prepadapterimages.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

		// Tapping the first breadcrumb always returns to the full profile grid and hides the
		// second breadcrumb.
		if (v == tv_breadcrum1) {
			preparegridview("");
			tv_breadcrum2.setVisibility(View.INVISIBLE);

		}

		if (v == tv_breadcrum2) {
			// Tapping the second breadcrumb rebuilds the folders of the profile still held in ids,
			// then forces level 2 visible.
			preparegridview2nd(ids, "");
			rv_prescriptions1.setVisibility(View.VISIBLE);
			rv_prescriptions.setVisibility(View.GONE);
			rv_prescriptions2.setVisibility(View.GONE);

		}

	}

	/**
	 * Each call reloads the full, unsorted data of the current level and filters it, so deleting
	 * characters brings matches back. Updates go through the adapter that the level's prepare
	 * method created.
	 */
	@Override
	public boolean onQueryTextChange(String query) {
		if (gridflag.equals("grid1")) {
			rv_prescriptions1.setVisibility(View.GONE);
			rv_prescriptions2.setVisibility(View.GONE);
			rv_prescriptions.setVisibility(View.VISIBLE);
			tv_breadcrum2.setVisibility(View.INVISIBLE);
			img_arrow2.setVisibility(View.INVISIBLE);
			// For example, the query "MO" is lowercased to "mo" and keeps a profile named "Sam"
			// whose relationship is "Mother".
			profile_list = filterProfile(db.getAllProfiles("", ""), query);

			if (profile_list.size() > 0) {
				prepadapter.notifyDataSetChanged();
				prepadapter.animateTo(profile_list);
				rv_prescriptions.scrollToPosition(0);
				tv_msg.setVisibility(View.GONE);
			} else {
				tv_msg.setVisibility(View.VISIBLE);
				rv_prescriptions.setVisibility(View.GONE);
			}
		} else if (gridflag.equals("grid2")) {
			rv_prescriptions.setVisibility(View.GONE);
			rv_prescriptions1.setVisibility(View.VISIBLE);
			tv_msg.setVisibility(View.GONE);
			medication_list = filterGrid2(
					db.getMedicationListByProfilesforfolders(ids, "", ""), query);
			if (medication_list.size() > 0) {
				medicationprofileadapter.notifyDataSetChanged();
				medicationprofileadapter.animateTo(medication_list);
				rv_prescriptions1.scrollToPosition(0);
				tv_msg.setVisibility(View.GONE);
			} else {
				tv_msg.setVisibility(View.VISIBLE);
				rv_prescriptions1.setVisibility(View.GONE);
			}

		} else if (gridflag.equals("grid3")) {
			if (prescription_list.size() > 0) {
				prescription_list = new ArrayList<Prescriptionlist>();
			}
			rv_prescriptions1.setVisibility(View.GONE);
			rv_prescriptions.setVisibility(View.GONE);
			if (prescription_list.size() > 0) {
				rv_prescriptions1.setVisibility(View.GONE);
				rv_prescriptions.setVisibility(View.GONE);
				rv_prescriptions2.setVisibility(View.VISIBLE);
				preparegridviewfor();
			} else {
				tv_msg.setVisibility(View.VISIBLE);
				rv_prescriptions1.setVisibility(View.GONE);
				rv_prescriptions.setVisibility(View.GONE);
			}
			// Level 3 reloads the current folder's images from the saved profile id and treatment,
			// then keeps those whose treatment matches the query.
			prescription_list = filterGrid3(db.getAllPrespBYMediid(crums3search, "",
					crums2search,""), query);
			if (prescription_list.size() > 0) {
				prepadapterimages.notifyDataSetChanged();
				prepadapterimages.animateTo(prescription_list);
				rv_prescriptions2.setVisibility(View.VISIBLE);
				rv_prescriptions2.scrollToPosition(0);
				tv_msg.setVisibility(View.GONE);
			} else {
				tv_msg.setVisibility(View.VISIBLE);
				rv_prescriptions2.setVisibility(View.GONE);
			}

		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning true consumes the submit event; filtering has already happened keystroke by
		// keystroke.
		return true;
	}

	/**
	 * Keeps a profile when its trimmed, lowercased name or relationship contains the lowercased
	 * query. The query is not trimmed, and an empty query keeps every profile.
	 */
	private ArrayList<Profiles> filterProfile(ArrayList<Profiles> models,
			String query) {
		query = query.toLowerCase();

		final ArrayList<Profiles> filteredModelList = new ArrayList<Profiles>();
		for (Profiles model : models) {
			final String text0 = model.getProf_name().trim().toLowerCase();
			final String text1 = model.getProf_relationship().trim()
					.toLowerCase();
			if (text0.contains(query) || text1.contains(query)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}

	/**
	 * Matches only on the treatment of each medication entry, in the same case-insensitive
	 * substring way.
	 */
	private ArrayList<Medicationlist> filterGrid2(
			ArrayList<Medicationlist> models, String query) {
		query = query.toLowerCase();

		final ArrayList<Medicationlist> filteredModelList = new ArrayList<Medicationlist>();
		for (Medicationlist model : models) {
			final String text0 = model.getMed_treatment_for().trim()
					.toLowerCase();
			if (text0.contains(query)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}

	/**
	 * Matches prescriptions on their treatment, so within one folder a query either keeps every
	 * image or none.
	 */
	private ArrayList<Prescriptionlist> filterGrid3(
			ArrayList<Prescriptionlist> models, String query) {
		query = query.toLowerCase();

		final ArrayList<Prescriptionlist> filteredModelList = new ArrayList<Prescriptionlist>();
		for (Prescriptionlist model : models) {
			final String text0 = model.getMed_treatment_for().trim()
					.toLowerCase();
			if (text0.contains(query)) {
				filteredModelList.add(model);
			}
		}
		return filteredModelList;
	}

	private static int RESULT_LOAD_IMAGE = 1;
	private static int M_REQUEST_CODE = 200;
	/**
	 * Public and static, so it is shared with other code. This fragment only clears it, when
	 * request code 200 returns.
	 */
	public static LinkedHashMap<String, Uri> uriMap = new LinkedHashMap<String, Uri>();

	/**
	 * Handles a gallery pick (code 1), a camera capture (code 188) and a return with code 200. The
	 * first two branches need RESULT_OK and a non-null intent.
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode,
								 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_LOAD_IMAGE
				&& resultCode == Activity.RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};

			// The DATA column gives a file path, which is parsed back into a Uri and resolved
			// again. A null result shows a toast and stops.
			Cursor cursor = mContext.getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				Uri newuri = Uri.parse(picturePath);

				String ImagePath = getRealPathFromURI(newuri);

				if (null == ImagePath) {
					Toast.makeText(mContext, "Please Select Image",
							Toast.LENGTH_LONG).show();
					cursor.close();
					return;
				} else {
					BitmapFactory.decodeFile(picturePath);
					HMHashmapUtils.selectedImageRealPathList.add(ImagePath);
					Log.d("IMagesCOunt1",
							HMHashmapUtils.selectedImageRealPathList.toString());
				}

			}
			cursor.close();
		} else if (requestCode == CAMERA_REQUEST
				&& resultCode == Activity.RESULT_OK
				&& null != data) {
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = null;

			try {
				// The thumbnail bitmap is saved to MediaStore so it gets a content Uri whose DATA
				// column yields a real file path.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				Uri selectedImage = getImageUri(mContext, photo);

				cursor = mContext.getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);

				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String picturePath = cursor.getString(columnIndex);
					Uri newuri = Uri.parse(picturePath);
					String ImagePath = getRealPathFromURI(newuri);
					if (null == ImagePath) {
						Toast.makeText(mContext,
								"Please Select Image", Toast.LENGTH_LONG)
								.show();
						return;
					} else {
						HMHashmapUtils.selectedImageRealPathList.clear();
						HMHashmapUtils.selectedImageRealPathList
								.add(ImagePath);
						if (HMHashmapUtils.selectedImageRealPathList.size() > 0) {
							Intent intent = new Intent(mContext,
									ActivityAddDocuments.class);
							// The whole path list goes as a single string from List.toString, for
							// example "[/a.jpg, /b.jpg]", tagged with from = "dashboard".
							intent.putExtra("imagepath",
									HMHashmapUtils.selectedImageRealPathList
											.toString());
							intent.putExtra("from", "dashboard");
							startActivity(intent);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) cursor.close();
			}

		}
		// Checked whatever the result code is: it clears the shared selections and then leaves
		// this screen.
		if (requestCode == M_REQUEST_CODE) {
			if (HMHashmapUtils.selectedImageRealPathList.size() > 0) {
				HMHashmapUtils.selectedImageRealPathList.clear();
			}
			if (uriMap.size() > 0) {
				uriMap.clear();
			}
			((Activity) mContext).onBackPressed();
		}

	}

	/**
	 * Looks up the DATA column through the activity's managedQuery. If the query, the column
	 * lookup or the row read throws, the Uri's own path is returned, so "/storage/x.jpg" comes
	 * back unchanged.
	 */
	public String getRealPathFromURI(Uri contentUri) {

		String[] proj = {MediaStore.Images.Media.DATA};

		Cursor cursor;
		try {

			cursor = ((Activity) mContext).managedQuery(contentUri, proj, null,
					null, null);
			// Get the column index of MediaStore.Images.Media.DATA
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Move to first row
			cursor.moveToFirst();

			String path = cursor.getString(column_index);

			return path;
		} catch (Exception e) {
			return contentUri.getPath();
		}
	}

	/**
	 * Inserts the bitmap into the MediaStore images collection with the title "Title" and returns
	 * the content Uri of the new entry.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * Steps up one level and returns false: level 3 rebuilds the folders of ids, and level 2
	 * rebuilds the profiles. At level 1 nothing changes, and true is returned.
	 */
	public boolean onBackPressed() {
		boolean handled = false;
		if (gridflag.equals("grid1")) {
			handled = true;

		} else if (gridflag.equals("grid2")) {

			preparegridview("");

		} else if (gridflag.equals("grid3")) {

			preparegridview2nd(ids, "");


		}
		return handled;
	}

}
