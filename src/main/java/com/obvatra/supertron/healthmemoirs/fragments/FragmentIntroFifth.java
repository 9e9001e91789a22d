/*
 * One intro page. It inflates fragment_intro5, stores its icon ImageView in a field and returns
 * the view for the FragmentManager to show.
 */
package com.obvatra.supertron.healthmemoirs.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvatra.supertron.healthmemoirs.R;

public class FragmentIntroFifth extends Fragment {
	ImageView intro5_icon;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// false, because the FragmentManager adds the returned view to container itself.
		View v = inflater.inflate(R.layout.fragment_intro5, container, false);
		intro5_icon = (ImageView) v.findViewById(R.id.iv_intro5_icon);
		return v;

	}
}
