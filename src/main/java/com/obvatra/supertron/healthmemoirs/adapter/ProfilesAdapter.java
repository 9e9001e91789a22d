/*
 * Shows profiles as cards with a name, a relationship line and an id, and decides on each bind
 * what a tap does from the flag string given to the constructor. onBindViewHolder runs that flag
 * through a chain of if/else blocks. A matching block makes the card start a target activity with
 * the member id and hides the pencil icon. Each non-matching block shows the pencil and points it
 * at ActivityFamilyMembersProfile. After the chain, a card with no listener falls back to the
 * holder's onClick, which passes the position to the OnItemClickListener set through
 * SetOnItemClickListener.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.ActivityAddAppointment;
import com.obvatra.supertron.healthmemoirs.ActivityAddPrescription;
import com.obvatra.supertron.healthmemoirs.ActivityFamilyMembersProfile;
import com.obvatra.supertron.healthmemoirs.ActivityMediInfo;
import com.obvatra.supertron.healthmemoirs.ActivityPrescription;
import com.obvatra.supertron.healthmemoirs.ActivityProfileDoctors;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.Profiles;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

import java.util.List;

public class ProfilesAdapter  extends RecyclerView.Adapter<ProfilesAdapter.ViewHolder> {

    OnItemClickListener mItemClickListener;

    /**
     * Can be called before or after binding, because the holder reads the field on every click;
     * while it is null, taps that reach the holder do nothing.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    Context mContext;
    int rowLayout;
    List<Profiles> dataMembers;
    /**
     * membersdata and ids are shared by all binds and overwritten by each one, so the click
     * handlers read the id back from the row's txt_ids view instead.
     */
    Profiles membersdata;
    ProgressDialog pDialog;
    String ids,flag;


    /**
     * flag is compared with equals on every bind, so it must not be null; it is matched against
     * several string resources and the literals dochistory and diseasehistory. Every click handler
     * casts context to Activity, so it has to be one.
     */
    public ProfilesAdapter(Context context, int layoutResourceId,
                           List<Profiles> ibsMembers, String flag1) {

        this.mContext = context;
        this.rowLayout = layoutResourceId;
        this.dataMembers = ibsMembers;
        this.flag=flag1;
        Log.d("flag_adapter", flag);

        pDialog = new ProgressDialog(context);
    }


    ///onCreateViewHolder method used for inflating the user interface

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        final Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    ///onBindViewHolder method used for setting value to widgets;

    @Override
    public void onBindViewHolder(final ViewHolder myViewHolder, int i) {
        // Keeps this holder out of the recycled pool, so the listeners set below are never carried
        // to another position's card.
        myViewHolder.setIsRecyclable(false);
        membersdata = dataMembers.get(i);
        try {
            // If getProf_id throws, the exception is dropped and ids keeps whatever the previous
            // bind left in it.
            ids = membersdata.getProf_id();
        } catch (Exception ex) {
        }
        // trim() needs a non-null name. The id is also kept as this view's tag and as the txt_ids
        // text, which is where every click handler reads it.
        myViewHolder.tvPersonName.setText(membersdata.getProf_name().trim());
        myViewHolder.tvPersonName.setTag(ids);

        myViewHolder.txt_ids.setText(ids);
        // The relationship line shows only when the value is neither null nor the literal text
        // "null", and getProf_self_profile must then be non-null. Example: self-profile "1" shows
        // "Self"; self-profile "0" with relationship "Father" shows "Father".
        if(membersdata.getProf_relationship() != null&&!membersdata.getProf_relationship().equals("null"))
        {
            myViewHolder.tv_designation.setVisibility(View.VISIBLE);
            if(membersdata.getProf_self_profile().equals("1"))
            {
                myViewHolder.tv_designation.setText("Self");
            }
            else {
                myViewHolder.tv_designation.setText(membersdata.getProf_relationship());
            }
        }
        else
        {
            myViewHolder.tv_designation.setVisibility(View.GONE);
        }

        // The try lets a layout without a tv_mobile view still bind: setVisibility on the null
        // lookup throws and the exception is swallowed. tv_company has no such guard.
        try {
            myViewHolder.tv_mobile.setVisibility(View.GONE);
        } catch (Exception ex) {
        }
        myViewHolder.tv_company.setVisibility(View.GONE);

        // Worked example for a flag equal to the medicineList string: this block hides the pencil
        // and gives the card its listener. Every later block fails, so each else shows the pencil
        // again and swaps its listener, and the check after the chain hides it.
        if (flag.equals(mContext.getString(R.string.medicineList))) {
            myViewHolder.iv_edit.setVisibility(View.GONE);
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ActivityMediInfo.class);
                    // Reads the id from txt_ids at click time rather than from the ids field,
                    // which later binds overwrite. The assignment also changes that shared field.
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    // The key of this extra is the from string resource, not a literal. This block
                    // alone sends from1 as "proadapter".
                    i.putExtra(mContext.getResources().getString(R.string.from), "adapter");
                    i.putExtra("spn_val","0");
                    i.putExtra("from1","proadapter");

                    // The cast throws ClassCastException unless mContext is an Activity, and the
                    // same holds in every handler below.
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        } else {
            myViewHolder.iv_edit.setVisibility(View.VISIBLE);
            // Every else branch installs the same kind of pencil listener (member_id plus
            // from=adapter) in place of the previous one, so only the last branch that runs stays
            // attached.
            myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(mContext, ActivityFamilyMembersProfile.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("from", "adapter");

                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        }

        if (flag.equals(mContext.getString(R.string.prescription))) {
            myViewHolder.iv_edit.setVisibility(View.GONE);
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ActivityAddPrescription.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    // This extra uses the key From with a capital F, while the pencil handlers use
                    // from.
                    i.putExtra("From", "adapter");

                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        } else {
            myViewHolder.iv_edit.setVisibility(View.VISIBLE);
            myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(mContext, ActivityFamilyMembersProfile.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("from", "adapter");

                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        }

        if (flag.equals(mContext.getString(R.string.doc_appointment))) {
            myViewHolder.iv_edit.setVisibility(View.GONE);
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ActivityAddAppointment.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    // The patho_appointment block starts the same ActivityAddAppointment; the two
                    // differ only in this From value.
                    i.putExtra("From", mContext.getString(R.string.doc_appointment));

                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        } else {
            myViewHolder.iv_edit.setVisibility(View.VISIBLE);
            myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(mContext, ActivityFamilyMembersProfile.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("from", "adapter");

                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        }

        if (flag.equals(mContext.getString(R.string.patho_appointment))) {
            myViewHolder.iv_edit.setVisibility(View.GONE);
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ActivityAddAppointment.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("From", mContext.getString(R.string.patho_appointment));
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        } else {
            myViewHolder.iv_edit.setVisibility(View.VISIBLE);
            myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(mContext, ActivityFamilyMembersProfile.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("from", "adapter");
                    i.putExtra("from_flag1","");

                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        }


        if (flag.equals(mContext.getString(R.string.vaccine))) {
            myViewHolder.iv_edit.setVisibility(View.GONE);
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ActivityMediInfo.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra(mContext.getResources().getString(R.string.from), "adapter");
                    // spn_val is "3" here and "0" in the medicineList and medicines blocks, all
                    // three of which open ActivityMediInfo.
                    i.putExtra("spn_val","3");
                    i.putExtra("from1","");
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        } else {
            myViewHolder.iv_edit.setVisibility(View.VISIBLE);
            myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(mContext, ActivityFamilyMembersProfile.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("from", "adapter");
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        }

        if (flag.equals(mContext.getString(R.string.medicines))) {
            myViewHolder.iv_edit.setVisibility(View.GONE);
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ActivityMediInfo.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra(mContext.getResources().getString(R.string.from), "adapter");
                    i.putExtra("from1","");
                    i.putExtra("spn_val","0");
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        } else {
            myViewHolder.iv_edit.setVisibility(View.VISIBLE);
            myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(mContext, ActivityFamilyMembersProfile.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("from", "adapter");

                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        }

        // The last two blocks compare against literal strings rather than string resources. This
        // one sends from as "profadapter".
        if (flag.equals("dochistory")) {
            myViewHolder.iv_edit.setVisibility(View.GONE);
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ActivityProfileDoctors.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("from", "profadapter");

                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        } else {
            myViewHolder.iv_edit.setVisibility(View.VISIBLE);
            myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(mContext, ActivityFamilyMembersProfile.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("from", "adapter");

                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        }

        if (flag.equals("diseasehistory")) {
            myViewHolder.iv_edit.setVisibility(View.GONE);
            myViewHolder.cv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ActivityPrescription.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    // Besides the intent extra, the id is also passed to HMUtils.set_memeberid
                    // before the activity starts.
                    HMUtils.set_memeberid(mContext, ids);
                    i.putExtra("member_id", ids);
                    i.putExtra("From", "diseasehistory");
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
        } else {
            myViewHolder.iv_edit.setVisibility(View.VISIBLE);
            myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent i = new Intent(mContext, ActivityFamilyMembersProfile.class);
                    ids = myViewHolder.txt_ids.getText().toString();
                    i.putExtra("member_id", ids);
                    i.putExtra("from", "adapter");
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_in_reverse,
                            R.anim.anim_out_reverse);
                }
            });
  }
        if (myViewHolder.cv.hasOnClickListeners()) myViewHolder.iv_edit.setVisibility(View.GONE); // a picker mode set the card's tap; a later block's else showed the pencil again
        else myViewHolder.cv.setOnClickListener(myViewHolder); // elsewhere a tap on the card goes to the item click listener

            // Logs the flag once for every bind.
            Log.d("AdapterFlags", this.flag);
        }





    ///getItemCount method used for count the size of the list.

    @Override
    public int getItemCount() {
        // The count follows dataMembers directly, so changes to that list reach the view only
        // after a notify call.
        return dataMembers.size();
    }

    ///ViewHolder class used to cast the designed layout;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvPersonName;
        private TextView tv_mobile;
        private TextView tv_designation, txt_ids;
        private TextView tv_company,tv_blood;
        private CardView cv;
        ImageView iv_edit;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder. tv_designation and tv_company must exist in
            // rowLayout because they are used a few lines below, whereas a missing tv_mobile is
            // tolerated in onBindViewHolder.
            cv = (CardView) itemView.findViewById(R.id.cv);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_person_name);
            tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            tv_designation = (TextView) itemView.findViewById(R.id.tv_designation);
            tv_company = (TextView) itemView.findViewById(R.id.tv_org1);
            tv_blood=(TextView)itemView.findViewById(R.id.tv_blood);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            txt_ids = (TextView) itemView.findViewById(R.id.txt_ids);

            // setSelected(true) lets a TextView that uses marquee ellipsizing scroll its long
            // text.
            tv_designation.setSelected(true);
            tv_company.setSelected(true);

        }

        @Override
        public void onClick(View v) {

            // Reached only when the card fell back to the holder as its listener, that is, when no
            // flag block matched. getPosition gives the holder's position at the time of the
            // click.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }

        }
    }

    /**
     * Callback registered through SetOnItemClickListener; it receives the card view and the row
     * position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
