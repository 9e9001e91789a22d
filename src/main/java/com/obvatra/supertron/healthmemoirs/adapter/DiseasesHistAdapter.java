/*
 * Lists DiseasesHist records in RecyclerView rows that show a name, symptoms, medicine and a date,
 * hiding each optional part together with its icon when it is absent. Binding reads the entry at
 * the row's position and treats an empty value or the literal text "null" as absent; for the date
 * it also treats "0000-00-00" as absent. Row taps go to the listener set through
 * SetOnItemClickListener. Like the other adapters here, it keeps the caller's list without copying
 * it and never returns its holders to the reuse pool.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.DiseasesHist;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.List;

public class DiseasesHistAdapter extends RecyclerView.Adapter<DiseasesHistAdapter.ViewHolder>{
    List<DiseasesHist> dataMembers;
    Context mContext;
    int rowLayout;
    DiseasesHist membersdata;
    OnItemClickListener mItemClickListener;
    String ids;
    String flag;
    ProgressDialog pDialog;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public DiseasesHistAdapter(Context mContext, int rowLayout, List<DiseasesHist> ibsMembers,String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag = flag;
        pDialog= new ProgressDialog(mContext);
    }

    @Override
    public DiseasesHistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout, parent, false);
        DiseasesHistAdapter.ViewHolder viewHolder = new DiseasesHistAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The GONE branches below hide the text views, and the filled branches restore only the
        // icons, never the text views; keeping holders out of the pool stops a hidden view from
        // carrying over into another record's row.
        viewHolder.setIsRecyclable(false);
        membersdata   = dataMembers.get(position);
        try {
            ids =  membersdata.getDoctor_id();
        }catch(Exception e){ }
        // Shown trimmed with no empty check, so an empty value leaves the view blank but still
        // visible.
        viewHolder.tv_diseases_name.setText(membersdata.getDoc_name().trim());
        // Treats the text "null" the same as an empty value, so the symptom text and its icon are
        // both hidden.
        if(!membersdata.getSymptoms().isEmpty() && !membersdata.getSymptoms().equals(null) && !membersdata.getSymptoms().equals("null")) {
            viewHolder.tv_symptom.setText(membersdata.getSymptoms().trim());
            viewHolder.img_symptom.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.img_symptom.setVisibility(View.GONE);
            viewHolder.tv_symptom.setVisibility(View.GONE);
        }
        try {
            // Unlike the symptom block, this check sits in a try, so any exception while reading
            // the medicine hides its text and icon just as an absent value does.
            if (!membersdata.getMedicine_name().isEmpty() && !membersdata.getMedicine_name().equals(null) && !membersdata.getMedicine_name().equals("null")) {
                viewHolder.tv_medicine.setText(membersdata.getMedicine_name());
                viewHolder.img_medicine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_medicine.setVisibility(View.GONE);
                viewHolder.img_medicine.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            viewHolder.tv_medicine.setVisibility(View.GONE);
            viewHolder.img_medicine.setVisibility(View.GONE);
        }
        try {
            // Besides an empty value and "null", the date "0000-00-00" also counts as missing. If
            // formatting throws, the empty catch leaves tv_date visible with the layout's text.
            if (!membersdata.getMed_date().isEmpty() && !membersdata.getMed_date().equals(null) && !membersdata.getMed_date().equals("null") && !membersdata.getMed_date().equals("0000-00-00")) {
                viewHolder.tv_date.setText(HMUtils.getFormattedDate1(membersdata.getMed_date().trim()));
            } else {
                viewHolder.tv_date.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
        }
    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        TextView tv_diseases_name,tv_date,tv_symptom,tv_medicine;

        ImageView img_symptom,img_medicine;
        private CardView cv;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_diseases_name = (TextView)itemView.findViewById(R.id.tv_diseases_name);
            tv_date = (TextView)itemView.findViewById(R.id.tv_date);
            tv_symptom = (TextView)itemView.findViewById(R.id.tv_symptom);
            tv_medicine = (TextView)itemView.findViewById(R.id.tv_medicine);
            img_symptom  = (ImageView)itemView.findViewById(R.id.img_symptom);
            img_medicine  = (ImageView)itemView.findViewById(R.id.img_medicine);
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
