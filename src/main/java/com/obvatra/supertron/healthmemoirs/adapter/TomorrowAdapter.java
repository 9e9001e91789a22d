/*
 * Reports a fixed 20 positions to a RecyclerView, with position 0 typed as a header and every
 * other position typed as an item. Item holders inflate the layout given to the constructor. Each
 * item row is bound with the same name, photo resource, date and day, all fixed at construction,
 * so nothing varies by position.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TomorrowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater;
    int rowLayout;
    int photoId;
    String tvName, tvDay, tvDate;
    Context context;
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;


    /**
     * The parameter order is name, date, day, which differs from the field declaration order.
     * photoId is a drawable resource id that is later passed to setImageResource.
     */
    public TomorrowAdapter(int rowlayout, int photoId, String tvName, String tvDate, String tvDay) {
        rowLayout = rowlayout;

        this.photoId = photoId;
        this.tvName = tvName;
        this.tvDate = tvDate;
        this.tvDay = tvDay;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        context = viewGroup.getContext();
        // Only the item type inflates rowLayout and wraps it in a VHItem.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
            vh = new VHItem(v);//Creating ViewHolder and passing the object of type view

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Keeps holders out of the recycled pool, so each one is bound for a single position.
        viewHolder.setIsRecyclable(false);
        if (viewHolder instanceof VHItem) {
            VHItem VHitem = (VHItem) viewHolder;

            // Selection lets the name scroll if the layout gives it marquee ellipsizing.
            VHitem.tvName.setSelected(true);
            VHitem.tvName.setText(tvName);
            VHitem.personPhoto.setImageResource(photoId);
            VHitem.tvDate.setText(tvDate);
            VHitem.tvDay.setText(tvDay);
        }


    }

    /**
     * Example: position 0 gives TYPE_HEADER and positions 1 to 19 give TYPE_ITEM, so 19 of the 20
     * positions are items.
     */
    @Override
    public int getItemViewType(int position) {

        // Condition: if position is zero than the its our header view
        //            else it will be item view
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // Ignores any data and always reports 20 positions.
        return 20;
    }

    public static class VHItem extends RecyclerView.ViewHolder {
        private TextView tvName, tvDate, tvDay;
        private CircleImageView personPhoto;

        public VHItem(View itemView) {
            super(itemView);

        }
    }
}
