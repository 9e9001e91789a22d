/*
 * Lists plain strings through an ArrayAdapter, inflating layoutResourceId for each row and putting
 * the string in its textView_event_title. getCount follows the list given to the constructor, and
 * getAllSelectedProducts hands back the selectedStrings list created there.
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

public class ProductCategoryAdapterDialog extends ArrayAdapter<String> {
    /**
     * Static, so it is shared by every instance and holds the position of the latest getView call.
     */
    static int m_row_position = 0;
    ArrayList<String> selectedStrings;

    LayoutInflater inflater;
    int layoutResourceId;
    Context mContext;
    List<String> dataEvents;

    public ProductCategoryAdapterDialog(Context context, int layoutResourceId,
                                        List<String> events) {

        super(context, layoutResourceId, events);
        selectedStrings = new ArrayList<String>();
        this.dataEvents = events;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // row starts as null, so each call inflates a fresh row and stores a new ViewHolder as its
        // tag.
        View row = null;
        m_row_position = position;
        final ViewHolder holder;
        if (row == null) {
            // Inflate your custom row layout as you are doing
            LayoutInflater inflater = ((Activity) mContext)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView_event_title = (TextView) row
                    .findViewById(R.id.textView_event_title);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        if (dataEvents.get(position).equals("Self-Medicated")) {
            holder.textView_event_title.setText("Self-Medicated");
        } else {
            holder.textView_event_title.setText(dataEvents.get(position));
        }

        return row;
    }

    public ArrayList<String> getAllSelectedProducts() {
        // Returns the list itself, not a copy, so callers see it and can change it.
        return selectedStrings;
    }
}
