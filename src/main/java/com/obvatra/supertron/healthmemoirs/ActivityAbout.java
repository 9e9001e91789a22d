/*
 * Shows an about screen with a toolbar, a navigation drawer built by HMUtils.setNavigation, and
 * one button that opens a web page through HMUtils.openURL. The starting intent must carry extras,
 * because onCreate reads a string from them before it builds the drawer.
 */
package com.obvatra.supertron.healthmemoirs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

public class ActivityAbout extends AppCompatActivity implements
		View.OnClickListener {
	Context context;
	Drawer result;
	Button bt_visit;
	String from_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_inc);
		context = this;
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// getExtras() returns null when the intent has no extras, so starting this screen without
		// any fails here.
		from_flag=getIntent().getExtras().getString(getString(R.string.from));
		result = HMUtils.setNavigation(context, savedInstanceState, toolbar);
		initializeViews();
	}

	private void initializeViews() {
		bt_visit = (Button) findViewById(R.id.bt_visit);
		bt_visit.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// One listener serves the whole activity, so the clicked view is matched by identity
		// against the button.
		if (v == bt_visit) {
			HMUtils.openURL(context, "http://www.carejournal.example");
		}
	}

}
