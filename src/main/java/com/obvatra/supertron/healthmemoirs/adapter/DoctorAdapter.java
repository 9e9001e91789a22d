/*
 * Shows a list of Doctor entries as cards with name, qualification and specialization, and offers
 * edit and delete on each card. When the adapter is built with flag "treatment", a card tap also
 * opens that doctor's treatment history. Each action reads the doctor id from views filled at bind
 * time, the hidden id text or the name's tag, rather than from the adapter's shared fields, which
 * each later bind overwrites. Delete asks for confirmation and then hands the id to the hosting
 * ActivityDoctors. animateTo reshapes the held list into a new one through ordered removals,
 * additions and moves, notifying the RecyclerView at each step.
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

import com.obvatra.supertron.healthmemoirs.ActivityAddDoc;
import com.obvatra.supertron.healthmemoirs.ActivityDoctors;
import com.obvatra.supertron.healthmemoirs.ActivityTreatmentHist;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Doctor;

import java.util.List;

public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.ViewHolder> {

    Context mContext;
    /**
     * This is the caller's own list. removeItem, addItem and moveItem change it in place, so the
     * caller sees the same order.
     */
    List<Doctor> dataMembers;

    Doctor membersdata;
    /**
     * ids holds the id of the most recently bound row, and flag decides whether a card tap opens
     * treatment history.
     */
    String ids,flag;
    int rowLayout;
    ProgressDialog pDialog;
    OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public DoctorAdapter(Context mContext, int rowLayout, List<Doctor> ibsMembers,String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag=flag;
        pDialog = new ProgressDialog(mContext);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout,viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(contactView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder myViewHolder, final int position) {
        // Keeps the holder out of recycling, because the views hidden with GONE below are never
        // made visible again on a later bind.
        myViewHolder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);

        try {
            ids = membersdata.getDoc_id();

        } catch (Exception e) {

        }
        // The id goes into txt_ids here and into the name view's tag next, so the click handlers
        // can read back the id of this exact row.
        myViewHolder.txt_ids.setText(membersdata.getDoc_id());
        myViewHolder.tvPersonName.setText(membersdata.getDoc_name().trim());
        myViewHolder.tvPersonName.setTag(ids);
        // Trimming first means a qualification of only spaces counts as empty and hides the view.
        if (!membersdata.getDoc_qualification().trim().isEmpty()) {
            myViewHolder.tv_designation.setText(membersdata.getDoc_qualification().trim());
        } else {
            myViewHolder.tv_designation.setVisibility(View.GONE);
        }


        if (!membersdata.getDoc_specialization().trim().isEmpty()) {
            // For a specialization of "Cardiology", the line reads "Specialist in Cardiology".
            myViewHolder.tv_contact.setText("Specialist in "+membersdata.getDoc_specialization().trim());
        } else {
            myViewHolder.tv_contact.setVisibility(View.GONE);
        }
        // flag must not be null here. Only flag "treatment" gives the card a tap listener in this
        // method, and any other flag adds none.
        if(flag.equals("treatment"))
        { myViewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ActivityTreatmentHist.class);
                // Reads the id from this card's txt_ids, not from the ids field, which by tap time
                // holds the id of whichever row was bound last.
                ids = myViewHolder.txt_ids.getText().toString();
                i.putExtra("doctorid", ids);
                // The key for this extra comes from the string resource R.string.from and marks
                // this adapter as the caller.
                i.putExtra(mContext.getString( R.string.from), "docadapter");
                // mContext must be an Activity, because the next step casts it to apply the slide
                // transition.
                mContext.startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse);
            }
        });

        }
        myViewHolder.cv.setLongClickable(true);
        // A long press opens a confirmation dialog for deleting the doctor on this card.
        myViewHolder.cv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alertDialog =  new AlertDialog.Builder(mContext);

                // Setting Dialog Title
                alertDialog.setTitle("Confirm Delete...");

                // Setting Dialog Message
                alertDialog.setMessage("Are you sure you want delete this?");

                // Setting Icon to Dialog
                alertDialog.setIcon(R.drawable.delete);

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Deletion runs only when the host is an ActivityDoctors. In any
                                // other host, YES closes the dialog and nothing is deleted, and
                                // the id passed is read from this row's txt_ids.
                                if (mContext instanceof ActivityDoctors) {
                                    ((ActivityDoctors)mContext).deletemdoctor(myViewHolder.txt_ids.getText().toString());
                                } } });

                // Setting Negative "NO" Button
                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // cancel only dismisses the dialog and leaves the list untouched.
                                dialog.cancel();
                            } });
                // Showing Alert Message
                alertDialog.show();

                // Returning true marks the long press as handled, so it is not also treated as a
                // normal tap.
                return true;
            }
        });


    }


    @Override
    public int getItemCount() {
        return dataMembers.size();
    }



    /**
     * The order matters. Removals run first, so additions insert into a list holding only
     * surviving items, and moves then fix the order. Example: held [A,B,C] and new [C,A,D].
     * Removal drops B, giving [A,C]. Addition puts D at index 2, giving [A,C,D]. Moves find A at 0
     * for target 1, giving [C,A,D]. Matching uses Doctor.equals through contains and indexOf.
     */
    public void animateTo(List<Doctor> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Doctor> newModels) {
        // Walks from the end, so removing index i does not shift the indexes still waiting to be
        // checked.
        for (int i = dataMembers.size() - 1; i >= 0; i--) {
            final Doctor model = dataMembers.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Doctor> newModels) {
        int count = newModels.size();
        // Each new item missing from the held list is inserted at its own index in the new list.
        for (int i = 0; i < count; i++) {
            final Doctor model = newModels.get(i);
            if (!dataMembers.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Doctor> newModels) {
        // Walks target positions from last to first and moves any item whose current index
        // differs; an item not found gives -1 and is skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Doctor model = newModels.get(toPosition);
            final int fromPosition = dataMembers.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public Doctor removeItem(int position) {
        final Doctor model = dataMembers.remove(position);
        // Each change to the list is paired with the matching notify call, so the RecyclerView
        // animates that single change instead of redrawing every row.
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Doctor model) {
        dataMembers.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Doctor model = dataMembers.remove(fromPosition);
        dataMembers.add(toPosition, model);
        // Removing first and then adding at toPosition puts the item exactly at toPosition in the
        // resulting list, matching what notifyItemMoved reports.
        notifyItemMoved(fromPosition, toPosition);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvPersonName,tv_designation,tv_contact;
        TextView txt_ids;
        ImageView iv_edit;
        private CardView cv;


        public ViewHolder( View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            cv = (CardView)itemView.findViewById(R.id.cv);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_person_name);
            tv_designation = (TextView)itemView.findViewById(R.id.tv_designation);
            iv_edit=(ImageView)itemView.findViewById(R.id.iv_edit);
            tv_contact = (TextView)itemView.findViewById(R.id.tv_contact);
            txt_ids = (TextView)itemView.findViewById(R.id.txt_ids);
            // Sets the selected state that a TextView needs before marquee scrolling can run.
            tv_designation.setSelected(true);

            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent i = new Intent(mContext, ActivityAddDoc.class);
                        // The id comes from the name view's tag set during bind, so the editor
                        // opens for the doctor on this card.
                        ids = tvPersonName.getTag().toString();
                        i.putExtra("member_id", ids);
                        i.putExtra("From", "adapter");
                        mContext.startActivity(i);
                        ((Activity)mContext).overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse);





                }
            });

        }
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Reports the holder's current position to the registered listener, if there is
                // one.
                mItemClickListener.onItemClick(v, getPosition());

            }}

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
