/*
 * Binds a list of EmergencyContact records into RecyclerView rows, showing each contact's name,
 * source and phone and hiding the source or phone view when that value is blank. The list given to
 * the constructor is stored by reference, so getItemCount and every bind read the caller's list
 * directly. A tap on a whole row passes the holder's position to the optional OnItemClickListener.
 * The edit icon reads the row's contact id back from txt_ids and opens
 * ActivityAddEmergencyContacts with it, so mContext must be an Activity for the transition cast to
 * succeed.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.ActivityAddEmergencyContacts;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.EmergencyContact;

import java.util.List;

public class EmergencyContactAdapter extends RecyclerView.Adapter<EmergencyContactAdapter.ViewHolder> {

    List<EmergencyContact> dataMembers;
    int rowLayout;
    Context mContext;
    EmergencyContact membersdata;
    /**
     * ids holds the id of the most recently bound row and is overwritten by every bind and every
     * edit click.
     */
    String flag, ids;
    ProgressDialog pDialog;
    /**
     * button click listener interface
     */
    OnItemClickListener mItemClickListener;

    /**
     * button click
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        // Passing null is allowed; ViewHolder.onClick checks for null and then ignores row taps.
        this.mItemClickListener = mItemClickListener;
    }

    public EmergencyContactAdapter(Context context, int rowLyt, List<EmergencyContact> contactList, String flag) {
        mContext = context;
        rowLayout = rowLyt;
        dataMembers = contactList;
        this.flag = flag;
        pDialog = new ProgressDialog(mContext);
    }

   @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

       // attachToRoot is false because RecyclerView adds the row itself; the parent is still
       // passed so the row gets layout params from it.
       View contactView = inflater.inflate(rowLayout, parent, false);
       ViewHolder viewHolder = new ViewHolder(contactView);
       return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ViewHolder myViewHolder = holder;
        // A non-recyclable holder is not reused for another position, so views hidden with GONE
        // below are never carried over to a different contact.
        myViewHolder.setIsRecyclable(false);

        membersdata = dataMembers.get(position);

        /**
         * getting id
         */
        try {
            // If getContact_id throws, ids keeps whatever value the previous bind left in it.
            ids = membersdata.getContact_id();
        } catch (Exception e) {

        }

        // The id is written into this row's txt_ids so the edit click can read it from the row
        // itself instead of from the shared ids field.
        myViewHolder.txt_ids.setText(membersdata.getContact_id());
        myViewHolder.tvPersonName.setText(membersdata.getContact_name());
        myViewHolder.tvPersonName.setTag(ids);

        // trim() makes a source of only spaces, such as "  ", count as empty, so the designation
        // view is hidden.
        if (!membersdata.getContact_source().trim().isEmpty()) {
            myViewHolder.tv_designation.setText(membersdata.getContact_source().trim());
        } else {
            myViewHolder.tv_designation.setVisibility(View.GONE);
        }

        if (!membersdata.getContact_phone().trim().isEmpty()) {
            myViewHolder.tv_contact.setText(membersdata.getContact_phone().trim());
        } else {
            myViewHolder.tv_contact.setVisibility(View.GONE);
        }

        myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityAddEmergencyContacts.class);
                // Reading txt_ids at click time gives the id of this row, whatever row was bound
                // last.
                ids = myViewHolder.txt_ids.getText().toString();
                intent.putExtra("contactid", ids);
                intent.putExtra("from", "adapter");
                // The cast on the next line throws ClassCastException if mContext is not an
                // Activity, after startActivity has already been called.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    /**
     * button click listener
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txt_ids;
        ImageView iv_edit;
        private CardView cv;
        private TextView tvPersonName, tv_designation, tv_contact;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            cv = (CardView) itemView.findViewById(R.id.cv);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_person_name);
            tv_designation = (TextView) itemView.findViewById(R.id.tv_designation);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
            txt_ids = (TextView) itemView.findViewById(R.id.txt_ids);
            // Selecting the view lets it scroll if its layout uses marquee ellipsizing.
            tv_designation.setSelected(true);
        }

        /**
         * button click listener
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition is read at click time, so the listener gets the holder's current
                // position, not the position it was first bound at.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
