/*
 * Binds Prescriptionlist entries to rows that show a treatment name and an attached image, which
 * Glide loads from a URL. Rows are inflated from the layout given to the constructor and filled
 * per position in onBindViewHolder. Taps are forwarded with their position to the listener set
 * through SetOnItemClickListener.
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

import com.bumptech.glide.Glide;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Prescriptionlist;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {

    Context mContext;
    /**
     * The caller's list, read directly by getItemCount and by each bind.
     */
    List<Prescriptionlist> dataMembers;

    Prescriptionlist membersdata;
    String ids,flag;
    int rowLayout;
    OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public DocumentAdapter(Context mContext, int rowLayout, List<Prescriptionlist> ibsMembers,String flag) {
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
        // Keeps the holder from being reused, so the INVISIBLE state set below cannot carry over
        // into another row.
        myViewHolder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);
        try {
            ids = membersdata.getPrcp_id();

        } catch (Exception e) {

        }
        if (!membersdata.getMed_treatment_for().isEmpty()) {
            myViewHolder.txt_name.setText(membersdata.getMed_treatment_for().trim());
        } else {
            // INVISIBLE rather than GONE keeps the name's space in the row, so rows without a name
            // keep the same layout.
            myViewHolder.txt_name.setVisibility(View.INVISIBLE);
        }
        Log.d("img_url",membersdata.getPrcp_url());
        // The image is requested only for a non-empty URL, and Glide shows R.drawable.no_image
        // while it loads. A row without a URL keeps whatever the layout puts in img_attach.
        if (!membersdata.getPrcp_url().isEmpty()){
            Glide.with(mContext).load(membersdata.getPrcp_url()).placeholder(R.drawable.no_image).into(myViewHolder.img_attach);
        }
    }


    @Override
    public int getItemCount() {
        return dataMembers.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txt_name,txt_id;
        ImageView img_attach;


        public ViewHolder( View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txt_name = (TextView)itemView.findViewById(R.id.txt_name);
            img_attach=(ImageView)itemView.findViewById(R.id.img_attach);
            txt_id=(TextView)itemView.findViewById(R.id.txt_id);


        }
        @Override
        public void onClick(View v) {
            // The position goes to the listener, which looks up its own item; with no listener
            // set, the tap is ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());

            }}

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
