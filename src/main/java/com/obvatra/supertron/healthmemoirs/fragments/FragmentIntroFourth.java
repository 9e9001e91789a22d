/*
 * One intro page. It inflates fragment_intro4, stores the icon ImageView it contains in a field
 * and returns the view for the FragmentManager to show.
 */
package com.obvatra.supertron.healthmemoirs.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvatra.supertron.healthmemoirs.R;

public class FragmentIntroFourth extends Fragment {
	ImageView intro4_icon;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// false, because the FragmentManager adds the returned view to container itself.
		View v = inflater.inflate(R.layout.fragment_intro4, container, false);
		intro4_icon = (ImageView) v.findViewById(R.id.iv_intro4_icon);
		return v;

	}
}
