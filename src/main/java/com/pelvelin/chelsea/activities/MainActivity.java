/*
 * Sets up the main screen as a ViewPager whose anonymous FragmentPagerAdapter gives the support
 * fragment manager a new fragment for each position and names each tab from string resources.
 */
package com.pelvelin.chelsea.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.pelvelin.chelsea.R;
import com.pelvelin.chelsea.fragments.FragmentFixtureRecent;
import com.pelvelin.chelsea.fragments.FragmentStanding;

/**
 * The main screen: recent results on page 0, the league table on page 1.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // The adapter works over getSupportFragmentManager, which keeps the page fragments, so
        // getItem is asked only for a position that the manager holds no fragment for yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 falls through to the standings page, e.g. 1 gives
                // FragmentStanding, so this relies on getCount staying 2.
                return position == 0 ? new FragmentFixtureRecent() : new FragmentStanding();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.results : R.string.standings);
            }
        });
    }
}
