/*
 * One intro page. It inflates fragment_intro1, stores its icon ImageView in a field and returns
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

public class FragmentIntroFirst extends Fragment {
	ImageView intro1_icon;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// false, because the FragmentManager adds the returned view to container itself.
		View v = inflater.inflate(R.layout.fragment_intro1, container, false);
		intro1_icon = (ImageView) v.findViewById(R.id.iv_intro1_icon);
		return v;

	}
}
