/*
 * Lists every stored document in the "Pathology" category in a single two-column grid, with no
 * drill-down or search. onCreateView inflates the grid layout, opens HMDatabaseHandler and fills
 * the grid once; when the query returns no rows, only the message view is shown.
 */
package com.obvatra.supertron.healthmemoirs.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.adapter.DocumentAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.Prescriptionlist;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class FragmentPathologyDoc1 extends Fragment {
    View v;
    Context mContext;
    TextView tv_msg;
    RecyclerView rv_prescriptions;
    RelativeLayout message_view;
    DocumentAdapter prepadapter;
    Activity ActivityInbox = getActivity();
    FragmentActivity fragmentActivity = getActivity();
    List<String> months = new ArrayList<>();
    /**
     * Static, so one list is shared by every instance of this class.
     */
    static List<Prescriptionlist> ibs_member_list = new ArrayList<>();
    List<Prescriptionlist> Prescriptionlist_list = new ArrayList<>();

    HMDatabaseHandler db;
    Spinner sp_month;
    String Date1, monthh, dayy, cur_month, currentDateTimeString, date = "1";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        v = inflater.inflate(R.layout.fragment_grid, container, false);
        // The context is taken here, once the fragment is attached, because the database handler
        // and the grid's layout manager need it.
        mContext = getActivity();
        db = new HMDatabaseHandler(mContext);

        initialization();
        preparegridview();
        return v;
    }


    private void initialization() {
        rv_prescriptions = (RecyclerView) v.findViewById(R.id.rv);
        rv_prescriptions.setLayoutManager(new GridLayoutManager(mContext, 2));
        tv_msg = (TextView) v.findViewById(R.id.tv_msg);

    }

    private void preparegridview() {
        // The old list is emptied and then replaced by the query result, and the adapter is
        // rebuilt on each call.
        if (Prescriptionlist_list.size() > 0)
            Prescriptionlist_list.clear();
        Prescriptionlist_list = db.getAllPresp_("Pathology");

        if (Prescriptionlist_list.size() > 0) {
            tv_msg.setVisibility(View.GONE);
            prepadapter = new DocumentAdapter(mContext, R.layout.listbar_prep_attachment, Prescriptionlist_list, "");
            rv_prescriptions.setAdapter(prepadapter);
            prepadapter.notifyDataSetChanged();
        } else {
            // When the query returns nothing, the grid gets no adapter and only the message view
            // is shown.
            tv_msg.setVisibility(View.VISIBLE);
        }

    }









}
