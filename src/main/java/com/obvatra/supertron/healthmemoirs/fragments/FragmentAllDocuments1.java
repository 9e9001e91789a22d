/*
 * Shows every stored prescription record from the local database in a two-column grid, or a
 * message when there are none. onCreateView inflates the layout, opens the database handler, then
 * runs initialization before preparegridview, because the loader writes to the RecyclerView and
 * message TextView that initialization looks up. The query runs once per view creation, so the
 * grid shows the database as it was at that moment.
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

public class FragmentAllDocuments1 extends Fragment {
	View v;
	Spinner sp_month;
	
	TextView tv_msg;

	String monthh;
	String Date1;
	Context mContext;
	RecyclerView rv_prescriptions;
	DocumentAdapter prepadapter;
	RelativeLayout message_view;  String cur_month;	
	static List<Prescriptionlist> ibs_member_list = new ArrayList<Prescriptionlist>();
	Activity ActivityInbox=getActivity();
	FragmentActivity fragmentActivity = getActivity();
	List<String> months = new ArrayList<String>();
	String date="1";  String dayy;
	String currentDateTimeString;
	List<Prescriptionlist> Prescriptionlist_list= new ArrayList<Prescriptionlist> ();
	HMDatabaseHandler db;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	// onCreateView() method is called when Fragment should create its View
	// object hierarchy, either dynamically or via XML layout inflation.
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Defines the xml file for the fragment
		
		v = inflater.inflate(R.layout.fragment_grid, container, false);
		// The host activity serves as the context for the database handler, the grid layout
		// manager and the adapter.
		mContext=getActivity();
		db = new HMDatabaseHandler(mContext);
		// Setup handles to view objects here

		initialization();

		preparegridview();
		
		
		return v;
	}

	/*---------------------------------finding all Id's object from layout-----------------------------------------*/
	
	private void initialization() {
		
		
		rv_prescriptions = (RecyclerView) v.findViewById(R.id.rv);
		// A span count of 2 lays items out two per row, so five records fill three rows.
		RecyclerView.LayoutManager recylerViewLayoutManager = new GridLayoutManager(mContext, 2);
		rv_prescriptions.setLayoutManager(recylerViewLayoutManager);

		tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		
		
	}	
	
	
	/*---------------------------------------Load Data in Grid View------------------------------------------*/	
	private void preparegridview() {
		if (Prescriptionlist_list.size() > 0) {
			Prescriptionlist_list.clear();
		}
		// The empty-string argument goes straight to the handler's query, and the returned list
		// replaces the field rather than being copied into the cleared one.
		Prescriptionlist_list = db.getAllPresp_("");

		if (Prescriptionlist_list.size() > 0) {
			tv_msg.setVisibility(View.GONE);
			// Each record is drawn with the listbar_prep_attachment row layout.
			prepadapter = new DocumentAdapter(mContext, R.layout.listbar_prep_attachment,Prescriptionlist_list, "");
			rv_prescriptions.setAdapter(prepadapter);
			prepadapter.notifyDataSetChanged();
		} else {
			// With no records no adapter is set, so the grid stays empty and only the message
			// shows.
			tv_msg.setVisibility(View.VISIBLE);
		}
	}

}
