/*
 * Binds blood pressure readings into RecyclerView rows and lets the user delete one through a
 * confirmation dialog followed by a server call. onBindViewHolder fills each row and stores the
 * record id as the tag of the reading text. A delete click copies that tag into the shared id
 * field and the row index into position1, and the deletebp task reads both later. On a successful
 * server reply the record is removed from the backing list and the local database, and the hosting
 * ActivityHealthStatistics is asked to rebuild its blood pressure screen.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.ActivityHealthStatistics;
import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.HealthCheckerBP;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HCBPAdapter extends RecyclerView.Adapter<HCBPAdapter.ViewHolder> {

    /**
     * pDialog is created once in the constructor. pDialog1 is replaced on every onCreateViewHolder
     * call, and it is the dialog the delete task shows and dismisses.
     */
    ProgressDialog pDialog,pDialog1;
    HealthCheckerBP membersdata;
    List<HealthCheckerBP> dataMembers;
    Context mContext;
    ConnectionDetector cd;
    int rowLayout;
    /**
     * ids holds the id of the row bound most recently. id holds the id of the row whose delete
     * icon was clicked last, and it is what deletebp sends and deletes locally.
     */
    String ids;
    private String id;
    /**
     * This is the index removed from dataMembers after a successful delete. Every bind overwrites
     * it, and so does every delete click.
     */
    int position1=0;
    OnItemClickListener mItemClickListener;
    String flag;
    HMDatabaseHandler db;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * mContext must be an ActivityHealthStatistics, because deletebp casts it when it finishes.
     * rowLayout must contain cv, tv_data, tv_relation, tv_date and iv_delete.
     */
    public HCBPAdapter(Context mContext, int rowLayout, List<HealthCheckerBP> ibsMembers, String flag) {
        this.mContext = mContext;
        this.rowLayout = rowLayout;
        this.dataMembers = ibsMembers;
        this.flag =flag;
        pDialog = new ProgressDialog(mContext);
        cd = new ConnectionDetector(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        pDialog1=new ProgressDialog(mContext);
        // This handler serves both the profile-name lookups during binding and the local delete
        // after a successful server call.
        db=new HMDatabaseHandler(mContext);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(rowLayout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Holders are never reused, so a tv_relation hidden for one record cannot carry over to
        // another record's row.
        viewHolder.setIsRecyclable(false);
        membersdata = dataMembers.get(position);
        position1=position;
        // If getBp_id throws, ids keeps the previous row's value, and that value becomes this
        // row's tag.
        try {
            ids = membersdata.getBp_id();
        } catch (Exception e) {
        }
        // Trimmed values are joined with a slash, so a systolic of "120 " and a diastolic of "80"
        // show as "120 / 80".
        viewHolder.tv_data.setText(membersdata.getBp_systolic().trim()+" / "+membersdata.getBp_diastolic().trim());
        viewHolder.tv_data.setTag(ids);

        // An empty profile id hides the relation line. Otherwise the name looked up in the local
        // database is shown after "For ".
        if(!membersdata.getProfile_id().trim().isEmpty())
        {
            viewHolder.tv_relation.setText("For "+db.getNameById(membersdata.getProfile_id()));
        }else
        {
            viewHolder.tv_relation.setVisibility(View.GONE);
        }

        // An empty date leaves tv_date with whatever text the layout gives it.
        if(!membersdata.getBp_date().trim().isEmpty())
        {
            viewHolder.tv_date.setText(HMUtils.getFormattedDate_TimeFormatHealthChecker(membersdata.getBp_date().trim()));
        }

        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The id is read from this row's tag at click time, because the shared ids field
                // may have changed through later binds.
                id=viewHolder.tv_data.getTag().toString();
                position1=position;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Delete");
                builder.setMessage("Delete this record?");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked only when the user confirms. When offline, a
                        // toast is shown and nothing is deleted.
                        if (cd.isConnected()) {
                            new deletebp().execute();
                        } else {
                            HMUtils.showToastShort(mContext, "Internet Connection Required");
                        }
                    }
                });

                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();

            }
        });



    }

    @Override
    public int getItemCount() {
        return dataMembers.size();
    }

    /**
     * Background Async Task to delete the selected blood pressure record on the server
     */
    public class deletebp extends AsyncTask<String, String, String> {
        /**
         * This shadows the adapter's flag. It becomes true only when delBp returns true, and any
         * exception in doInBackground leaves it false.
         */
        boolean flag=false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            // Making the dialog non-cancelable keeps the user from dismissing it while the request
            // runs.
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();

        }

        @Override
        protected String doInBackground(String... args) {
            try {

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The request sends the device id, the fixed device type "A", the trimmed member
                // id from preferences and the trimmed record id.
                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(mContext)));
                params.add(new BasicNameValuePair("device_type", "A"));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(mContext).trim()));
                params.add(new BasicNameValuePair("id", id.trim()));

                Log.d("values_posted",params.toString());

                flag = HMRestCallManager.getInstance(mContext).delBp(params);

            } catch (Exception e) {

            }
            return null;

        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            if (pDialog1.isShowing()) {
                pDialog1.dismiss();
            }
            // The message from preferences is shown whether or not the delete succeeded.
            HMUtils.showdeleted(mContext, HMUtils.getGenericMsgPreferences(mContext));
            if (flag) {
                // The list entry at position1 is removed first and then the local row by id. Both
                // steps are skipped when the server call failed, and the activity refresh that
                // follows runs in either case.
                dataMembers.remove(position1);
                db.deleteBP_byID(id);
            }
            ((ActivityHealthStatistics) mContext).prepareresource(mContext.getString(R.string.blood_pressure));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView cv;
        private TextView tv_data,tv_relation,tv_date;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            // A click on the whole row forwards the holder position to the listener, if one has
            // been set.
            itemView.setOnClickListener(this);
            cv = (CardView) itemView.findViewById(R.id.cv);

            tv_data = (TextView) itemView.findViewById(R.id.tv_data);
            tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            iv_delete=(ImageView) itemView.findViewById(R.id.iv_delete);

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
