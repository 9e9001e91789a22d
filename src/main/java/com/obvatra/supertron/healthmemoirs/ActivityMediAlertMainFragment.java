/*
 * Shows today's and tomorrow's alerts as two tabs backed by a ViewPager, with the navigation
 * drawer attached to the same toolbar.
 */
package com.obvatra.supertron.healthmemoirs;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.obvatra.supertron.healthmemoirs.fragments.FragmentToday;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentTomorrow;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;

/*
 * Today / Tomorrow alerts: two tabs holding FragmentToday and FragmentTomorrow.
 */
public class ActivityMediAlertMainFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medi_alert_main_fragment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is Today; any other position, here only 1, gives the Tomorrow
                // fragment, which matches the titles below.
                return position == 0 ? new FragmentToday() : new FragmentTomorrow();
            }

            @Override
            public int getCount() {
                // Must agree with the two branches of getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Today" : "Tomorrow";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewpager);
        // Runs after the tabs are set up; the drawer it returns is not kept, so nothing here
        // closes it on back.
        HMUtils.setNavigation(this, savedInstanceState, toolbar);
    }
}
