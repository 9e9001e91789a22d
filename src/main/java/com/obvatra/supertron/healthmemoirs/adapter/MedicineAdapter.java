/*
 * Binds a list of Medicinelist records to RecyclerView cards. Each card shows an icon for the
 * record's type, the name with its dosage, a schedule line, a time and a profile name, and keeps
 * the record's ids in its own text views. Tapping the edit icon reads those ids back from the card
 * and opens ActivityMediInfo. Long-pressing the card asks for confirmation, then calls
 * deletemMedicine on the host when the host is an ActivityMedicine. animateTo brings the shown
 * list in line with a new one through removeItem, addItem and moveItem, and plain taps on a row go
 * to the listener set with SetOnItemClickListener.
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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.ActivityMediInfo;
import com.obvatra.supertron.healthmemoirs.ActivityMedicine;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.List;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.ViewHolder> {

    Context mContext;
    int rowLayout;
    List<Medicinelist> dataMembers;
    String flag;
    ProgressDialog pDialog;
    /**
     * Holds whichever record was bound last and is overwritten on every bind, so the click
     * handlers below must not read it.
     */
    Medicinelist membersdata;
    OnItemClickListener mItemClickListener;

    /**
     * These are filled from the card's views only when the edit icon is tapped, just before they
     * go into the Intent.
     */
    String medication_id;
    String prof_id, ids, med_type;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * The list is kept by reference, not copied, so animateTo and the add, remove and move methods
     * change the caller's list too.
     */
    public MedicineAdapter(Context context, int rowLayout, List<Medicinelist> ibsmembers, String flag) {
        this.mContext = context;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsmembers;
        this.flag = flag;
        pDialog = new ProgressDialog(context);
    }

    @Override
    public MedicineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the custom layout
        View contactView = inflater.inflate(rowLayout, parent, false);
        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With recycling off, this holder is never handed to another position, so views hidden
        // with GONE below do not carry over to a different record.
        holder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);

        final ViewHolder myViewHolder = holder;

        try {
            // The id read here is replaced by the one read from the card when edit is tapped; any
            // exception from the getter is ignored.
            ids = membersdata.getMed_id();
        } catch (Exception e) {
        }


        // Getters used in this method have trim or isEmpty called on their result, so a null field
        // throws. A blank type, or any type other than the five listed, leaves the icon as the
        // layout defines it; matching ignores case.
        if (!membersdata.getMed_type().trim().isEmpty()) {

            Log.d("Type", membersdata.getMed_type());

            if (membersdata.getMed_type().equalsIgnoreCase("Medicine")) {
                myViewHolder.ic_icons.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image0));
            }
            if (membersdata.getMed_type().equalsIgnoreCase("Inhaler")) {
                myViewHolder.ic_icons.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image1));

            }
            if (membersdata.getMed_type().equalsIgnoreCase("Checkup")) {
                myViewHolder.ic_icons.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image2));

            }
            if (membersdata.getMed_type().equalsIgnoreCase("Vaccination")) {
                myViewHolder.ic_icons.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image3));

            }
            if (membersdata.getMed_type().equalsIgnoreCase("Other")) {
                myViewHolder.ic_icons.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image4));

            }

        }


        // Name in black and dosage in grey, two non-breaking spaces apart, with every dash
        // stripped from the dosage; for example name "Cough syrup" with dosage "1-0-1" shows as
        // Cough syrup 101.
        myViewHolder.tv_mediname.setText(Html.fromHtml("<font color='black'>" + membersdata.getMed_name().trim() + "</font>" + "<font color='grey'>" + "&nbsp;&nbsp;" + membersdata.getMed_dosage().trim().replaceAll("-", "") + "</font>"));

        if (!membersdata.getMed_schedule_type().trim().isEmpty()) {


            // The short form is used only when the trimmed schedule is exactly lower-case "daily"
            // and the dosage is empty once dashes are removed, so dosage "--" with meal "after
            // food" gives "daily after food". Otherwise dosage "2", schedule "weekly" and meal
            // "before food" give "2 weekly before food".
            if (membersdata.getMed_schedule_type().trim().equals("daily") && membersdata.med_dosage.replaceAll("-","").isEmpty()) {

                myViewHolder.tv_lasttaken.setText("daily "+membersdata.getMed_meal().trim());
            } else {
                myViewHolder.tv_lasttaken.setText(membersdata.getMed_dosage().trim().replace("-", "") + " " + membersdata.getMed_schedule_type().trim() +" "+membersdata.getMed_meal().trim());
            }

        } else {
            myViewHolder.tv_lasttaken.setVisibility(View.GONE);
        }

        if (!membersdata.getMed_frequency().isEmpty()) {
            myViewHolder.tv_weekly.setText("At: " + membersdata.getMed_frequency());
        } else {
            myViewHolder.tv_weekly.setVisibility(View.GONE);
        }
        if (!membersdata.getProf_name().isEmpty()) {
            myViewHolder.tv_profname.setText("For: " + membersdata.getProf_name());
        } else {
            myViewHolder.tv_profname.setVisibility(View.GONE);
        }

        // The record's identifiers ride on the card itself. The edit and delete handlers run
        // later, after membersdata has moved on to other rows, so they read the ids back from
        // these views.
        myViewHolder.tv_profileid.setVisibility(View.GONE);
        myViewHolder.tv_profileid.setText(membersdata.getProfile_id());
        myViewHolder.tv_id.setText(membersdata.getMed_id());
        myViewHolder.tv_medtype.setText(membersdata.getMed_type());
        myViewHolder.tv_medication_id.setText(membersdata.getMedication_id());
        myViewHolder.ic_edit.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        startMediEdit();
                                                    }

                                                    // Resets the stored medicine id to empty and turns
                                                    // the add-mode preference off, then passes the
                                                    // card's id, profile id, type and medication id as
                                                    // extras with both from markers. The cast to
                                                    // Activity for the transition requires mContext to
                                                    // be an Activity; any other Context throws
                                                    // ClassCastException.
                                                    private void startMediEdit() {
                                                        HMUtils.set_mediid(mContext, "");
                                                        HMUtils.setPrepAddModePref(mContext, false);
                                                        Intent i = new Intent(mContext, ActivityMediInfo.class);
                                                        ids = myViewHolder.tv_id.getText().toString().trim();
                                                        prof_id = myViewHolder.tv_profileid.getText().toString().trim();
                                                        med_type = myViewHolder.tv_medtype.getText().toString().trim();
                                                        medication_id = myViewHolder.tv_medication_id.getText().toString().trim();
                                                        i.putExtra("member_id", ids);
                                                        i.putExtra("prof_id", prof_id);
                                                        i.putExtra(mContext.getResources().getString(R.string.from), "adapter");
                                                        i.putExtra("from1", "medadapter");
                                                        i.putExtra("spn_val", med_type);
                                                        i.putExtra("medication_id", medication_id);
                                                        mContext.startActivity(i);
                                                        ((Activity) mContext).overridePendingTransition(
                                                                R.anim.anim_in_reverse, R.anim.anim_out_reverse);

                                                    }
                                                }
        );

        myViewHolder.cv.setLongClickable(true);
        // Returning true consumes the long press, so it does not also count as a tap on the card.
        myViewHolder.cv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        mContext);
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
                                // On YES the card's id goes to the host's deletemMedicine; nothing
                                // happens when the host is not an ActivityMedicine, and NO just
                                // cancels the dialog.
                                if (mContext instanceof ActivityMedicine) {
                                    ((ActivityMedicine) mContext).deletemMedicine(myViewHolder.tv_id.getText().toString());
                                }
                            }
                        });
                // Setting Negative "NO" Button
                alertDialog.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });

                alertDialog.show();
                return true;
            }
        });

    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    // Update the items to match the given list with removal, insertion and move animations
    public void animateTo(List<Medicinelist> models) {
        // Order matters: removals run first, then additions at their target index, then moves.
        // Example: shown [A,B,C], new [C,A]. The removal pass drops B, giving [A,C]; nothing is
        // added; the move pass at toPosition 1 finds A at 0 and moves it, giving [C,A]. Membership
        // checks use Medicinelist equals.
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Medicinelist> newModels) {
        // Walks from the end so a removal does not shift the indices still to be visited.
        for (int i = dataMembers.size() - 1; i >= 0; i--) {
            final Medicinelist model = dataMembers.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Medicinelist> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Medicinelist model = newModels.get(i);
            if (!dataMembers.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Medicinelist> newModels) {
        // Going from the last target index down, each model found at another index is moved there;
        // indexOf gives -1 for a model not shown, and that model is skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Medicinelist model = newModels.get(toPosition);
            final int fromPosition = dataMembers.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Each mutator changes the list first, then sends the matching notify call with the same
     * indices so the RecyclerView animates it; an index out of range throws from the list.
     */
    public Medicinelist removeItem(int position) {
        final Medicinelist model = dataMembers.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Medicinelist model) {
        dataMembers.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Medicinelist model = dataMembers.remove(fromPosition);
        dataMembers.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Looks up the card's views once by id; tv_mediname is selected so a marquee can scroll long
     * names, and taps on the whole item go to onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView cv;
        private TextView tv_mediname;
        private TextView tv_lasttaken;
        private ImageView ic_edit;
        private TextView tv_weekly;
        private TextView tv_profname;
        private TextView tv_medtype;
        TextView tv_medication_id;
        private TextView tv_id;
        ImageView ic_icons;
        private TextView tv_profileid;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            cv = (CardView) itemView.findViewById(R.id.cv);
            tv_mediname = (TextView) itemView.findViewById(R.id.tv_mediname);
            tv_lasttaken = (TextView) itemView.findViewById(R.id.tv_lasttaken);
            tv_weekly = (TextView) itemView.findViewById(R.id.tv_weekly);
            ic_edit = (ImageView) itemView.findViewById(R.id.ic_edit);
            tv_profname = (TextView) itemView.findViewById(R.id.tv_profname);
            tv_medtype = (TextView) itemView.findViewById(R.id.tv_medtype);
            tv_medication_id = (TextView) itemView.findViewById(R.id.tv_medication_id);
            tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            ic_icons = (ImageView) itemView.findViewById(R.id.ic_icons);
            tv_profileid = (TextView) itemView.findViewById(R.id.tv_profileid);


            tv_mediname.setSelected(true);//Set marque effect
        }

        @Override
        public void onClick(View v) {
            // Forwards the tap with the holder's position only when a listener has been set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }

    }

}
