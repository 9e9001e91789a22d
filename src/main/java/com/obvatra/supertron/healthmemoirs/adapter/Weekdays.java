/*
 * Shows one checkbox row per label in the events list, with a parallel list giving each row's
 * position text, and records which rows the user ticks. getView inflates a new row on every call,
 * fills it from both lists by index and attaches a listener. That listener adds or removes the
 * row's label and position in two HashSets owned by the adapter. Callers read the selection back
 * through the two getters, because the sets rather than the views hold it.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;

import java.util.HashSet;
import java.util.List;

public class Weekdays extends ArrayAdapter<String> {
    LayoutInflater inflater;
    int layoutResourceId;
    Context mContext;
    static int m_row_position = 0;
    List<String> dataEvents;
    List<String> dataposi;
    /**
     * Being a HashSet, two rows with the same label share one entry, and unchecking either row
     * removes it.
     */
    HashSet<String> selectedStrings=new HashSet<String>();
    HashSet<String> selectedposition=new HashSet<String>();

    /**
     * posival needs at least as many entries as events, since getCount counts events while getView
     * reads posival by the same index; context must be an Activity for the cast in getView.
     */
    public Weekdays(Context context, int layoutResourceId,
                    List<String> events,List<String> posival) {
        super(context, layoutResourceId, events);
        this.dataEvents =events;
        this.dataposi = posival;
        this.layoutResourceId = layoutResourceId;
        mContext = context;
    }
    @Override
    public int getCount() {
        return dataEvents.size();
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;View row;
        m_row_position = position;
        // rows are never recycled; a fresh view is inflated every time
        row = null;
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.product_list_body = (RelativeLayout) row
                    .findViewById(R.id.product_list_body);
            holder.checkBox1=(CheckBox)row.findViewById(R.id.checkBox1);
            row.setTag(holder);
        } else {
            holder= (ViewHolder) row.getTag();
        }
        final TextView txt_posi=(TextView) row.findViewById(R.id.txt_posi);
        // Checking the row labelled "Mon" beside position "1" adds "Mon" and "1" to the two sets;
        // unchecking it removes both.
        holder.checkBox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    selectedStrings.add(buttonView.getText().toString());
                    selectedposition.add(txt_posi.getText().toString());
                }else{
                    selectedposition.remove(txt_posi.getText().toString());
                    selectedStrings.remove(buttonView.getText().toString());
                }
            }
        });

        txt_posi.setText(dataposi.get(position));
        holder.checkBox1.setText(dataEvents.get(position));
        holder.checkBox1.setChecked(selectedStrings.contains(dataEvents.get(position)));
        return row;
    }
    /**
     * Returns the live set, not a copy, so it keeps changing as boxes are ticked or unticked.
     */
    public HashSet<String> getAllSelectedDays() {
        return selectedStrings;
    }
    public HashSet<String> getAllSelectedids() {
        return selectedposition;
    }
}
