/*
 * Binds a list of Appointments into RecyclerView rows, each showing who or where the appointment
 * is with, the profile it is for, the location, and the date and time. onCreateViewHolder inflates
 * the row layout given to the constructor, and onBindViewHolder fills one row from the list entry
 * at its position. The ViewHolder handles two kinds of tap: a tap on the whole row goes to the
 * listener set through SetOnItemClickListener, and a tap on the edit icon starts
 * ActivityAddAppointment with the ids bound into that row. The fields membersdata and appoid are
 * shared by all rows and hold whatever was bound or clicked last.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.ActivityAddAppointment;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Appointments;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.List;

public class AppoinmentAdapter extends RecyclerView.Adapter<AppoinmentAdapter.ViewHolder>{
    /**
     * The constructor stores the caller's list by reference, so later changes to it show on the
     * next bind once the caller raises the matching notify call.
     */
    List<Appointments> dataMembers;
    Context mContext;
    int rowLayout;
    /**
     * Entry from the most recent onBindViewHolder call; it is overwritten for each row, so
     * afterwards it does not identify any particular row.
     */
    Appointments membersdata;
    OnItemClickListener mItemClickListener;
    /**
     * Overwritten by every bind and every edit click; the edit click takes its own values from the
     * row's text views rather than from these.
     */
    String appoid,profile_id;
    String flag;
    ProgressDialog pDialog;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public AppoinmentAdapter(Context mContext, int rowLayout, List<Appointments> ibsMembers,String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag = flag;
        pDialog= new ProgressDialog(mContext);
    }

    @Override
    public AppoinmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout, parent, false);
        AppoinmentAdapter.ViewHolder viewHolder = new AppoinmentAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The empty-value branches below set views to GONE, but the filled branches never set them
        // back to VISIBLE; keeping holders out of the reuse pool stops a hidden view from staying
        // hidden in a row that does have the value.
        viewHolder.setIsRecyclable(false);
        membersdata   = dataMembers.get(position);
        try {
            appoid =  membersdata.getAppo_id();
        }catch(Exception e){ }

        // Type "pat" puts the clinic name first, and any other non-empty type puts the doctor name
        // first. Either way the title follows in grey with hyphens removed, so "Follow-up" shows
        // as "for Followup". An empty type leaves the layout's own text.
        if(!membersdata.getAppo_type().trim().isEmpty())
        {
            if(membersdata.getAppo_type().equals("pat")) {
                viewHolder.tvPersonName.setText(Html.fromHtml("<font color='black'>"+membersdata.getAppo_clinic().trim()+"</font><font color='grey'>"+"&nbsp;&nbsp;for "+membersdata.getAppo_title().trim().replaceAll("-", "")+"</font>"));
            }
            else
            {
                viewHolder.tvPersonName.setText(Html.fromHtml("<font color='black'>"+membersdata.getDoc_name().trim()+"</font><font color='grey'>"+"&nbsp;&nbsp;for "+membersdata.getAppo_title().trim().replaceAll("-", "")+"</font>"));
            }

        }
        if(!membersdata.getProfilname().trim().isEmpty())
        {
            viewHolder.tv_designation.setText("For "+membersdata.getProfilname().trim());
        }
        else
        {
            viewHolder.tv_designation.setVisibility(View.GONE);
        }
        if(!membersdata.getAppo_location().trim().isEmpty())
        {
            viewHolder.tv_contact.setText("At "+membersdata.getAppo_location().trim());
        }
        else
        {
            viewHolder.tv_contact.setVisibility(View.GONE);
        }
        // Splits on spaces and drops the last three characters of the time, so a time part
        // "10:30:00" shows as "10:30" after the formatted date. A value with no space makes
        // parts[1] throw; the catch then leaves tv_date showing the layout's text.
        if(!membersdata.getAppo_date().trim().isEmpty())
        {
            try {
                String[] parts = membersdata.getAppo_date().trim().split(" ");
                String date = parts[0];
                String time = parts[1];
                Log.d("time111",time);
                String viewtime = time.substring(0, time.length() - 3);
                viewHolder.tv_date.setText(HMUtils.getFormattedDate10(date)+" "+viewtime);
            }catch(Exception e){

            }
        }
        else
        {
            viewHolder.tv_date.setVisibility(View.GONE);
        }
        // The ids are written into the row so the edit click can read them back from the row
        // itself, because the shared fields may already hold another row's values.
        viewHolder.tv_ids.setText(membersdata.getAppo_id());
        viewHolder.tv_id.setText(membersdata.getProfile_id());
    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        private TextView tvPersonName,tv_designation,tv_id,tv_contact,tv_blood,tv_date,tv_ids;
        ImageView iv_edit;
        private CardView cv;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            cv = (CardView) itemView.findViewById(R.id.cv);
            tvPersonName = (TextView)itemView.findViewById(R.id.tv_person_name);
            tv_id = (TextView)itemView.findViewById(R.id.tv_id);
            tv_designation = (TextView)itemView.findViewById(R.id.tv_designation);
            tv_blood = (TextView)itemView.findViewById(R.id.tv_blood);
            iv_edit = (ImageView)itemView.findViewById(R.id.iv_edit);
            tv_contact = (TextView)itemView.findViewById(R.id.tv_contact);
            tv_date = (TextView)itemView.findViewById(R.id.tv_date);
            tv_ids = (TextView)itemView.findViewById(R.id.tv_ids);

            // A TextView scrolls a marquee only while selected, so these views can scroll long
            // text if the layout sets marquee ellipsizing.
            tv_contact.setSelected(true);
            tvPersonName.setSelected(true);
            tv_date.setSelected(true);
            tv_designation.setSelected(true);
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the appointment editor for this row's appointment
                    Intent i = new Intent(mContext,ActivityAddAppointment.class);
                    // Reading the row's own text views gives the editor this row's appointment and
                    // profile ids, even though appoid is shared across rows.
                    appoid = tv_ids.getText().toString().trim();
                    profile_id = tv_id.getText().toString().trim();
                    i.putExtra("appo_id",appoid);
                    i.putExtra("member_id",profile_id);
                    i.putExtra("From","appoadapter");
                    // mContext must be an Activity, because the next line casts it to one to set
                    // the slide animation; any other Context throws ClassCastException there.
                    mContext.startActivity(i);
                    ((Activity)mContext).overridePendingTransition(R.anim.anim_in_reverse, R.anim.anim_out_reverse);
                }
            });


        }


        @Override
        public void onClick(View v) {
            // Row taps do nothing until a listener is set; getPosition supplies the holder's
            // current position in the list.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
