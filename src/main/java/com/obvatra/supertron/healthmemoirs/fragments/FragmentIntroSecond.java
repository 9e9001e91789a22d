/*
 * Inflates the second intro screen and keeps a handle to its icon, which setupViewDimension can
 * size relative to the screen.
 */
package com.obvatra.supertron.healthmemoirs.fragments;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvatra.supertron.healthmemoirs.R;

public class FragmentIntroSecond extends Fragment {
	ImageView intro2_icon;
	Activity activity = getActivity();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_intro2, container, false);
		intro2_icon = (ImageView) v.findViewById(R.id.iv_intro2_icon);
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void setupViewDimension() {

		int Measuredwidth = 0;
		int Measuredheight = 0;
		Point size = new Point();
		// getActivity() is used here, so this needs the fragment to be attached to its activity.
		WindowManager w = getActivity().getWindowManager();

		// Display.getSize exists from API 13, and older releases read the pixel sizes from
		// DisplayMetrics instead.
		if (Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);
			Measuredwidth = size.x;
			Measuredheight = size.y;
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			Measuredwidth = metrics.heightPixels;
			Measuredheight = metrics.widthPixels;
		}
		/*---------------------------------------set size and margin-----------------------------------------*/
		int logo_view_height = Measuredheight * 58 / 100;
		int logo_view_width = logo_view_height * 76 / 100; // logo width is 76% of its height

		// Sizes use integer arithmetic and truncate. On a 1920-pixel-tall screen the logo is
		// 1920*58/100 = 1113 tall and 1113*76/100 = 845 wide.
		RelativeLayout.LayoutParams logo_parm = new RelativeLayout.LayoutParams(
				logo_view_width, logo_view_height);
		// The top margin is 9% of the logo height, which is 1113*9/100 = 100 pixels in that
		// example. CENTER_HORIZONTAL centres the icon within its RelativeLayout parent.
		logo_parm.setMargins(0, logo_view_height * 9 / 100, 0, 0);
		logo_parm.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// intro2_icon is assigned in onCreateView, so this must run after the view exists. The
		// params assume that the icon's parent is a RelativeLayout.
		intro2_icon.setLayoutParams(logo_parm);

	}
	
}
