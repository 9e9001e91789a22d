/*
 * Binds ExpenseList records into RecyclerView rows that show the amount, a reformatted invoice
 * date, the title and an invoice image loaded with Glide. Each bind stores the expense id as the
 * tag of the amount view. The edit icon, wired once when the holder is built, reads that tag back
 * and opens ActivityAddExpenseTracker for the expense, which casts mContext to Activity for the
 * transition. Taps on the whole row go to the optional OnItemClickListener with the holder's
 * position.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvatra.supertron.healthmemoirs.ActivityAddExpenseTracker;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.ExpenseList;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.List;

public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListAdapter.ViewHolder>{

    List<ExpenseList> dataMembers;
    int rowLayout;
    Context mContext;
    ExpenseList membersdata;
    /**
     * ids is shared by all rows: each bind writes it and each edit click overwrites it again.
     */
    String flag,ids;
    ProgressDialog pDialog;
    /**
     * button click listener interface
     */
    OnItemClickListener mItemClickListener;

    /**
     * button click
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public ExpenseListAdapter(Context context, int rowLyt, List<ExpenseList> expenses, String aFlag) {
        mContext = context;
        rowLayout = rowLyt;
        dataMembers = expenses;
        flag = aFlag;
        pDialog = new ProgressDialog(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(rowLayout, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // Holders are not recycled, so a view hidden with GONE for one expense is never reused for
        // another.
        holder.setIsRecyclable(false);

        membersdata = dataMembers.get(position);

        /**
         * getting id
         */
        try {
            // When getExp_id throws, ids still holds the id from the previous bind, and that id
            // becomes this row's tag.
            ids = membersdata.getExp_id();
        } catch (Exception e) {

        }

        // The tag is the per-row copy of the id that the edit listener reads, because the shared
        // ids field changes with every bind.
        holder.tv_amount.setTag(ids);

        if (!membersdata.getExp_amount().trim().isEmpty()) {
            holder.tv_amount.setText(membersdata.getExp_amount().trim());
        } else {
            holder.tv_amount.setVisibility(View.GONE);
        }

        // Besides blank dates, any date string containing "0002" anywhere is hidden; every other
        // date is reformatted by HMUtils.getFormattedDate_TimeFormatReverse before display.
        if (!membersdata.getExp_invoice_date().trim().isEmpty() && !membersdata.getExp_invoice_date().contains("0002")) {
            holder.tv_date.setText(HMUtils.getFormattedDate_TimeFormatReverse(membersdata.getExp_invoice_date().trim()));
        } else {
            holder.tv_date.setVisibility(View.GONE);
        }

        if (!membersdata.getExp_invoice_title().trim().isEmpty()) {
            holder.tv_title.setText(membersdata.getExp_invoice_title().trim());
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }

        // The literal text "null" is handled like an empty invoice and loads the no_image
        // drawable; in both branches the launcher icon shows while the image loads.
        if (!membersdata.getExp_invoice().trim().isEmpty() && !membersdata.getExp_invoice().trim().equals("null")) {
            Glide.with(mContext).load(membersdata.getExp_invoice().trim()).placeholder(R.mipmap.ic_launcher).crossFade().into(holder.iv_expense);
        } else {
            Glide.with(mContext).load(R.drawable.no_image).placeholder(R.mipmap.ic_launcher).crossFade().into(holder.iv_expense);
        }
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

        ImageView iv_expense,iv_edit;
        TextView tv_amount,tv_title,tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            // Views are looked up once per holder, so binds only set text, tags and visibility.
            iv_expense = (ImageView) itemView.findViewById(R.id.iv_expense);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);

            /**
             * to call to update record
             */
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityAddExpenseTracker.class);
                    ids = tv_amount.getTag().toString();
                    // The expense id is sent under the extra key "member_id", and the "from" key
                    // comes from a string resource instead of a literal.
                    intent.putExtra("member_id", ids);
                    intent.putExtra(mContext.getString(R.string.from), "adapter");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse);
                }
            });

        }

        /**
         * button click listener
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position is taken at click time, so it reflects any moves made since the
                // bind.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
