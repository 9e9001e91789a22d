/*
 * Binds insurance policies into RecyclerView rows that show the company, the policy name, an
 * optional policy number and a document image loaded with Glide. Each row keeps its insurance id
 * as text in tv_ids. The edit icon reads the id back from that text and opens ActivityAddInsurance
 * with it and a "From" marker of "insadapter". A click on the whole row goes to an optional
 * OnItemClickListener along with the holder position.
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

import com.bumptech.glide.Glide;
import com.obvatra.supertron.healthmemoirs.ActivityAddInsurance;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Insurancelist;

import java.util.List;

public class InsuranceListingAdapter extends RecyclerView.Adapter<InsuranceListingAdapter.ViewHolder> {

    ProgressDialog pDialog;
    Insurancelist membersdata;
    List<Insurancelist> dataMembers;
    Context mContext;
    int rowLayout;
    String ids;

    OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    String flag;

    /**
     * mContext must be an Activity, because the edit click casts it to apply the transition
     * animation. rowLayout must contain cv, iv_edit, tv_ids, tv_company, tv_licname, tv_licno and
     * img_ins.
     */
    public InsuranceListingAdapter(Context mContext, int rowLayout, List<Insurancelist> ibsMembers,String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag = flag;
        pDialog = new ProgressDialog(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Holders are never reused, so each row's visibility and image settings stay with the
        // record they were bound for.
        viewHolder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);
        try {
            ids = membersdata.getInsurance_id();
        } catch (Exception e) {
        }
        // The id is kept in the row itself because the edit listener is attached once, in the
        // holder constructor, and learns which policy the row shows only by reading this text.
        viewHolder.txt_ids.setText(membersdata.getInsurance_id().trim());
        viewHolder.tv_company.setText(membersdata.getInsurance_co_name().trim());
        viewHolder.tv_licname.setText(membersdata.getInsurance_policy_name().trim());

   // Only a policy number exactly equal to "0" hides the line. The check runs before trimming, so
   // a value such as " 0" is still shown.
   if(!membersdata.getInsurance_policy_no().equals("0")) {
       viewHolder.tv_licno.setVisibility(View.VISIBLE);
       viewHolder.tv_licno.setText(membersdata.getInsurance_policy_no().trim());
   }else{
       viewHolder.tv_licno.setVisibility(View.GONE);
   }
        // Any exception thrown while choosing or starting the image load is swallowed, and the
        // image view keeps its previous content.
        try
        {
            // An empty document value, or the literal string "null", loads the no_image drawable
            // instead of a URL. The launcher icon shows while either image loads.
            if(!membersdata.getInsurance_document().trim().isEmpty() && !membersdata.getInsurance_document().trim().equals("null")) {
                Glide.with(mContext)
                        .load(membersdata.getInsurance_document().trim())
                        .placeholder(R.mipmap.ic_launcher)
                        .crossFade()
                        .into(viewHolder.img_ins);
            }else
            {
                Glide.with(mContext)
                        .load(R.drawable.no_image)
                        .placeholder(R.mipmap.ic_launcher)
                        .crossFade()
                        .into(viewHolder.img_ins);
            }
        }catch (Exception e)
        {

        }
    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView cv;
        TextView txt_ids,tv_company,tv_licname,tv_licno;
        ImageView img_ins,iv_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            // A click on the whole row is passed to the adapter's listener. The edit icon gets its
            // own listener below.
            itemView.setOnClickListener(this);
            cv = (CardView) itemView.findViewById(R.id.cv);
            iv_edit= (ImageView) itemView.findViewById(R.id.iv_edit);
            txt_ids = (TextView) itemView.findViewById(R.id.tv_ids);
            tv_company= (TextView) itemView.findViewById(R.id.tv_company);
            tv_licname= (TextView) itemView.findViewById(R.id.tv_licname);
            tv_licno= (TextView) itemView.findViewById(R.id.tv_licno);
            img_ins= (ImageView) itemView.findViewById(R.id.img_ins);

            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, ActivityAddInsurance.class);
                    // The id is read from the row's text at click time, not from the adapter's ids
                    // field, which always holds the last bound row.
                    ids = txt_ids.getText().toString();
                        intent.putExtra("insuranceid", ids);
                    intent.putExtra("From","insadapter");
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse);
                }
            });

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
}
