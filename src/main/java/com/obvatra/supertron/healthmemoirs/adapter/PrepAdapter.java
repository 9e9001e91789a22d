/*
 * Binds Prescriptionlist records to rows that show what the treatment is for, the prescription
 * type and an image loaded by Picasso. The relationship and date are shown only when flag is
 * empty. animateTo brings the shown list in line with a new one through removeItem, addItem and
 * moveItem, which change the list passed to the constructor in place and notify the view. Row taps
 * go to the listener set with SetOnItemClickListener.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.oliveiradev.image_zoom.lib.widget.ImageZoom;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Prescriptionlist;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PrepAdapter extends RecyclerView.Adapter<PrepAdapter.ViewHolder> {

    Context mContext;
    int rowLayout;
    List<Prescriptionlist> dataMembers;
    String flag, ids;
    Prescriptionlist membersdata;

    OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public PrepAdapter(Context context, int rowLayout, List<Prescriptionlist> ibsmembers, String flag) {
        this.mContext = context;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsmembers;
        this.flag = flag;
    }

    @Override
    public PrepAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        // With recycling off, hiding a view here never affects another record's row.
        holder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);

        final ViewHolder myViewHolder = holder;

        try {
            ids = membersdata.getPrcp_id();
        } catch (Exception e) {
        }


        // An empty value or "0" hides treatment-for and type with INVISIBLE, so they keep their
        // space in the row.
        if (membersdata.getMed_treatment_for().isEmpty() || membersdata.getMed_treatment_for().equals("0")) {
            myViewHolder.txt_name.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.txt_name.setText(membersdata.getMed_treatment_for().trim());
        }

        // No load starts for an empty URL, and the view keeps what the layout sets; while a URL
        // loads, the no_image drawable is shown.
        if (!membersdata.getPrcp_url().isEmpty())
            Picasso.with(mContext).load(membersdata.getPrcp_url()).placeholder(R.drawable.no_image).into(holder.img_attach);

        if (membersdata.getPrcp_type().isEmpty() || membersdata.getPrcp_type().equals("0")) {
            myViewHolder.tv_prep_type.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.tv_prep_type.setText(membersdata.getPrcp_type().trim());
        }

        // A non-empty flag hides both relationship and date; a null flag throws here.
        if (flag.equals("")) {
            try {
                // A null relationship throws on the first equals call and lands in the catch, so
                // the row shows Self-Medicated; an empty or "0" value hides the line.
                if (membersdata.getProf_relationship().equals(null) || membersdata.getProf_relationship().isEmpty() ||
                        membersdata.getProf_relationship().equals("") || membersdata.getProf_relationship().equals("0")) {
                    myViewHolder.tv_relation.setVisibility(View.GONE);
                } else {
                    myViewHolder.tv_relation.setText(membersdata.getProf_relationship().trim());
                }
            } catch (Exception e) {
                myViewHolder.tv_relation.setText("Self-Medicated");
            }

            // An empty date or "0000-00-00" hides the line; otherwise
            // HMUtils.getFormattedDate_RemoveTime formats the trimmed value.
            if (membersdata.getPrcp_date().isEmpty() || membersdata.getPrcp_date().equals("0000-00-00")) {
                myViewHolder.tv_date.setVisibility(View.GONE);
            } else {
                myViewHolder.tv_date.setText(HMUtils.getFormattedDate_RemoveTime(membersdata.getPrcp_date().trim()));
            }
        } else {
            myViewHolder.tv_date.setVisibility(View.GONE);
            myViewHolder.tv_relation.setVisibility(View.GONE);
        }
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    // Update the items to match the given list with removal, insertion and move animations
    public void animateTo(List<Prescriptionlist> models) {
        // Removals run first, then additions, then moves. For example, shown [P,Q] and new [Q,R]:
        // P is removed, giving [Q]; R is added at 1, giving [Q,R]; no move is needed.
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Prescriptionlist> newModels) {
        // Goes backwards so each removal leaves the indices still to visit unchanged.
        for (int i = dataMembers.size() - 1; i >= 0; i--) {
            final Prescriptionlist model = dataMembers.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Prescriptionlist> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Prescriptionlist model = newModels.get(i);
            if (!dataMembers.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Prescriptionlist> newModels) {
        // indexOf returns -1 for a model that is not shown, and that model is skipped; membership
        // here and above relies on Prescriptionlist equals.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Prescriptionlist model = newModels.get(toPosition);
            final int fromPosition = dataMembers.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Each mutator updates the list first, then sends the notify call with the same indices.
     */
    public Prescriptionlist removeItem(int position) {
        final Prescriptionlist model = dataMembers.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Prescriptionlist model) {
        dataMembers.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Prescriptionlist model = dataMembers.remove(fromPosition);
        dataMembers.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_name, txt_id, tv_prep_type, tv_relation, tv_date;
        ImageZoom img_attach;

        /**
         * Views are looked up once per holder; a tap anywhere on the item goes to onClick, which
         * reports the position to the listener if one is set.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            txt_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_attach = (ImageZoom) itemView.findViewById(R.id.img_attach);
            txt_id = (TextView) itemView.findViewById(R.id.txt_id);
            tv_prep_type = (TextView) itemView.findViewById(R.id.tv_prep_type);
            tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }

    }

}
