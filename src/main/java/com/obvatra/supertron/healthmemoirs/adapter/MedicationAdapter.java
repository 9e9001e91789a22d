/*
 * Binds a list of Medicationlist records to RecyclerView cards and wires each card to other
 * screens. Each card shows the treatment name, a doctor line, a profile name and a formatted date.
 * The constructor's flag picks the mode: "diseasehistory" hides the edit icon and sends card taps
 * to ActivityDiseasesHist, while any other value sends them to ActivityMedicine. The click
 * handlers read ids back from text views that onBindViewHolder fills, rather than from the list. A
 * long press confirms, then hands deletion to the hosting ActivityPrescription. animateTo
 * reconciles the backing list with a new one by removals, then additions, then moves.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.ActivityAddPrescription;
import com.obvatra.supertron.healthmemoirs.ActivityDiseasesHist;
import com.obvatra.supertron.healthmemoirs.ActivityMedicine;
import com.obvatra.supertron.healthmemoirs.ActivityPrescription;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Doctor;
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicationAdapter extends RecyclerView.Adapter<MedicationAdapter.ViewHolder> {
    Context mContext;
    int rowLayout;
    /**
     * Stored by reference in the constructor, so animateTo and the add, remove and move methods
     * also change the caller's list.
     */
    List<Medicationlist> dataMembers;
    OnItemClickListener mItemClickListener;
    /**
     * Overwritten on every bind, so it only describes the current row while onBindViewHolder runs,
     * not when a listener later fires.
     */
    Medicationlist membersdata;
    ProgressDialog pDialog;
    /**
     * ids, med_id and medicationname are shared by every row, and both binding and click handlers
     * write them; a value stays until the next write.
     */
    String ids = "";
    String med_id = "";
    String medicationname = "";
    /**
     * Compared with equals during every bind, so it must not be null.
     */
    String flag;
    HMDatabaseHandler db;
    List<Doctor> doctorlist;

    public MedicationAdapter(Context mContext, int rowLayout, List<Medicationlist> ibsMembers, String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag = flag;
        // One database handler per adapter, used on each bind to look up the doctor's name.
        db = new HMDatabaseHandler(mContext);
        doctorlist = new ArrayList<>();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public MedicationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder myViewHolder, final int position) {
        // Holders are never reused, so the INVISIBLE and GONE settings below cannot leak into
        // another row; nothing here sets those views back to VISIBLE.
        myViewHolder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);

        // If getMed_id throws, the exception is swallowed and ids keeps the previous row's value.
        try {
            ids = membersdata.getMed_id();
        } catch (Exception e) {
        }
        // An empty treatment name uses INVISIBLE, which keeps the row's space; the other fields
        // use GONE, which collapses it.
        if (!membersdata.getMed_treatment_for().isEmpty()) {
            myViewHolder.tvPersonName.setText(membersdata.getMed_treatment_for().trim());
        } else {
            myViewHolder.tvPersonName.setVisibility(View.INVISIBLE);
        }
        // Doctor id "0" shows "Self-Medicated", and an empty id hides the line. Any other id, for
        // example "12", is looked up and shows "Doctor: " plus the first match's name. If no
        // doctor matches, get(0) throws, the catch swallows it and the view keeps its layout text.
        try {
            if (!membersdata.getDoctor_id().isEmpty()) {
                if (membersdata.getDoctor_id().equals("0")) {
                    myViewHolder.tv_doc_name.setText("Self-Medicated");
                } else {
                    doctorlist = db.getAllDoctorsByidforadapter(membersdata.getDoctor_id());
                    myViewHolder.tv_doc_name.setText("Doctor: " + doctorlist.get(0).getDoc_name());

                }
            } else {
                myViewHolder.tv_doc_name.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        if (!membersdata.getProf_name().isEmpty()) {
            myViewHolder.tv_doc_profile.setText("Profile: " + membersdata.getProf_name());
        } else {
            myViewHolder.tv_doc_profile.setVisibility(View.GONE);
        }
        // Dates that are empty or equal to "0000-00-00" are hidden; any other value is formatted
        // by HMUtils.getFormattedDate1.
        if (!membersdata.getMed_date().isEmpty() && !membersdata.getMed_date().equals("0000-00-00")) {
            myViewHolder.txt_date.setText(HMUtils.getFormattedDate1(membersdata.getMed_date()));
        } else {
            myViewHolder.txt_date.setVisibility(View.GONE);
        }
        // In "diseasehistory" mode the edit icon is INVISIBLE, but its click listener below is
        // still attached.
        if (flag.equals("diseasehistory")) {
            myViewHolder.iv_edit.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.iv_edit.setVisibility(View.VISIBLE);
        }

        // At this point ids holds this row's med id, taken above.
        myViewHolder.tvPersonName.setTag(ids);
        // txt_ids holds the profile id and txt_medids the med id. The click handlers read them
        // back from these views, so each card uses its own row's values and not the shared fields.
        myViewHolder.txt_ids.setText(membersdata.getProfile_id());
        myViewHolder.txt_medids.setText(membersdata.getMed_id());
        if (flag.equals("diseasehistory")) {
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each of the three tap handlers clears this preference before it navigates.
                    HMUtils.setPrepAddModePref(mContext, false);
                    Intent i = new Intent(mContext, ActivityDiseasesHist.class);
                    // The profile id is sent as both member_id and prof_id. "From" and "from" both
                    // get the same value.
                    ids = myViewHolder.txt_ids.getText().toString();
                    med_id = myViewHolder.txt_medids.getText().toString();
                    medicationname = myViewHolder.tvPersonName.getText().toString().trim();
                    i.putExtra("medicationname", medicationname);
                    i.putExtra("member_id", ids);
                    i.putExtra("prof_id", ids);
                    i.putExtra("From", "Prescription");
                    i.putExtra("from", "Prescription");
                    i.putExtra("med_id", med_id);
                    // The animation call after this casts mContext to Activity, so the adapter
                    // needs an Activity context.
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse);
                }
            });
        } else {
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HMUtils.setPrepAddModePref(mContext, false);
                    Intent i = new Intent(mContext, ActivityMedicine.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    med_id = myViewHolder.txt_medids.getText().toString();
                    // In this mode member_id carries the med id and the profile id goes under
                    // prof_ids. The med id is also saved through HMUtils.set_mediid.
                    i.putExtra("member_id", med_id);
                    i.putExtra("prof_ids", ids);
                    i.putExtra("From", "Prescription");
                    i.putExtra("from", "Prescription");
                    i.putExtra("med_id", med_id);
                    HMUtils.set_mediid(mContext, med_id);
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse);
                }
            });
        }


        myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HMUtils.setPrepAddModePref(mContext, false);
                // The edit icon opens ActivityAddPrescription with From set to "adapter", passing
                // the profile and med ids.
                Intent i = new Intent(mContext, ActivityAddPrescription.class);
                ids = myViewHolder.txt_ids.getText().toString();
                med_id = myViewHolder.txt_medids.getText().toString();
                i.putExtra("member_id", ids);
                i.putExtra("From", "adapter");
                i.putExtra("med_id", med_id);
                mContext.startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse);
            }

        });
        myViewHolder.cv.setLongClickable(true);
        // Returning true below consumes the long press, so the card's tap handler does not also
        // fire.
        myViewHolder.cv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setTitle("Confirm Delete...");
                alertDialog.setMessage("Are you sure you want delete this?");
                alertDialog.setIcon(R.drawable.delete);
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The med id is deleted only when the host is ActivityPrescription; in
                        // other hosts YES does nothing more than close the dialog.
                        if (mContext instanceof ActivityPrescription) {

                            ((ActivityPrescription) mContext).deleteMedication(myViewHolder.txt_medids.getText().toString());

                        }
                    }
                });


                // Setting Negative "NO" Button
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // Showing Alert Message
                alertDialog.show();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it reflects every change made by animateTo.
        return dataMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvPersonName;
        private TextView txt_ids;
        private TextView tv_doc_name;
        private TextView tv_doc_profile;
        private TextView txt_date;
        private TextView txt_medids;

        private CardView cv;
        ImageView iv_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            txt_ids = (TextView) itemView.findViewById(R.id.txt_ids);
            // Field names differ from the layout ids: tvPersonName reads R.id.tv_doc_name,
            // tv_doc_name reads tv_doc_speciality and tv_doc_profile reads tv_doc_contact.
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_doc_name);
            tv_doc_name = (TextView) itemView.findViewById(R.id.tv_doc_speciality);
            tv_doc_profile = (TextView) itemView.findViewById(R.id.tv_doc_contact);
            txt_medids = (TextView) itemView.findViewById(R.id.txt_medids);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            iv_edit = itemView.findViewById(R.id.iv_edit);

        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The order matters. For a current list [A,B,C] and a new list [C,D], removals give [C],
     * additions insert D at 1 to give [C,D], and moves find nothing to move.
     */
    public void animateTo(List<Medicationlist> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Medicationlist> newModels) {
        // Walks backwards so that removing index i does not shift the indices still to be visited.
        for (int i = dataMembers.size() - 1; i >= 0; i--) {
            final Medicationlist model = dataMembers.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Medicationlist> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Medicationlist model = newModels.get(i);
            // Membership uses Medicationlist equality; each missing model is inserted at its index
            // in the new list.
            if (!dataMembers.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Medicationlist> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Medicationlist model = newModels.get(toPosition);
            final int fromPosition = dataMembers.indexOf(model);
            // Moves only models that are present and out of place; walking from the end settles
            // later positions first.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Each mutation is paired with its matching notify call so the RecyclerView's positions stay
     * in step with the list.
     */
    public Medicationlist removeItem(int position) {
        final Medicationlist model = dataMembers.remove(position);
        notifyItemRemoved(position);
        return model;
    }


    public void addItem(int position, Medicationlist model) {
        dataMembers.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Medicationlist model = dataMembers.remove(fromPosition);
        dataMembers.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

}
