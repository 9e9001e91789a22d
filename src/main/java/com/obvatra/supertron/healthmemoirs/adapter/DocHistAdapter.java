/*
 * Binds a list of Medicationlist entries to RecyclerView rows that show a treatment name,
 * symptoms, a medicine and a date. The layout manager calls onCreateViewHolder to inflate the row
 * layout given to the constructor. It then calls onBindViewHolder to fill one holder per position,
 * hiding any field whose value is empty, the text "null", or an all-zero date. Row taps pass
 * through each ViewHolder to the OnItemClickListener set with SetOnItemClickListener, which
 * receives the tapped view and its position.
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
import com.obvatra.supertron.healthmemoirs.classtype.Medicationlist;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.List;

public class DocHistAdapter extends RecyclerView.Adapter<DocHistAdapter.ViewHolder> {

    Context mContext;
    /**
     * Held by reference as passed in, and read directly by getItemCount and by every bind.
     */
    List<Medicationlist> dataMembers;

    /**
     * Scratch fields overwritten on each bind, so after a pass they hold the last bound row, not
     * any particular one.
     */
    Medicationlist membersdata;
    String ids,flag;
    int rowLayout;
    ProgressDialog pDialog;
    /**
     * Stays null until SetOnItemClickListener is called, and row taps are ignored while it is
     * null.
     */
    OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public DocHistAdapter(Context mContext, int rowLayout, List<Medicationlist> ibsMembers,String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag=flag;
        pDialog = new ProgressDialog(mContext);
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
        // Keeps this holder out of the recycle pool. The branches below set views to GONE but
        // never back to VISIBLE, so a reused holder would carry hidden fields into a row that has
        // values.
        myViewHolder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);

        try {
            ids = membersdata.getMed_id();

        } catch (Exception e) {

        }
        // The treatment text is trimmed and shown with no empty check.
        myViewHolder.tv_diseases_name.setText(membersdata.getMed_treatment_for().trim());

        // A symptom that is empty or the literal text "null" hides both the symptom icon and its
        // text.
        if (!membersdata.getMed_symptoms().isEmpty()&& !membersdata.getMed_symptoms().equals(null)&& !membersdata.getMed_symptoms().equals("null")) {
            myViewHolder.tv_symptom.setText(membersdata.getMed_symptoms().trim());
            myViewHolder.img_symptom.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.img_symptom.setVisibility(View.GONE);
            myViewHolder.tv_symptom.setVisibility(View.GONE);
        }
        // Any exception while reading or showing the medicine name falls to the catch, which hides
        // the medicine text and icon just as an empty value does.
        try{
        if (!membersdata.getMedname().isEmpty() && !membersdata.getMedname().equals(null)&& !membersdata.getMedname().equals("null")) {
            myViewHolder.tv_medicine.setText(membersdata.getMedname());
            myViewHolder.img_medicine.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tv_medicine.setVisibility(View.GONE);
            myViewHolder.img_medicine.setVisibility(View.GONE);
        }}catch (Exception e){

            myViewHolder.tv_medicine.setVisibility(View.GONE);
            myViewHolder.img_medicine.setVisibility(View.GONE);
        }
    try {
        // A date of "0000-00-00" counts as absent. Any other value is trimmed and formatted by
        // HMUtils.getFormattedDate1 before display, and an exception here leaves the date view as
        // the layout defined it.
        if (!membersdata.getMed_date().isEmpty()&&!membersdata.getMed_date().equals(null)&&!membersdata.getMed_date().equals("null")&&!membersdata.getMed_date().equals("0000-00-00")) {
            myViewHolder.tv_date.setText(HMUtils.getFormattedDate1(membersdata.getMed_date().trim()));
        } else {
            myViewHolder.tv_date.setVisibility(View.GONE);
        }
    }catch (Exception e){

    }



    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_diseases_name,tv_date,tv_symptom,tv_medicine;
        ImageView img_symptom,img_medicine;
        private CardView cv;


        /**
         * Finds the row's child views once and routes taps on the whole row to onClick below.
         */
        public ViewHolder( View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_diseases_name = (TextView)itemView.findViewById(R.id.tv_diseases_name);
            tv_date = (TextView)itemView.findViewById(R.id.tv_date);
            tv_symptom = (TextView)itemView.findViewById(R.id.tv_symptom);
            tv_medicine = (TextView)itemView.findViewById(R.id.tv_medicine);
            img_symptom = (ImageView) itemView.findViewById(R.id.img_symptom);
            img_medicine = (ImageView)itemView.findViewById(R.id.img_medicine);

        }
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition gives the holder's position at the moment of the tap, which the
                // listener uses to find its own item.
                mItemClickListener.onItemClick(v, getPosition());

            }}

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
