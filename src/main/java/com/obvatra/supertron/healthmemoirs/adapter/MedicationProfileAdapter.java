/*
 * Lists Medicationlist records in a RecyclerView, each row showing only the treatment name, and
 * passes row taps to a listener set through SetOnItemClickListener. Each holder registers itself
 * as its item view's click listener and forwards the tapped position. animateTo brings the backing
 * list in line with a new list through removals, additions and moves, each with a matching notify
 * call.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;

import java.util.List;

public class MedicationProfileAdapter extends RecyclerView.Adapter<MedicationProfileAdapter.ViewHolder> {
    Context mContext;
    int rowLayout;
    /**
     * Stored by reference, so animateTo and the add, remove and move methods also change the
     * caller's list.
     */
    List<Medicationlist> dataMembers;
    OnItemClickListener mItemClickListener;
    /**
     * Overwritten on each bind with the row being bound.
     */
    Medicationlist membersdata;
    String ids;
    String flag;
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public MedicationProfileAdapter(Context mContext, int rowLayout, List<Medicationlist> ibsMembers,String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag=flag;
    }

    @Override
    public MedicationProfileAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder myViewHolder, final int position) {
        // Holders are never reused, so a name view made INVISIBLE for an empty name cannot carry
        // over to another row.
        myViewHolder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);

        // If getMed_id throws, the exception is swallowed and ids keeps its earlier value.
        try {
            ids = membersdata.getMed_id();
        } catch (Exception e) {
        }

        // An empty treatment name hides the view but keeps its space.
        if (!membersdata.getMed_treatment_for().isEmpty()) {
            myViewHolder.txt_name.setText(membersdata.getMed_treatment_for().trim());
        } else {
            myViewHolder.txt_name.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_name;
        TextView txt_id;
        TextView tv_relation;
        ImageView img_attach;
        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable and routes through this holder's onClick.
            itemView.setOnClickListener(this);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            img_attach = (ImageView) itemView.findViewById(R.id.img_attach);
            txt_id = (TextView) itemView.findViewById(R.id.txt_id);
            tv_relation=itemView.findViewById(R.id.tv_relation);

        }

        @Override
        public void onClick(View v) {
            // Taps are dropped until SetOnItemClickListener has been called.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Runs removals, then additions, then moves. For example, [A,B] against [B,A] removes nothing
     * and adds nothing, then moves A from 0 to 1.
     */
    public void animateTo(List<Medicationlist> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Medicationlist> newModels) {
        // Walks backwards so removals do not shift the indices still to be checked.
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
            // Each model not found by equality is inserted at its index in the new list.
            if (!dataMembers.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Medicationlist> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Medicationlist model = newModels.get(toPosition);
            final int fromPosition = dataMembers.indexOf(model);
            // Only models already present but at a different index are moved.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * The list change and its notify call happen together so the view's positions match the data.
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
