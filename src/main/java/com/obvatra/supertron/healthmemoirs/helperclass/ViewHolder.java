/*
 * Container of public fields for one list row: its position, an id string, a checkbox, and view
 * references for product, event and detail layouts, all null or zero until a caller sets them.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {

	public int position;
	public RelativeLayout product_list_body;
	public TextView products_name;
	public ImageView product_image;
	public WebView product_webView1;


	public ImageView event_image;
	public TextView event_date,event_title,textView_event_date,textView_event_title,title,
			textView_day,textView_month,textView_time;

	public TextView p_name;

	public TextView textView1_pdetails;
	public String id;
	public CheckBox checkBox1;
}
