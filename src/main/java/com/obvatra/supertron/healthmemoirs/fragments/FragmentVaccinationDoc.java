/*
 * Shows vaccination records as a three-level drill-down on one screen: a grid of profiles, then
 * the medication entries of the chosen profile, then the documents matching that profile and a
 * chosen treatment-for value. Each level fills its own RecyclerView, hides the others, and records
 * itself in gridflag. The search box, the breadcrumb clicks and onBackPressed read gridflag to
 * decide which list to refilter or which level to return to. The profile id picked at level one is
 * kept in ids and reused whenever level two is reloaded. The add menu item opens a dialog that
 * starts the camera. A returned photo is saved to the media store, resolved to a file path and
 * handed to ActivityAddDocuments.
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

public class FragmentVaccinationDoc extends Fragment  implements View.OnClickListener, SearchView.OnQueryTextListener {
    /**
     * rv_prescriptions holds level one (profiles), rv_prescriptions1 level two (medication
     * entries) and rv_prescriptions2 level three (documents); each prepare method shows one of
     * them and hides the others.
     */
    RecyclerView rv_prescriptions,rv_prescriptions1,rv_prescriptions2;
    DocumentProfileAdapter prepadapter;
    PrepAdapter prepadapterimages;
    MedicationProfileAdapter medicationprofileadapter;
    Context mContext;
    HMDatabaseHandler db;
    TextView tv_msg,tv_breadcrum1,tv_breadcrum2;
    List<Prescriptionlist> Prescriptionlist_list = new ArrayList<Prescriptionlist>();
    List<Medicationlist> medication_list = new ArrayList<Medicationlist>();
    List<Profiles> profile_list = new ArrayList<Profiles>();
    List<Prescriptionlist> prescription_list = new ArrayList<Prescriptionlist>();
    View v;
    /**
     * Profile id from the last level-one click; level two is loaded from it, both on first entry
     * and when returning from level three or the second breadcrumb.
     */
    String ids;
    /**
     * The profile id and treatment-for value of the level three currently shown, kept so a search
     * at that level can reload the same rows.
     */
    private String crums2search, crums3search;
    /**
     * One of "grid1", "grid2" or "grid3", set at the end of each prepare method whether or not
     * rows were found; it is null until preparegridview first runs in onCreateView.
     */
    private String gridflag;
    private Dialog dialog;
    /**
     * Request code sent with the camera chooser and matched in onActivityResult to recognise a
     * returned photo.
     */
    private static final int CAMERA_REQUEST = 188;
    ImageView  img_arrow1,img_arrow2;
    /**
     * Shared across instances because it is static; it is cleared when a result with
     * M_REQUEST_CODE arrives.
     */
    public static LinkedHashMap<String, Uri> uriMap = new LinkedHashMap<>();


    public FragmentVaccinationDoc() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        v = inflater.inflate(R.layout.fragment_grid, container, false);
        // mContext and db must be set before initialization and preparegridview, which build
        // layout managers and query the database with them.
        mContext = getActivity();
        db = new HMDatabaseHandler(mContext);
        initialization();
        preparegridview();
        return v;
    }

    /**
     * Finds the views and gives each RecyclerView a two-column grid. Breadcrumbs and arrows start
     * hidden until a profile is picked, and breadcrumb clicks are routed to onClick.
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
        tv_breadcrum1  = (TextView) v.findViewById(R.id.tv_breadcrum1);
        tv_breadcrum2  = (TextView) v.findViewById(R.id.tv_breadcrum2);
        img_arrow1  = (ImageView) v.findViewById(R.id.img_arrow1);
        img_arrow2  = (ImageView) v.findViewById(R.id.img_arrow2);
        img_arrow1.setVisibility(View.INVISIBLE);
        img_arrow2.setVisibility(View.INVISIBLE);
        tv_breadcrum1.setVisibility(View.INVISIBLE);
        tv_breadcrum2.setVisibility(View.INVISIBLE);
        tv_breadcrum1.setOnClickListener(this);
        tv_breadcrum2.setOnClickListener(this);
    }


    /**
     * Level one: reloads the profiles for "Vaccination", shows only rv_prescriptions and hides the
     * second breadcrumb. When the query returns nothing, both list views are hidden and the
     * message reads "No Records Available".
     */
    private void preparegridview() {
        if (profile_list.size() > 0) {
            profile_list.clear();
        }
        profile_list = db.getAllProfiles("", "Vaccination");
        rv_prescriptions1.setVisibility(View.GONE);
        rv_prescriptions2.setVisibility(View.GONE);
        rv_prescriptions.setVisibility(View.VISIBLE);
        tv_breadcrum2.setVisibility(View.INVISIBLE);
        img_arrow2.setVisibility(View.INVISIBLE);

        if (profile_list.size() > 0) {
            tv_msg.setVisibility(View.GONE);
            prepadapter = new DocumentProfileAdapter(mContext, R.layout.listbar_prep_attachment, profile_list,"");
            rv_prescriptions.setAdapter(prepadapter);
            prepadapter.notifyDataSetChanged();
            // position indexes profile_list as it stands at click time, so after a search replaces
            // profile_list the click maps to the filtered list. A relationship of "1" is shown as
            // "Self" and any other value is shown as stored.
            ItemClickSupport.addTo(rv_prescriptions).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    rv_prescriptions1.setVisibility(View.GONE);
                    String crums1 = profile_list.get(position).getProf_relationship();
                    ids= profile_list.get(position).getProf_id();
                    if(crums1.equals("1")){
                        tv_breadcrum1.setText("Self");
                    }else{
                        tv_breadcrum1.setText(crums1);}
                    tv_breadcrum1.setVisibility(View.VISIBLE);
                    img_arrow1.setVisibility(View.VISIBLE);
                    tv_breadcrum2.setVisibility(View.INVISIBLE);
                    img_arrow2.setVisibility(View.INVISIBLE);
                    preparegridview2nd(ids);
                }
            });

        } else {
            rv_prescriptions1.setVisibility(View.GONE);
            rv_prescriptions.setVisibility(View.GONE);
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText("No Records Available");
        }
        gridflag ="grid1";
    }

    /**
     * Level two: loads the medication rows for the given profile id. When there are none, levels
     * one and two are hidden and tv_msg is shown with whatever text it already holds.
     */
    private void preparegridview2nd(final String ids) {
        if (medication_list.size() > 0) {
            medication_list.clear();
        }

        medication_list = db.getMedicationListByProfilesforfolders(ids, "","Vaccination");

        if (medication_list.size() > 0) {
            rv_prescriptions.setVisibility(View.GONE);
            rv_prescriptions1.setVisibility(View.VISIBLE);
            rv_prescriptions2.setVisibility(View.GONE);
            tv_msg.setVisibility(View.GONE);

            medicationprofileadapter = new MedicationProfileAdapter(mContext, R.layout.listbar_prep_attachment, medication_list,"");
            rv_prescriptions1.setAdapter(medicationprofileadapter);
            medicationprofileadapter.notifyDataSetChanged();
            // Shows the clicked entry's treatment-for value as the second breadcrumb and opens
            // level three for the same profile id and that value.
            ItemClickSupport.addTo(rv_prescriptions1).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    final String crums2 = medication_list.get(position).getMed_treatment_for();
                    tv_breadcrum2.setVisibility(View.VISIBLE);
                    img_arrow2.setVisibility(View.VISIBLE);
                    tv_breadcrum2.setText(crums2);
                    preparegridview3nd(ids,"",crums2);
                }
            });
        } else {
            rv_prescriptions.setVisibility(View.GONE);
            rv_prescriptions1.setVisibility(View.GONE);
            tv_msg.setVisibility(View.VISIBLE);
        }
        gridflag ="grid2";
    }

    /**
     * crums3 receives the profile id and crums2 the treatment-for value; the query's second
     * argument is always the empty string.
     */
    private void preparegridview3nd(final String crums3, final String sort, final String crums2) {
        crums3search=crums3;
        crums2search=crums2;
        if (prescription_list.size() > 0) {
            prescription_list.clear();
        }
        rv_prescriptions1.setVisibility(View.GONE);
        rv_prescriptions.setVisibility(View.GONE);
        prescription_list = db.getAllPrespBYMediid(crums3, "",crums2, "Vaccination");
        if (prescription_list.size() > 0) {
            rv_prescriptions1.setVisibility(View.GONE);
            rv_prescriptions.setVisibility(View.GONE);
            rv_prescriptions2.setVisibility(View.VISIBLE);
            // Both branches rebuild the level-three adapter, so rv_prescriptions2 holds the new
            // list even when it is empty.
            preparegridviewfor();
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            preparegridviewfor();
            rv_prescriptions1.setVisibility(View.GONE);
            rv_prescriptions.setVisibility(View.GONE);
        }
        gridflag ="grid3";
    }

    /**
     * Creates a new PrepAdapter over the current prescription_list on every call; the search code
     * for level three uses prepadapterimages and so depends on this having run first.
     */
    private void preparegridviewfor() {
        prepadapterimages = new PrepAdapter(mContext, R.layout.listbar_prep_attachment_nilabja, prescription_list,"");
        rv_prescriptions2.setAdapter(prepadapterimages);
        prepadapterimages.notifyDataSetChanged();
    }

    /**
     * The first breadcrumb returns to level one. The second reloads level two for the stored
     * profile id, then sets level two's list visible and the other two gone, overriding the
     * visibility preparegridview2nd chose.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_breadcrum1) {
            preparegridview();
            tv_breadcrum2.setVisibility(View.INVISIBLE);
        }if (v == tv_breadcrum2) {
            preparegridview2nd(ids);
            rv_prescriptions1.setVisibility(View.VISIBLE);
            rv_prescriptions.setVisibility(View.GONE);
            rv_prescriptions2.setVisibility(View.GONE);
        }
    }



    /**
     * Making this fragment the query listener means every keystroke in the search view reaches
     * onQueryTextChange.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_doc_add,menu);
        MenuItem itemsearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemsearch);
        searchView.setOnQueryTextListener(this);
    }

    /**
     * action_add shows a dialog whose main view, when tapped, closes the dialog and starts the
     * camera. The home button forwards to the activity's back handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle button activities
        switch (item.getItemId()) {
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
            case android.R.id.home:
                ((Activity) mContext).onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The capture intent is wrapped in a chooser, and the result comes back through
     * onActivityResult with CAMERA_REQUEST.
     */
    protected void takePhoto() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(Intent.createChooser(intentCamera, "Select Picture"), CAMERA_REQUEST);

    }
    /**
     * On every text change the full list for the current level is queried again and then filtered,
     * so clearing the text brings all rows back. For example, at level one the query "SE" keeps a
     * profile whose relationship is "Self".
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (gridflag.equals("grid1")){
            rv_prescriptions1.setVisibility(View.GONE);
            rv_prescriptions2.setVisibility(View.GONE);
            rv_prescriptions.setVisibility(View.VISIBLE);
            tv_breadcrum2.setVisibility(View.INVISIBLE);
            img_arrow2.setVisibility(View.INVISIBLE);

            profile_list = filterProfile(db.getAllProfiles("", "Vaccination"), newText);
            if (profile_list.size() > 0) {
                // The filtered list is handed to the adapter through animateTo, and the grid is
                // scrolled back to the top.
                prepadapter.notifyDataSetChanged();
                prepadapter.animateTo(profile_list);
                rv_prescriptions.scrollToPosition(0);
                tv_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setVisibility(View.VISIBLE);
                rv_prescriptions.setVisibility(View.GONE);
            }

        }else if (gridflag.equals("grid2")){
            rv_prescriptions.setVisibility(View.GONE);
            rv_prescriptions1.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.GONE);

            medication_list = filterGrid2(db.getMedicationListByProfilesforfolders(ids, "", "Vaccination"), newText);
            if (medication_list.size() > 0) {
                medicationprofileadapter.notifyDataSetChanged();
                medicationprofileadapter.animateTo(medication_list);
                rv_prescriptions1.scrollToPosition(0);
                tv_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setVisibility(View.VISIBLE);
                rv_prescriptions1.setVisibility(View.GONE);
            }
        }else if (gridflag.equals("grid3")){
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
            // Level three is reloaded from the stored profile id and treatment-for value, then
            // filtered on treatment-for.
            prescription_list = filterGrid3(db.getAllPrespBYMediid(crums3search, "",crums2search, "Vaccination"), newText);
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
     * Submitting does nothing extra because filtering already happens on each change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        return true;
    }

    /**
     * Case-insensitive substring match against the trimmed name or relationship. Only the query is
     * lowercased, not trimmed. An empty query keeps every row because every string contains "".
     */
    private ArrayList<Profiles> filterProfile(ArrayList<Profiles> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Profiles> filteredModelList = new ArrayList<>();
        for (Profiles model : models) {
            final String text0 = model.getProf_name().trim().toLowerCase();
            final String text1 = model.getProf_relationship().trim().toLowerCase();
            if (text0.contains(query)||text1.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Keeps medication rows whose trimmed, lowercased treatment-for value contains the lowercased
     * query.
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
     * Same match as filterGrid2, applied to the treatment-for value of document rows.
     */
    private ArrayList<Prescriptionlist> filterGrid3(ArrayList<Prescriptionlist> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Prescriptionlist> filteredModelList = new ArrayList<>();
        for (Prescriptionlist model : models) {
            final String text0 = model.getMed_treatment_for().trim().toLowerCase();
            if (text0.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    /**
     * Request code for a picked gallery image, checked in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * The three request codes are tested with separate if statements. Each returned result is
     * handled only by the branch whose code and conditions it meets.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When an Image is picked
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // Get the Image from data

            Uri selectedImage = data.getData();
            // The picked image's DATA column is read, parsed as a Uri and resolved again through
            // getRealPathFromURI. A null path shows a toast and stops; otherwise the path is
            // appended to the shared HMHashmapUtils list.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = mContext.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imgDecodableString = cursor.getString(columnIndex);
                Uri uri = Uri.parse(imgDecodableString);
                String selectedImageRealPath = getRealPathFromURI(uri);
                if(selectedImageRealPath==null){
                    Toast.makeText(mContext, "Please Select Image", Toast.LENGTH_LONG).show();
                    cursor.close();
                    return;
                }

                BitmapFactory.decodeFile(imgDecodableString);
                HMHashmapUtils.selectedImageRealPathList.add(selectedImageRealPath);
                Log.d("IMagesCOunt1", HMHashmapUtils.selectedImageRealPathList.toString());
            }
            cursor.close();
        }
        // When a photo is taken
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && null != data) {
            // Get the Image from data
            Cursor cursor = null;
            try {
                // The camera returns a thumbnail bitmap in the "data" extra; it is saved to the
                // media store and its DATA column resolved to a path. Any exception is printed,
                // and the cursor is closed in finally.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                Uri uri = getImageUri(mContext, photo);

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = mContext.getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imgDecodableString = cursor.getString(columnIndex);
                    Uri uri1 = Uri.parse(imgDecodableString);
                    String selectedImageRealPath = getRealPathFromURI(uri1);

                    if (selectedImageRealPath == null) {
                        Toast.makeText(mContext, "Please Select Image", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The shared list is cleared first, so it holds only this photo's path. Its
                    // toString is sent as "imagepath" together with "from" = "dashboard".
                    HMHashmapUtils.selectedImageRealPathList.clear();
                    HMHashmapUtils.selectedImageRealPathList.add(selectedImageRealPath);
                    if (HMHashmapUtils.selectedImageRealPathList.size()>0) {
                        Intent intent=new Intent(mContext, ActivityAddDocuments.class);
                        intent.putExtra("imagepath",HMHashmapUtils.selectedImageRealPathList.toString());
                        intent.putExtra("from","dashboard");
                        startActivity(intent);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        // Whatever the result code, the shared path list and uriMap are emptied and the activity
        // is asked to go back.
        if (requestCode == M_REQUEST_CODE ) {
            if(HMHashmapUtils.selectedImageRealPathList.size()>0){
                HMHashmapUtils.selectedImageRealPathList.clear();
            }
            if(uriMap.size()>0){
                uriMap.clear();
            }
            ((Activity) mContext).onBackPressed();

        }
    }
    /**
     * Reads the DATA column for the Uri through managedQuery. If anything throws, for example a
     * null cursor or a missing column, it falls back to the Uri's own path component.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path = null;
        try {
            String[] proj = {MediaStore.MediaColumns.DATA};
            Cursor cursor = ((Activity) mContext).managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
            path = contentUri.getPath();
        }
        return path;
    }
    /**
     * The bitmap is inserted into the media store under the title "Title", and the location string
     * the store returns is parsed into the Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Request code matched in onActivityResult to clear shared state and go back.
     */
    private static int M_REQUEST_CODE = 200;
    /**
     * Returns true at level one and changes nothing. At level two it rebuilds level one, and at
     * level three it rebuilds level two from ids; both of those return false.
     */
    public boolean onBackPressed() {

        boolean flag=false;
        if (gridflag.equals("grid1")){
            flag=true;
        }else  if (gridflag.equals("grid2")){
            preparegridview();
        }else  if (gridflag.equals("grid3")){
            preparegridview2nd(ids);
        }
        return flag;
    }

}
