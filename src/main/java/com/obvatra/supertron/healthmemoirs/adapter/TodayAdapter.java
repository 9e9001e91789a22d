package com.obvatra.supertron.healthmemoirs.adapter;

// Today twin of TomorrowAdapter: same rows, same binding.
public class TodayAdapter extends TomorrowAdapter {

    public TodayAdapter(int rowlayout, int photoId, String tvName, String tvDate, String tvDay) {
        super(rowlayout, photoId, tvName, tvDate, tvDay);
    }
}
