/*
 * Shows the coupons stored in the local database as a list, or a "No Records Available" message
 * when there are none. The list is read again on every onResume, so changes made elsewhere in the
 * app appear when the user returns to this screen. When connected, the coupons are downloaded
 * first, so one earned since the last sync shows too.
 */
package com.obvatra.supertron.healthmemoirs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.adapter.CouponsAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Coupons;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;
import com.obvatra.supertron.healthmemoirs.helperclass.ConnectionDetector;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.obvatra.supertron.healthmemoirs.webservices.HMRestCallManager;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

public class ActivityCouponsList extends AppCompatActivity {


    RecyclerView rv_doc_name;
    CouponsAdapter couponadapter;
    TextView msg;
    Context context;
    HMDatabaseHandler db;
    ConnectionDetector cd;
    Drawer result;
    private int theme = 0;
    private int style = 0;
    ProgressDialog pDialog1;
    String prof_ids, med_id;
    /**
     * Starts empty and is replaced on each refresh by the list returned from getallcoupons.
     */
    List<Coupons> couponlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_inc);
        context = this;
        db = new HMDatabaseHandler(context);
        cd = new ConnectionDetector(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initializeViews();
        // Called before setNavigation and again by onResume, which runs right after creation, so
        // the first launch queries the database twice.
        prepareresource();

        result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
        if (cd.isConnected()) {
            new Downloadcouponlist().execute();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        prepareresource();
    }

    private void prepareresource() {
        // The old list is cleared before the new one is assigned, so the adapter built last time,
        // which holds it, is emptied before it is replaced.
        if (couponlist.size() > 0) {
            couponlist.clear();
        }

        couponlist = db.getallcoupons();
        if (couponlist.size() > 0) {
            msg.setVisibility(View.GONE);
            // A new adapter is made on every refresh, so no per-item state is kept between
            // refreshes.
            couponadapter = new CouponsAdapter(context, R.layout.listbar_coupons, couponlist, "dashboard");
            rv_doc_name.setAdapter(couponadapter);
            couponadapter.notifyDataSetChanged();
        } else {
            // When the query is empty the earlier adapter is left in place, while its list has
            // already been cleared above.
            msg.setText("No Records Available");
            msg.setVisibility(View.VISIBLE);
        }
    }

    private void initializeViews() {
        rv_doc_name = (RecyclerView) findViewById(R.id.rv_doc_name);
        rv_doc_name.setLayoutManager(new LinearLayoutManager(this));
        rv_doc_name.setItemAnimator(new DefaultItemAnimator());
        pDialog1 = new ProgressDialog(context);
        msg = (TextView) findViewById(R.id.msg);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*------------Background Class------------*/

    public class Downloadcouponlist extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (HMRestCallManager.getInstance(context).download_Coupons()) {
                db.insertCoupons();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog1.dismiss();
            prepareresource();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1.show();
        }
    }
}
