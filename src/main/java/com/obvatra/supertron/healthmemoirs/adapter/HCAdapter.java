/*
 * Shows health checker readings in RecyclerView rows and lets the user delete one after
 * confirming. Each row shows the value, a formatted date and, when a profile id is set, "For "
 * followed by the name found in the local database; the record id and category are stored as view
 * tags. The delete icon shows a dialog, and if a connection is available it runs deletehc, which
 * posts the id to the server. On success the task removes the list entry and the local database
 * row, then makes ActivityHealthStatistics reload sugar or weight data, depending on the flag.
 * mContext must therefore be that activity, and db and pDialog1 exist only after
 * onCreateViewHolder has run.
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
import com.obvatra.supertron.healthmemoirs.classtype.HealthChecker;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Adapter Class for health checker records
 */
public class HCAdapter extends RecyclerView.Adapter<HCAdapter.ViewHolder> {

    List<HealthChecker> dataMembers;
    int rowLayout;
    Context mContext;
    HealthChecker membersdata;
    /**
     * flag1 keeps the constructor's flag under another name, because deletehc declares its own
     * field named flag, which would hide it there.
     */
    String flag1, ids, id, category;
    /**
     * button click listener interface
     */
    OnItemClickListener mItemClickListener;
    ProgressDialog pDialog, pDialog1;
    HMDatabaseHandler db;

    /**
     * The delete task removes this index from dataMembers, and every bind overwrites it with the
     * position just bound.
     */
    int position1 = 0;
    /**
     * cd is checked before each delete, so nothing is sent while offline.
     */
    ConnectionDetector cd;


    /**
     * button click
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public HCAdapter(Context context, int rowLyt, List<HealthChecker> healthCheckerList, String flag) {
        mContext = context;
        rowLayout = rowLyt;
        dataMembers = healthCheckerList;
        flag1 = flag;
        pDialog = new ProgressDialog(mContext);
        cd = new ConnectionDetector(mContext);

        // flag must not be null: onPostExecute calls flag1.equals, which would throw a
        // NullPointerException.
        Log.d("FLAG", flag);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // db and pDialog1 are created again each time a holder is created; the delete task uses
        // whichever instances were made last.
        db = new HMDatabaseHandler(mContext);

        pDialog1 = new ProgressDialog(mContext);

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(rowLayout, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.setIsRecyclable(false);

        membersdata = dataMembers.get(position);

        position1 = position;

        /**
         * getting id
         */
        try {
            ids = membersdata.getHc_id();
        } catch (Exception e) {

        }

        // The value is shown trimmed with no emptiness check, so a blank value leaves the view
        // visible but empty.
        holder.tv_data.setText(membersdata.getHc_value().trim());

        holder.tv_data.setTag(ids);

        // The category is stored as the date view's tag so the delete click can read it for this
        // row.
        holder.tv_date.setTag(membersdata.getHc_category());

        if (!membersdata.getHc_date().trim().isEmpty()) {
            holder.tv_date.setText(HMUtils.getFormattedDate_TimeFormatHealthChecker(membersdata.getHc_date().trim()));

        } else {
            holder.tv_date.setVisibility(View.GONE);
        }

        // There is no else branch, so a blank profile id leaves tv_relation with its layout text.
        if (!membersdata.getProfile_id().trim().isEmpty()) {

            // Each bind queries the local database to turn the profile id into a display name.
            holder.tv_relation.setText("For " + db.getNameById(membersdata.getProfile_id()));
        }

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tags are copied into the shared fields id and category, which the background
                // task reads after the dialog is confirmed.
                id = holder.tv_data.getTag().toString();
                category = holder.tv_date.getTag().toString();

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Delete");
                builder.setMessage("Delete this record?");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // delete this record

                        if (cd.isConnected()) {
                            // A new task is created for each confirmation, because an AsyncTask
                            // instance can be executed only once.
                            new deletehc().execute();
                        } else {
                            // When offline, only a toast is shown, and neither the list nor the
                            // database is changed.
                            HMUtils.showToastShort(mContext, mContext.getString(R.string.msg_internet));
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
     * button click listener
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * deleting hc class
     */
    public class deletehc extends AsyncTask<String, String, String> {

        /**
         * flag starts false, so an exception in doInBackground is treated as a failed delete.
         */
        boolean flag = false;

        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<>();

                // The request identifies the device, the device type "A", the member id saved in
                // preferences, and the record id to delete.
                params.add(new BasicNameValuePair("device_id", HMUtils.getdeviceid(mContext)));
                params.add(new BasicNameValuePair("device_type", "A"));
                params.add(new BasicNameValuePair("user_id", HMUtils.get_memIdPreference(mContext).trim()));
                params.add(new BasicNameValuePair("id", id.trim()));

                Log.d("values_posted", params.toString());

                // delHc returns whether the server accepted the delete, and onPostExecute reads
                // that result from this field.
                flag = HMRestCallManager.getInstance(mContext).delHc(params);

            } catch (Exception e) {

            }
            // The returned value is not used; the result reaches onPostExecute only through the
            // flag field.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {

            if (pDialog1.isShowing()) {
                pDialog1.dismiss();
            }

            // The list entry and the local row are removed only after the server confirms, so a
            // failed request leaves both as they were.
            if (flag) {
                dataMembers.remove(position1);

                db.deleteHC_byID(id);
            }

            // This message appears whether or not the delete succeeded, and its text comes from
            // stored preferences.
            HMUtils.showdeleted(mContext, HMUtils.getGenericMsgPreferences(mContext));

            // Any flag other than "sugar" reloads weight data; for example "bp" would also call
            // prepareresource with the weight string.
            if (flag1.equals("sugar")) {
                ((ActivityHealthStatistics) mContext).prepareresource(mContext.getString(R.string.sugar));
            } else {
                ((ActivityHealthStatistics) mContext).prepareresource(mContext.getString(R.string.weight));
            }
        }

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.setMessage("Please Wait");
            // The dialog cannot be cancelled or dismissed by touching outside it, so it stays up
            // until onPostExecute dismisses it.
            pDialog1.setCancelable(false);
            pDialog1.setCanceledOnTouchOutside(false);
            pDialog1.show();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView cv;
        private TextView tv_data, tv_relation, tv_date;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Views are looked up once per holder, and the delete listener is attached on each
            // bind.
            cv = (CardView) itemView.findViewById(R.id.cv);
            tv_data = (TextView) itemView.findViewById(R.id.tv_data);
            tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);

        }

        /**
         * button click listener
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition is read at click time, so the listener gets the holder's current
                // position.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
