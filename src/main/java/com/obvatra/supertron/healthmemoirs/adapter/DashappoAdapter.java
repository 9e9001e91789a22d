/*
 * Fills compact appointment rows with the profile name, the title and only the date part of each
 * Appointments entry, and offers no edit action. Rows are inflated from the layout id given to the
 * constructor and bound from the list by position. A tap on a row goes to the listener set through
 * SetOnItemClickListener, which receives the tapped view and the row's position.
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
import com.obvatra.supertron.healthmemoirs.classtype.Appointments;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.List;

public class DashappoAdapter extends RecyclerView.Adapter<DashappoAdapter.ViewHolder>{
    List<Appointments> dataMembers;
    Context mContext;
    int rowLayout;
    Appointments membersdata;
    OnItemClickListener mItemClickListener;
    String appoid,profile_id;
    String flag;
    ProgressDialog pDialog;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public DashappoAdapter(Context mContext, int rowLayout, List<Appointments> ibsMembers,String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag = flag;
        pDialog= new ProgressDialog(mContext);
    }

    @Override
    public DashappoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout, parent, false);
        DashappoAdapter.ViewHolder viewHolder = new DashappoAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Holders are not returned to the reuse pool, so RecyclerView creates a new holder for
        // each row it binds, and an empty field keeps the layout's text rather than text left over
        // from another row.
        viewHolder.setIsRecyclable(false);
        membersdata   = dataMembers.get(position);
        try {
            appoid =  membersdata.getAppo_id();
        }catch(Exception e){ }
        // Empty fields are skipped instead of hidden, so their views stay visible with whatever
        // the layout set.
        if(!membersdata.getProfilname().isEmpty())
        {
        viewHolder.tv_profilename.setText(membersdata.getProfilname());
        }
        if(!membersdata.getAppo_title().isEmpty())
        {
            viewHolder.tv_appotitle.setText(membersdata.getAppo_title());
        }
        if(!membersdata.getAppo_date().isEmpty())
        {
            try {
                // Keeps only the part before the first space, so a value "D T" passes only "D" to
                // HMUtils.getFormattedDate10; if that throws, the catch leaves tv_time with the
                // layout's text.
                String date = membersdata.getAppo_date().split(" ")[0];
                viewHolder.tv_time.setText(HMUtils.getFormattedDate10(date));
            }catch (Exception e)
            {

            }
        }
    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        TextView tv_profilename,tv_appotitle,tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_profilename = (TextView)itemView.findViewById(R.id.tv_profilename);
            tv_appotitle = (TextView)itemView.findViewById(R.id.tv_appotitle);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            // Selecting the view lets it scroll as a marquee if the layout enables that; tv_time
            // is not selected.
            tv_profilename.setSelected(true);
            tv_appotitle.setSelected(true);

        }

        @Override
        public void onClick(View v) {
            // Row taps do nothing until a listener is set; getPosition supplies the holder's
            // current position.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
