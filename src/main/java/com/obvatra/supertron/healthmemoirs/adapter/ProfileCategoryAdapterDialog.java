/*
 * Turns a list of strings into rows that show each string in the textView_event_title view of the
 * given row layout. The flag given to the constructor picks which row reads "Me" instead of its
 * list entry: position 1 when the flag is "prep", position 0 for any other flag. getView inflates
 * a new row on each call and stores the holder as that view's tag.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvatra.supertron.healthmemoirs.R;
import com.obvatra.supertron.healthmemoirs.helperclass.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProfileCategoryAdapterDialog extends ArrayAdapter<String> {

    Context mContext;
    int layoutResourceId;
    LayoutInflater inflater;
    /**
     * Static, so every instance shares it; each getView call overwrites it with the position being
     * drawn, leaving the last rendered position.
     */
    static int m_row_position = 0;
    List<String> dataEvents;
    ArrayList<String> selectedStrings = new ArrayList<>();
    String flag;


    /**
     * The events list is kept both by the superclass and as dataEvents, and getCount reads
     * dataEvents, so the row count follows that list. profileFlag must not be null because getView
     * calls equals on it.
     */
    public ProfileCategoryAdapterDialog(Context context, int layoutResourceId,
                                        List<String> events,String profileFlag) {

        super(context, layoutResourceId,events);
        this.dataEvents = events;
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.flag=profileFlag;

    }


    @Override
    public int getCount() {
        return dataEvents.size();
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // rows are always inflated fresh, convertView is not reused
        View row = null;
        ViewHolder holder = null;
        m_row_position = position;


        if(row == null)
        {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.textView_event_title = (TextView) row.findViewById(R.id.textView_event_title);

            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) row.getTag();
        }

       // Example: with flag "prep" and events [a, b, c] the rows read a, Me, c; with any other
       // flag they read Me, b, c.
       if(flag.equals("prep")) {
           if (position == 1) {
               holder.textView_event_title.setText("Me");
           } else {
               holder.textView_event_title.setText(dataEvents.get(position));
           }
       }
        else
       {
           if (position == 0) {
               holder.textView_event_title.setText("Me");
           } else {
               holder.textView_event_title.setText(dataEvents.get(position));
           }
       }

        return row;
    }


    //Get list of all selected products
    public ArrayList<String> getAllSelectedProducts()
    {
        return selectedStrings;
    }
}
