/*
 * Supplies an ExpandableListView with reminder groups, where each group is a MediAppo with a
 * header code and a GroupCityAll list of child entries. Group titles turn the header codes "doc"
 * and "pat" into readable appointment titles. Each child row is filled either as a medication
 * reminder or as an appointment, depending on its med type. Group and child views are inflated new
 * on every call without using convertView, and drawing a group also expands it, so every group
 * appears open.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.classtype.MediAppo;

import java.util.ArrayList;
import java.util.List;

public class MediAlertExpandables extends BaseExpandableListAdapter {

    String ids;
    private ExpandableListView mExpandableListView;
    Context mContext;
    private List<MediAppo> mGroupCollection;
    /**
     * There is one entry per group, sized from the list passed to the constructor and indexed by
     * group position in getGroupView.
     */
    private int[] groupStatus;
    String flag;
    List<String> months=new ArrayList<String>();

    public MediAlertExpandables(Context pContext, ExpandableListView pExpandableListView, List<MediAppo> pGroupCollection, String flag) {
        mContext = pContext;
        this.mGroupCollection = pGroupCollection;
        this.mExpandableListView = pExpandableListView;
        groupStatus = new int[mGroupCollection.size()];
        this.flag = flag;

        months.add("Jan");months.add("Feb");months.add("Mar");months.add("Apr");months.add("May");months.add("Jun");months.add("Jul");
        months.add("Aug");months.add("Sep");months.add("Oct");months.add("Nov");months.add("Dec");
    }

    @Override
    public int getGroupCount() {
        return mGroupCollection.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {

        // A group's child count is the size of its GroupCityAll list, and getChild indexes the
        // same list.
        return mGroupCollection.get(groupPosition).GroupCityAll.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupCollection.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return (mGroupCollection.get(groupPosition)).GroupCityAll.get(childPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    class GroupHolder {
        TextView title;
        ImageView img;
        String zone_id;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v=null;
        if(getGroupCount() == 0) {
            v.setVisibility(View.GONE);
        }else {

            GroupHolder groupHolder = null;
            int count = 0;
            if (count == 0) {
                // A fresh group view and holder are made on every call. The passed convertView is
                // not used.
                v = LayoutInflater.from(mContext).inflate(R.layout.list_group, null);
                groupHolder = new GroupHolder();
                // Calling expandGroup from inside getGroupView keeps every group open each time it
                // is drawn.
                mExpandableListView.expandGroup(groupPosition);
                v.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) v.getTag();
            }
            if(groupStatus[groupPosition]==0)
            {
            }
            TextView title = (TextView) v.findViewById(R.id.group_title);

            // The header "doc" becomes "Doctor Appointment" and "pat" becomes "Pathology
            // Appointment". Any other header is shown as it stands.
            String type=(mGroupCollection.get(groupPosition)).getHeader();
            if(type.equals("doc")){
                type="Doctor Appointment";
            }
            if(type.equals("pat")){
                type="Pathology Appointment";
            }
            title.setText(type);

        }
        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v=null;

        ViewHolder viewHolder = null;
        if (0== 0) {
            // Like group views, a child view is inflated new on every call, so visibility changes
            // made below apply only to this row.
            v = LayoutInflater.from(mContext).inflate(R.layout.listbar_medialerts, null);
            viewHolder = new ViewHolder();
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_med_profile = (TextView) v.findViewById(R.id.tv_med_profile);
        TextView tv_loc_prof = (TextView) v.findViewById(R.id.tv_loc_prof);
        TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
        ImageView img_alarm=(ImageView) v.findViewById(R.id.img_alarm);
        // Selecting the name and time views is what lets marquee text scroll, when the layout
        // enables it.
        tv_time.setSelected(true);
        tv_name.setSelected(true);

        // An empty med type leaves the inflated row with its layout defaults.
        if(!mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_type().isEmpty())
            {

                // The five types Medicine, Inhaler, Checkup, Other and Vaccination are shown as
                // medication rows. Any other non-empty type is shown as an appointment.
                if(mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_type().equals("Medicine")||mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_type().equals("Inhaler")||mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_type().equals("Checkup")||mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_type().equals("Other")||mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_type().equals("Vaccination"))
                {
                    //display medication data
                    tv_name.setText(mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_name());
                    if(!mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_schedule_type().isEmpty()) {
                        // A "daily" schedule whose dosage is empty once dashes are removed shows
                        // "daily " plus the meal. Otherwise the row shows the dosage without
                        // dashes, the schedule and the meal, so dosage "1-0-1", schedule "daily"
                        // and meal "after food" give "101 daily after food".
                        if (mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_schedule_type().trim().equals("daily")&&mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_dosage().replaceAll("-","").trim().isEmpty()) {
                            tv_med_profile.setText("daily "+mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_meal().trim());
                        } else {
                            tv_med_profile.setText(mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_dosage().trim().replace("-","").trim() + " " + mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_schedule_type().trim() + " " + mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_meal().trim());
                        }
                    }else{
                                tv_med_profile.setVisibility(View.GONE);
                            }
                    // In medication rows the profile name goes in tv_loc_prof, after "For ".
                    if (!mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getProf_name().isEmpty()) {
                        tv_loc_prof.setText("For "+mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getProf_name());
                    }else
                    {
                        tv_loc_prof.setVisibility(View.GONE);
                    }
                    // When there is no frequency, the alarm icon and time are made INVISIBLE
                    // rather than GONE, so the row keeps its space.
                    if(!mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_frequency().isEmpty()) {
                        tv_time.setText(mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getMed_frequency());
                    }else
                    {
                        img_alarm.setVisibility(View.INVISIBLE);
                        tv_time.setVisibility(View.INVISIBLE);
                    }

                }else
                {
                    //display appointment data

                    if(!mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_type().trim().isEmpty()) {
                        // Type "pat" shows the clinic name and any other type shows the doctor
                        // name, in black. Then come two non-breaking spaces and, in grey, "for "
                        // with the title stripped of dashes. An empty appointment type leaves
                        // tv_name unset.
                        if(mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_type().equals("pat")) {
                            tv_name.setText(Html.fromHtml("<font color='black'>" + mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_clinic().trim() + "</font>" + "<font color='grey'>" + "&nbsp;&nbsp;" + "for " + mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_title().trim().replaceAll("-", "") + "</font>"));
                        }else
                        {
                            tv_name.setText(Html.fromHtml("<font color='black'>" + mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getDoc_name().trim() + "</font>" + "<font color='grey'>" + "&nbsp;&nbsp;" + "for " + mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_title().trim().replaceAll("-", "") + "</font>"));

                        }
                    }
                    // In appointment rows the profile name goes in tv_med_profile and the location
                    // in tv_loc_prof, the reverse of the medication layout.
                    if (!mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getProf_name().isEmpty()) {
                        tv_med_profile.setText("For "+mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getProf_name());
                    } else {
                        tv_med_profile.setVisibility(View.GONE);
                    }
                    if (!mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_location().isEmpty()) {
                        tv_loc_prof.setText(mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_location());
                    } else {
                        tv_loc_prof.setVisibility(View.GONE);
                    }

                    // A reminder with no space in it throws when its time part is taken. That
                    // exception is swallowed, and tv_time keeps its layout text.
                    try
                    {
                        // The all-zero timestamp and the empty string both mean no reminder, and
                        // both hide the time and the alarm.
                        if(!mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_reminder().equals("0000-00-00 00:00:00")) {
                            if (!mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_reminder().isEmpty()) {
                                // The time part after the space loses its last three characters,
                                // so "09:30:00" shows as "09:30".
                                String timing = mGroupCollection.get(groupPosition).getGroupCityAll().get(childPosition).getAppo_reminder().split(" ")[1];
                                tv_time.setText(timing.substring(0, timing.length() - 3));
                            } else {
                                tv_time.setVisibility(View.INVISIBLE);
                                img_alarm.setVisibility(View.INVISIBLE);
                            }
                        }else
                        {
                            tv_time.setVisibility(View.INVISIBLE);
                            img_alarm.setVisibility(View.INVISIBLE);
                        }
                    }catch (Exception e)
                    {

                    }

                }
            }

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
