/*
 * Lists tomorrow's alerts in an expandable list, or shows a message view when the database returns
 * none. onCreateView inflates the shared expandables layout, opens a database handler, finds the
 * list and message views, and then formats the current date as zero-padded year-month-day before
 * loading data. The alerts from AlertForTomorrow go into a static list that is passed to a
 * MediAlertExpandables adapter tagged "tomorrow".
 */
package com.obvatra.supertron.healthmemoirs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.adapter.MediAlertExpandables;
import com.obvatra.supertron.healthmemoirs.adapter.TodayAdapter;
import com.obvatra.supertron.healthmemoirs.classtype.MediAppo;
import com.obvatra.supertron.healthmemoirs.databasehandler.HMDatabaseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragmentTomorrow extends Fragment {
    View v;
    Context mContext;
    ExpandableListView rv;
    RelativeLayout message_view;
    String currentDateTimeString;
    HMDatabaseHandler db;
    Spinner sp_month;
    String dayy,date = "1";
    String monthh;
    String Date1;
    String cur_month;
    MediAlertExpandables adapter;
    TextView tv_msg;
    TodayAdapter todayAdapter;
    /**
     * Shared by every instance of this class and reassigned on each load; it is initialised empty
     * so it is never null before the first query.
     */
    static List<MediAppo> MediAppo_list = new ArrayList<>();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        v=inflater.inflate(R.layout.fragment_expandables, container, false);

        mContext = getActivity();
        db = new HMDatabaseHandler(mContext);
        // Order matters: rv and tv_msg must be bound before initializeListData calls
        // setDataToList, which uses both views and db.
        initialization();
        initializeListData();
        return v;
    }

    private void initialization() {

        rv = (ExpandableListView)v.findViewById(R.id.rv);
        tv_msg = (TextView)v.findViewById(R.id.tv_msg);
    }

    private void setDataToList() {

        MediAppo_list = db.AlertForTomorrow();
        // When nothing comes back, the list gets no adapter and stays blank, and only tv_msg is
        // made visible.
        if(MediAppo_list.size()>0)
        {
            adapter = new MediAlertExpandables(mContext,rv,MediAppo_list,"tomorrow");
            rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            tv_msg.setVisibility(View.GONE);
        }
        else
        {
            tv_msg.setVisibility(View.VISIBLE);
        }

    }

    private void initializeListData() {
        Date d = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int year = c.get(Calendar.YEAR);
        // The month from Calendar is zero-based, so it is shifted by one.
        int month = c.get(Calendar.MONTH);
        month = month+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        if(month>9)
        {
            monthh = "-"+month;
        }
        else
        {
            monthh = "-0"+month;
        }
        if(day>9)
        {
            dayy = "-"+day;
        }
        else
        {
            dayy = "-0"+day;
        }
        // Built from the current date: for the eleventh month and fifth day, the branches give
        // "-11" and "-05", so Date1 ends in "-11-05".
        Date1 = year+monthh+dayy;
        cur_month = currentDateTimeString;
        setDataToList();
    }
}
