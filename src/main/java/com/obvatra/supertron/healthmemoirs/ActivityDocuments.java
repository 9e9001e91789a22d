/*
 * Hosts four document tabs in a ViewPager with a navigation drawer, and tracks which tab fragment
 * is on screen so the back key can be offered to it first. The adapter records the primary page in
 * current. onBackPressed closes an open drawer; otherwise it asks that fragment whether it is at
 * its top level, and leaves the activity only when it is.
 */
package com.obvatra.supertron.healthmemoirs;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.obvatra.supertron.healthmemoirs.fragments.FragmentAllDocuments;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentMedicineDoc;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentPathologyDoc;
import com.obvatra.supertron.healthmemoirs.fragments.FragmentVaccinationDoc;
import com.obvatra.supertron.healthmemoirs.helperclass.HMUtils;
import com.mikepenz.materialdrawer.Drawer;

// Documents screen: one tab per document fragment; back steps up the current tab's folders first.
public class ActivityDocuments extends AppCompatActivity {
    /**
     * Drawer returned by HMUtils.setNavigation, kept so that back can close it.
     */
    Drawer result;
    ViewPager viewpager;
    /**
     * Set by setPrimaryItem; it stays null until the pager picks its first primary page, and in
     * that case back leaves the screen.
     */
    Fragment current;
    /**
     * The array length sets the tab count, and its order must match the positions in getItem.
     */
    private final String[] titles = {"All", "Medicine", "Pathology", "Vaccination"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        result = HMUtils.setNavigation(this, savedInstanceState, toolbar);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 and any unlisted position fall to the default, the all-documents
                // fragment.
                switch (position) {
                    case 1:
                        return new FragmentMedicineDoc();
                    case 2:
                        return new FragmentPathologyDoc();
                    case 3:
                        return new FragmentVaccinationDoc();
                    default:
                        return new FragmentAllDocuments();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The pager calls this whenever the primary page changes, so current follows the
                // selected tab.
                current = (Fragment) object;
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewpager);
    }

    @Override
    public void onBackPressed() {
        if (result.isDrawerOpen()) {
            result.closeDrawer();
            return;
        }
        // Each fragment returns true only when it is already at its top level.
        boolean top = true;
        if (current instanceof FragmentAllDocuments) {
            top = ((FragmentAllDocuments) current).onBackPressed();
        } else if (current instanceof FragmentMedicineDoc) {
            top = ((FragmentMedicineDoc) current).onBackPressed();
        } else if (current instanceof FragmentPathologyDoc) {
            top = ((FragmentPathologyDoc) current).onBackPressed();
        } else if (current instanceof FragmentVaccinationDoc) {
            top = ((FragmentVaccinationDoc) current).onBackPressed();
        }
        if (top) {
            super.onBackPressed();
        }
    }
}
