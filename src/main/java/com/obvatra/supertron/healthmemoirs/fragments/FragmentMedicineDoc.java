/*
 * Presents the user's "Medicine" documents as a three-level drill-down: profiles, then each
 * profile's treatment groups, then the prescriptions under one treatment. Each level has its own
 * RecyclerView grid on a shared layout. preparegridview, preparegridview2nd and preparegridview3nd
 * each reload their level from HMDatabaseHandler, switch which grid is visible and record the
 * level in gridflag; item clicks descend, while breadcrumb taps and onBackPressed climb back.
 * Search text re-filters whichever level gridflag names. The add menu item takes a photo, saves it
 * to MediaStore, resolves a file path and hands it to ActivityAddDocuments through the static list
 * in HMHashmapUtils.
 */
package com.obvatra.supertron.healthmemoirs.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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

public class FragmentMedicineDoc extends Fragment implements View.OnClickListener,SearchView.OnQueryTextListener {

    /**
     * Set to the host activity in onCreateView and cast to Activity for back navigation and
     * managedQuery.
     */
    Context mContext;
    View v;
    TextView tv_msg, tv_breadcrum1,tv_breadcrum2;
    HMDatabaseHandler db;
    List<Medicationlist> medication_list = new ArrayList<>();
    List<Profiles> profile_list = new ArrayList<>();
    List<Prescriptionlist> prescription_list = new ArrayList<>();
    RecyclerView rv_prescriptions,rv_prescriptions1,rv_prescriptions2;
    DocumentProfileAdapter prepadapter;
    MedicationProfileAdapter medicationprofileadapter;
    PrepAdapter prepadapterimages;
    /**
     * Profile id chosen on the first level; breadcrumb 2, the search and onBackPressed use it to
     * rebuild the second level for the same profile.
     */
    String ids;
    ImageView img_arrow1,img_arrow2;
    /**
     * Names the visible level as "grid1", "grid2" or "grid3"; while it matches none of these,
     * onQueryTextChange changes nothing and onBackPressed returns false.
     */
    private String gridflag = "";
    /**
     * Profile id and treatment name of the open third level, kept so the search can re-query the
     * same prescriptions from the database.
     */
    private String crums2search;
    private String crums3search;
    /**
     * Request codes matched in onActivityResult; takePhoto starts CAMERA_REQUEST, while the other
     * two are only matched there.
     */
    private static final int CAMERA_REQUEST = 188;
    private static int RESULT_LOAD_IMAGE = 1;
    private static int M_REQUEST_CODE = 200;
    private Dialog dialog;
    /**
     * Shared by every instance; emptied together with the shared image path list when a
     * M_REQUEST_CODE result arrives.
     */
    public static LinkedHashMap<String, Uri> uriMap = new LinkedHashMap<>();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        v = inflater.inflate(R.layout.fragment_grid, container, false);
        mContext = getActivity();
        db = new HMDatabaseHandler(mContext);
        initialization();
        preparegridview();
        return v;
    }

    /**
     * Binds the three grids (profiles in rv, treatment groups in rv1, prescriptions in rv3), each
     * two columns wide. Both breadcrumbs and their arrows stay hidden until a level below the
     * first is opened.
     */
    private void initialization() {
        rv_prescriptions = (RecyclerView) v.findViewById(R.id.rv);
        rv_prescriptions.setLayoutManager(new GridLayoutManager(mContext, 2));
        tv_msg = (TextView) v.findViewById(R.id.tv_msg);
        rv_prescriptions = (RecyclerView) v.findViewById(R.id.rv);
        rv_prescriptions1 = (RecyclerView) v.findViewById(R.id.rv1);
        rv_prescriptions2 = (RecyclerView) v.findViewById(R.id.rv3);
        rv_prescriptions.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_prescriptions1.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_prescriptions2.setLayoutManager(new GridLayoutManager(mContext, 2));
        tv_breadcrum1 = (TextView)v.findViewById(R.id.tv_breadcrum1);
        tv_breadcrum2 = (TextView)v.findViewById(R.id.tv_breadcrum2);
        img_arrow1 = (ImageView)v.findViewById(R.id.img_arrow1);
        img_arrow2 = (ImageView)v.findViewById(R.id.img_arrow2);
        img_arrow1.setVisibility(View.INVISIBLE);
        img_arrow2.setVisibility(View.INVISIBLE);
        tv_breadcrum1.setVisibility(View.INVISIBLE);
        tv_breadcrum2.setVisibility(View.INVISIBLE);
        tv_breadcrum1.setOnClickListener(this);
        tv_breadcrum2.setOnClickListener(this);
    }


    /**
     * Builds the first level from every "Medicine" profile. A click shows the profile's
     * relationship in breadcrumb 1, with "1" displayed as "Self", remembers the profile id and
     * opens its second level. With no profiles, the grids hide and tv_msg reports no records;
     * gridflag becomes "grid1" in both cases.
     */
    private void preparegridview() {
        if (profile_list.size() > 0) {
            profile_list.clear();
        }
        profile_list = db.getAllProfiles("","Medicine");
        rv_prescriptions1.setVisibility(View.GONE);
        rv_prescriptions2.setVisibility(View.GONE);
        rv_prescriptions.setVisibility(View.VISIBLE);
        tv_breadcrum2.setVisibility(View.INVISIBLE);
        img_arrow2.setVisibility(View.INVISIBLE);
        if (profile_list.size() > 0) {
            tv_msg.setVisibility(View.GONE);
            prepadapter = new DocumentProfileAdapter(mContext, R.layout.listbar_prep_attachment, profile_list, "");
            rv_prescriptions.setAdapter(prepadapter);
            prepadapter.notifyDataSetChanged();
            // The listener reads the profile_list field at click time, and onQueryTextChange
            // replaces that field with the same filtered list it gives the adapter, so a position
            // indexes the list in use at that moment.
            ItemClickSupport.addTo(rv_prescriptions).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    rv_prescriptions1.setVisibility(View.GONE);
                    String crums1 = profile_list.get(position).getProf_relationship();
                    ids = profile_list.get(position).getProf_id();
                    if (crums1.equals("1")) {
                        tv_breadcrum1.setText("Self");
                    } else {
                        tv_breadcrum1.setText(crums1);
                    }
                    tv_breadcrum1.setVisibility(View.VISIBLE);
                    img_arrow1.setVisibility(View.VISIBLE);
                    tv_breadcrum2.setVisibility(View.INVISIBLE);
                    img_arrow2.setVisibility(View.INVISIBLE);
                    preparegridview2nd(ids,"");
                }
            });
        } else {
            rv_prescriptions1.setVisibility(View.GONE);
            rv_prescriptions.setVisibility(View.GONE);
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText("No Records Available");
        }
        gridflag = "grid1";
    }


    /**
     * Second level for one profile: its "Medicine" medication entries, with sort passed through to
     * the query. The parameter shadows the ids field, which the click handler uses for the third
     * level. A click shows the entry's treatment in breadcrumb 2 and opens the prescriptions for
     * that profile and treatment. gridflag is "grid2" even when nothing was found, in which case
     * the first two grids hide and tv_msg shows.
     */
    private void preparegridview2nd(String ids,String sort) {
        if (medication_list.size() > 0) {
            medication_list.clear();
        }
        medication_list = db.getMedicationListByProfilesforfolders(ids, sort,"Medicine");
        if (medication_list.size() > 0) {
            rv_prescriptions.setVisibility(View.GONE);
            rv_prescriptions2.setVisibility(View.GONE);
            rv_prescriptions1.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.GONE);
            medicationprofileadapter = new MedicationProfileAdapter(mContext, R.layout.listbar_prep_attachment, medication_list, "");
            rv_prescriptions1.setAdapter(medicationprofileadapter);
            medicationprofileadapter.notifyDataSetChanged();
            ItemClickSupport.addTo(rv_prescriptions1).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    String crums2 = medication_list.get(position).getMed_treatment_for();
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
        gridflag =  "grid2";
    }

    /**
     * Third level: prescriptions selected by the profile id arriving as crums3 and the treatment
     * name crums2, both saved for the search. preparegridviewfor runs in both branches, so the
     * image grid's adapter is rebuilt even from an empty list and no items remain from an earlier
     * treatment.
     */
    private void preparegridview3nd(String crums3, String sort, String crums2) {
        crums3search = crums3;
        crums2search = crums2;
        if (prescription_list.size() > 0) {
            prescription_list.clear();
        }
        rv_prescriptions1.setVisibility(View.GONE);
        rv_prescriptions.setVisibility(View.GONE);
        prescription_list = db.getAllPrespBYMediid(crums3, sort, crums2search,"Medicine");
        if (prescription_list.size() > 0) {
            rv_prescriptions1.setVisibility(View.GONE);
            rv_prescriptions.setVisibility(View.GONE);
            rv_prescriptions2.setVisibility(View.VISIBLE);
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
     * Builds a new adapter from the prescription_list field, so callers assign that field before
     * calling it.
     */
    private void preparegridviewfor() {
        prepadapterimages = new PrepAdapter(mContext, R.layout.listbar_prep_attachment_nilabja, prescription_list, "");
        rv_prescriptions2.setAdapter(prepadapterimages);
        prepadapterimages.notifyDataSetChanged();
    }

    /**
     * Breadcrumb taps climb the hierarchy: the first returns to profiles, the second reloads the
     * treatment groups for the stored profile id and forces that grid visible. Both checks run,
     * but a view can match at most one.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_breadcrum1) {
            preparegridview();
            tv_breadcrum2.setVisibility(View.INVISIBLE);
        } if (v == tv_breadcrum2) {
            preparegridview2nd(ids,"");
            rv_prescriptions1.setVisibility(View.VISIBLE);
            rv_prescriptions.setVisibility(View.GONE);
            rv_prescriptions2.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the add and search actions; the search view reports every text change to this fragment.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_doc_add, menu);
        MenuItem itemsearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemsearch);
        searchView.setOnQueryTextListener(this);
    }


    /**
     * Home hands off to the activity's back handling. Add shows an untitled, cancelable capture
     * dialog; a tap on its main view closes it and starts the camera. Both return true to mark the
     * item handled, and other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                ((Activity) mContext).onBackPressed();
                return true;

            case R.id.action_add:
                dialog = new Dialog(mContext);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_capture);
                dialog.setCancelable(true);
                dialog.show();

                RelativeLayout mainview = (RelativeLayout) dialog.findViewById(R.id.mainview);

                mainview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        takePhoto();
                    }
                });
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Without EXTRA_OUTPUT the capture intent returns only a thumbnail bitmap in the "data" extra,
     * which is what onActivityResult reads for CAMERA_REQUEST.
     */
    protected void takePhoto() {
        startActivityForResult(Intent.createChooser(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "Select Picture"), CAMERA_REQUEST);
    }


    /**
     * Submitting adds nothing, since filtering already happens on every change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    /**
     * Re-reads the current level from the database on each keystroke and filters it, so deleting
     * characters brings entries back. The filtered list replaces the field the click listeners
     * read and goes to the adapter's animateTo, and the grid scrolls to the top. When nothing
     * matches, tv_msg shows and the grid hides. Example: at grid2, typing "fev" keeps entries
     * whose treatment contains "fev", such as "Fever".
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (gridflag.equals("grid1")) {
            rv_prescriptions1.setVisibility(View.GONE);
            rv_prescriptions2.setVisibility(View.GONE);
            rv_prescriptions.setVisibility(View.VISIBLE);
            tv_breadcrum2.setVisibility(View.INVISIBLE);
            img_arrow2.setVisibility(View.INVISIBLE);
            profile_list = filterProfile(db.getAllProfiles("","Medicine"), query);
            if (profile_list.size() > 0) {
                prepadapter.notifyDataSetChanged();
                prepadapter.animateTo(profile_list);
                rv_prescriptions.scrollToPosition(0);
                tv_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setVisibility(View.VISIBLE);
                rv_prescriptions.setVisibility(View.GONE);
            }
        } else if(gridflag.equals("grid2")) {
            rv_prescriptions.setVisibility(View.GONE);
            rv_prescriptions1.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.GONE);
            medication_list = filterGrid2(db.getMedicationListByProfilesforfolders(ids, "","Medicine"), query);
            if (medication_list.size() > 0) {
                medicationprofileadapter.notifyDataSetChanged();
                medicationprofileadapter.animateTo(medication_list);
                rv_prescriptions1.scrollToPosition(0);
                tv_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setVisibility(View.VISIBLE);
                rv_prescriptions1.setVisibility(View.GONE);
            }
        } else if(gridflag.equals("grid3")) {
            if (prescription_list.size() > 0) {
                prescription_list = new ArrayList<>();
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
            // Queries again with the saved profile id and treatment instead of filtering the
            // current list, which may already be a narrower earlier result.
            prescription_list = filterGrid3(db.getAllPrespBYMediid(crums3search, "", crums2search,"Medicine"), query);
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


    /**
     * Keeps a profile when the lowercased query is a substring of its trimmed, lowercased name or
     * relationship. An empty query is contained in every string, so it returns all profiles.
     * Example: "mo" keeps a profile whose relationship is "Mother".
     */
    private ArrayList<Profiles> filterProfile(ArrayList<Profiles> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Profiles> filteredModelList = new ArrayList<>();
        for (Profiles model : models) {
            final String text0 = model.getProf_name().trim().toLowerCase();
            final String text1 = model.getProf_relationship().trim().toLowerCase();
            if (text0.contains(query) || text1.contains(query) ) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Applies the same case-insensitive substring rule to the treatment name alone.
     */
    private ArrayList<Medicationlist> filterGrid2(ArrayList<Medicationlist> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Medicationlist> filteredModelList = new ArrayList<>();
        for (Medicationlist model : models) {
            final String text0 = model.getMed_treatment_for().trim().toLowerCase();
            if (text0.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Filters prescriptions by their treatment name with the same rule.
     */
    private ArrayList<Prescriptionlist> filterGrid3(ArrayList<Prescriptionlist> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Prescriptionlist> filteredModelList = new ArrayList<>();
        for (Prescriptionlist model : models) {
            final String text0 = model.getMed_treatment_for().trim().toLowerCase();
            if (text0.contains(query) ) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Handles three results. A gallery pick (RESULT_LOAD_IMAGE) appends its path to the shared
     * list. A camera photo replaces the list with its single path and opens ActivityAddDocuments.
     * A M_REQUEST_CODE result, whatever its result code, empties both shared collections and goes
     * back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String picturePath;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // The MediaStore DATA column holds the image's file path; it is parsed into a Uri and
            // passed through getRealPathFromURI, whose fallback returns that path unchanged when
            // the lookup throws.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                Uri newuri = Uri.parse(picturePath);
                String selectedImageRealPath = getRealPathFromURI(newuri);
                if (selectedImageRealPath == null) {
                    Toast.makeText(mContext, "Please Select Image", Toast.LENGTH_LONG).show();
                    cursor.close();
                    return;
                }
                BitmapFactory.decodeFile(picturePath);
                HMHashmapUtils.selectedImageRealPathList.add(selectedImageRealPath);
                Log.d("IMagesCOunt1", HMHashmapUtils.selectedImageRealPathList.toString());
            }
            cursor.close();
        }

        // The thumbnail is first inserted into MediaStore to get a content URI that can be queried
        // for a file path. Any exception along the way is caught and printed, and then no document
        // screen opens. The finally block closes the cursor on every path, including the early
        // return after the toast.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && null != data) {
            Cursor cursor = null;
            try {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                Uri selectedImage = getImageUri(this.mContext, photo);
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = this.mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    Uri newuri = Uri.parse(picturePath);
                    String selectedImageRealPath = getRealPathFromURI(newuri);
                    if (selectedImageRealPath == null) {
                        Toast.makeText(mContext, "Please Select Image", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Clearing first means the new activity receives only this photo, not paths
                    // left by earlier gallery picks. The list's string form travels as the
                    // "imagepath" extra, with "from" set to "dashboard".
                    HMHashmapUtils.selectedImageRealPathList.clear();
                    HMHashmapUtils.selectedImageRealPathList.add(selectedImageRealPath);
                    if (HMHashmapUtils.selectedImageRealPathList.size() > 0) {
                        Intent i = new Intent(this.mContext, ActivityAddDocuments.class);
                        i.putExtra("imagepath", HMHashmapUtils.selectedImageRealPathList.toString());
                        i.putExtra("from", "dashboard");
                        startActivity(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        // resultCode is not checked here, so a cancelled result also clears the shared state and
        // leaves the screen.
        if (requestCode == M_REQUEST_CODE) {
            if (HMHashmapUtils.selectedImageRealPathList.size() > 0) {
                HMHashmapUtils.selectedImageRealPathList.clear();
            }
            if (uriMap.size() > 0) {
                uriMap.clear();
            }
            ((Activity) this.mContext).onBackPressed();

        }
    }
    /**
     * Looks up the DATA column for the URI through managedQuery. If the query throws, or returns
     * no cursor so the next call throws, the catch returns contentUri.getPath(); for a Uri parsed
     * from "/storage/x.jpg" that is "/storage/x.jpg".
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = ((Activity) mContext).managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        } catch (Exception e) {
            res = contentUri.getPath();
        }
        return res;
    }

    /**
     * Inserts the bitmap into the MediaStore image collection with the title "Title" and parses
     * the content URI string that insertImage returns.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Steps up one level. At grid3 it reloads the stored profile's treatment groups and at grid2
     * the profiles, returning false in both cases. It returns true only at grid1, where there is
     * no level above.
     */
    public boolean onBackPressed(){
        boolean check=false;
        if (gridflag.equals("grid1")) {
            check = true;
        } else if(gridflag.equals("grid2")){
            preparegridview();
        } else if(gridflag.equals("grid3")){
            preparegridview2nd(ids,"");
        }

        return check;
    }

}
