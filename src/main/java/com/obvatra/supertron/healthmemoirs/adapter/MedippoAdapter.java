/*
 * Binds Medicinelist records to rows that show profile name, medicine name and time, and forwards
 * row taps, with the tapped position, to the listener set with SetOnItemClickListener.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Medicinelist;

import java.util.List;

public class MedippoAdapter extends RecyclerView.Adapter<MedippoAdapter.ViewHolder> {

    Context mContext;
    int rowLayout;
    List<Medicinelist> dataMembers;
    OnItemClickListener mItemClickListener;
    String med_id;
    Medicinelist membersdata;
    ProgressDialog pDialog;

    /*INTERFACE FOR LISTENER*/
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    String flag, profile_id;

    /**
     * The list is kept by reference, so the row count follows any change the caller makes to it.
     */
    public MedippoAdapter(Context context, int rowLayout, List<Medicinelist> ibsmembers, String flag) {
        this.mContext = context;
        this.rowLayout = rowLayout;
        dataMembers = ibsmembers;
        this.flag = flag;
        pDialog = new ProgressDialog(context);
    }

    @Override
    public MedippoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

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
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recycling is off, so each holder shows only its own record; an empty field leaves
        // whatever text the layout gives that view.
        holder.setIsRecyclable(false);
        ViewHolder myViewHolder = holder;
        membersdata = dataMembers.get(position);

        try {
            // Kept in the shared med_id field, which each bind overwrites with the latest record's
            // id; exceptions from the getter are ignored.
            med_id = membersdata.getMed_id();
        } catch (Exception e) {
        }

        // Each check calls isEmpty on the getter's result, so a null profile name, medicine name
        // or frequency throws.
        if (!membersdata.getProf_name().isEmpty()) {
            myViewHolder.tv_profilename.setText(membersdata.getProf_name());
        }
        if (!membersdata.getMed_name().isEmpty()) {
            myViewHolder.tv_appotitle.setText(membersdata.getMed_name());
        }
        if (!membersdata.getMed_frequency().isEmpty()) {
            try {
                myViewHolder.tv_time.setText(membersdata.getMed_frequency());
            } catch (Exception e) {
            }
        }
    }


    // Return the total count of items
    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_profilename, tv_appotitle, tv_time;

        /**
         * Both name views are selected so a marquee can scroll text too long for the row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_profilename = (TextView) itemView.findViewById(R.id.tv_profilename);
            tv_appotitle = (TextView) itemView.findViewById(R.id.tv_appotitle);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_profilename.setSelected(true);//Set marque effect
            tv_appotitle.setSelected(true);//Set marque effect
        }

        @Override
        public void onClick(View v) {
            // A tap does nothing until a listener has been set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }

    }

}
