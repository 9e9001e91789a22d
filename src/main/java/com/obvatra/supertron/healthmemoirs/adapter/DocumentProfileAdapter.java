/*
 * Shows Profiles entries as rows with a name and a relationship label; the entry whose
 * self-profile value is "1" reads "Self". Rows are inflated from the layout given to the
 * constructor, filled per position, and taps are forwarded with their position to the listener
 * from SetOnItemClickListener. animateTo turns the held list into a new one through ordered
 * removals, additions and moves, calling the matching notify method for each change.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Profiles;

import java.util.List;

public class DocumentProfileAdapter extends RecyclerView.Adapter<DocumentProfileAdapter.ViewHolder> {

    Context mContext;
    /**
     * The caller's list itself, changed in place by removeItem, addItem and moveItem.
     */
    List<Profiles> dataMembers;

    Profiles membersdata;
    String ids,flag;
    int rowLayout;
    OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public DocumentProfileAdapter(Context mContext, int rowLayout, List<Profiles> ibsMembers,String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag=flag;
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
        // Keeps the holder from being reused, so a name hidden with INVISIBLE is not carried into
        // another row.
        myViewHolder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);
        try {
            ids = membersdata.getProf_id();

        } catch (Exception e) {

        }
        if (!membersdata.getProf_name().isEmpty()) {
            myViewHolder.txt_name.setText(membersdata.getProf_name().trim());
        } else {
            // INVISIBLE keeps the name's space in the row, so rows line up even without a name.
            myViewHolder.txt_name.setVisibility(View.INVISIBLE);
        }
        Log.d("Relationship",membersdata.getProf_relationship());
        try{
        // A self-profile value of "1" shows "Self" whatever relationship is stored, and any other
        // value shows the trimmed relationship. If reading either value throws, the catch leaves
        // tv_relation as the layout defined it.
        if (membersdata.getProf_self_profile().equals("1")){
            myViewHolder.tv_relation.setText("Self");
        }else {
            myViewHolder.tv_relation.setText(membersdata.getProf_relationship().trim());
        }}catch (Exception e){

        }



    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txt_name,txt_id,tv_relation;
        ImageView img_attach;


        public ViewHolder( View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txt_name = (TextView)itemView.findViewById(R.id.txt_name);
            img_attach=(ImageView)itemView.findViewById(R.id.img_attach);
            txt_id=(TextView)itemView.findViewById(R.id.txt_id);
            tv_relation=(TextView)itemView.findViewById(R.id.tv_relation);


        }
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Reports the holder's current position to the registered listener, if one is set.
                mItemClickListener.onItemClick(v, getPosition());

            }}

    }


    /**
     * Removals run first, then additions, then moves, because each step relies on the list the
     * step before leaves. Example: held [P,Q] and new [Q,P]. Nothing is removed or added, and the
     * move pass finds P at 0 for target 1 and moves it, giving [Q,P]. Matching uses
     * Profiles.equals through contains and indexOf.
     */
    public void animateTo(List<Profiles> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Profiles> newModels) {
        // Walks from the end, so removing index i leaves the indexes still to be checked
        // unchanged.
        for (int i = dataMembers.size() - 1; i >= 0; i--) {
            final Profiles model = dataMembers.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Profiles> newModels) {
        int count = newModels.size();
        for (int i = 0; i < count; i++) {
            final Profiles model = newModels.get(i);
            if (!dataMembers.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Profiles> newModels) {
        // Walks targets from last to first; items already in place, or not found (index -1), are
        // skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Profiles model = newModels.get(toPosition);
            final int fromPosition = dataMembers.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public Profiles removeItem(int position) {
        final Profiles model = dataMembers.remove(position);
        // Each change to the list is followed by its matching notify call, so only that row
        // animates.
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Profiles model) {
        dataMembers.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Profiles model = dataMembers.remove(fromPosition);
        dataMembers.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
