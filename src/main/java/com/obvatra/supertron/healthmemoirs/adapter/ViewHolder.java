/*
 * Holds public view references plus a position and an id, with no methods. Whoever creates it
 * fills only the fields that match its own layout; the rest stay null, and position stays 0.
 */
package com.obvatra.supertron.healthmemoirs.adapter;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
    public TextView textView_event_title;
    public TextView textView_event_date;
    public RelativeLayout product_list_body;
    public ImageView product_image;
    public CheckBox checkBox1;
    public TextView products_name;
    public int position;
    public WebView product_webView1;
    public TextView textView1_pdetails;
    public TextView title,event_date,txt_posi,p_name;
    public String id;
    public ImageView event_image;
    public TextView textView_day,textView_month,textView_time;
}
