/*
 * Shows a list of Coupons in RecyclerView rows with the code, the amount, what the discount is
 * for, the validity dates and the redeemed status, and can animate the list into a new set of
 * coupons. Binding follows the usual create-then-bind path and hides each text view whose value is
 * empty. animateTo edits the adapter's list in place through removeItem, addItem and moveItem,
 * each of which pairs one list change with the matching notify call so RecyclerView animates it.
 * Because the list is the one passed to the constructor, the caller's list changes too.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Coupons;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ViewHolder>{

    List<Coupons> dataMembers;
    Context mContext;
    int rowLayout;
    Coupons membersdata;
    OnItemClickListener mItemClickListener;
    String ids;
    String flag;
    ProgressDialog pDialog;
    String medication_id,prof_id,med_type;
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public CouponsAdapter(Context mContext, int rowLayout, List<Coupons> ibsMembers,String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag = flag;
        pDialog= new ProgressDialog(mContext);
    }

    @Override
    public CouponsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout, parent, false);
        CouponsAdapter.ViewHolder viewHolder = new CouponsAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Holders are kept out of the reuse pool because the empty branches set views to GONE and
        // no branch restores VISIBLE; a reused holder would otherwise keep a view hidden for a
        // coupon that has the value.
        viewHolder.setIsRecyclable(false);
        membersdata   = dataMembers.get(position);
        try {
            ids =  membersdata.getDisc_id();
        }catch(Exception e){ }
        // The empty checks use the raw value without trim, so a value made only of spaces is still
        // shown with its label.
        if(!membersdata.getDisc_code().isEmpty())
        {
            viewHolder.tv_mediname.setText("Code: "+membersdata.getDisc_code());
        }else
        {
            viewHolder.tv_mediname.setVisibility(View.GONE);
        }
        if(!membersdata.getDisc_amount().isEmpty())
        {
            viewHolder.txt_amt.setText("Amount: "+membersdata.getDisc_amount());
        }else
        {
            viewHolder.txt_amt.setVisibility(View.GONE);
        }
        if(!membersdata.getDisc_for().isEmpty())
        {
            viewHolder.txt_discfor.setText("Discount For: "+membersdata.getDisc_for());
        }
        else
        {
            viewHolder.txt_discfor.setVisibility(View.GONE);
        }
        if(!membersdata.getDOc().isEmpty())
        {
            // Both validity dates go through the same HMUtils formatter, so "Valid From" and
            // "Valid Till" read in one format.
            viewHolder.tv_valid_from.setText("Valid From: "+HMUtils.getFormattedDate_TimeFormatHealthChecker(membersdata.getDOc()));
        }
        else
        {
            viewHolder.tv_valid_from.setVisibility(View.GONE);
        }
        if(!membersdata.getDisc_valid_till().isEmpty())
        {
            viewHolder.tv_valid_till.setText("Valid Till: "+HMUtils.getFormattedDate_TimeFormatHealthChecker(membersdata.getDisc_valid_till()));
        }
        else
        {
            viewHolder.tv_valid_till.setVisibility(View.GONE);
        }

        // Only the exact string "0" means not redeemed; any other value, including an empty one,
        // shows "Redeemed" in green.
        if(!membersdata.getDisc_redeemed().equals("0"))
        {
            viewHolder.tv_reedeam.setText("Redeemed");
            viewHolder.tv_reedeam.setTextColor(mContext.getResources().getColor(R.color.green));
        }
        else
        {
            viewHolder.tv_reedeam.setText("Not Redeemed");
            viewHolder.tv_reedeam.setTextColor(mContext.getResources().getColor(R.color.grey));
        }


    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        TextView tv_mediname;
        TextView txt_amt;
        TextView txt_discfor;
        TextView tv_valid_from;
        TextView tv_valid_till;
        TextView tv_reedeam;
        private CardView cv;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            cv = (CardView) itemView.findViewById(R.id.cv);
            tv_mediname = (TextView)itemView.findViewById(R.id.tv_mediname);
            txt_amt = (TextView)itemView.findViewById(R.id.txt_amt);
            txt_discfor = (TextView)itemView.findViewById(R.id.txt_discfor);
            tv_valid_from = (TextView)itemView.findViewById(R.id.tv_valid_from);
            tv_valid_till = (TextView)itemView.findViewById(R.id.tv_valid_till);
            tv_reedeam = (TextView)itemView.findViewById(R.id.tv_reedeam);
        }


        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    // Code to Animate Recycler View
    public void animateTo(List<Coupons> models) {
        // Order matters: removals first, then additions at their target index, then moves. Trace
        // with current [A,B,C] and new [C,A,D]: the removal pass drops B, giving [A,C]; the
        // addition pass inserts D at 2, giving [A,C,D]; the move pass moves A from 0 to 1, giving
        // [C,A,D], which matches the new list.
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Coupons> newModels) {
        // Walks from the end so that removing index i does not shift the entries still waiting to
        // be checked. contains matches by Coupons.equals.
        for (int i = dataMembers.size() - 1; i >= 0; i--) {
            final Coupons model = dataMembers.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Coupons> newModels) {
        // Each model missing from the current list is inserted at the index it has in newModels;
        // the move pass then fixes any order that is still off.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Coupons model = newModels.get(i);
            if (!dataMembers.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Coupons> newModels) {
        // Walks the new list from its end and moves each model found at a different index into
        // place. indexOf matches by equals, so with duplicates it finds the first occurrence.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Coupons model = newModels.get(toPosition);
            final int fromPosition = dataMembers.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public Coupons removeItem(int position) {
        // The list changes before the notify call, so RecyclerView sees a count that already
        // matches the removal.
        final Coupons model = dataMembers.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Coupons model) {
        dataMembers.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Removing and then inserting at toPosition produces the same order that notifyItemMoved
        // reports, so the list and the view stay in step.
        final Coupons model = dataMembers.remove(fromPosition);
        dataMembers.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
