package com.pelvelin.chelsea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;

import com.pelvelin.chelsea.FakePanel;
import com.pelvelin.chelsea.R;
import com.pelvelin.chelsea.fragments.FragmentFixtureRecent;
import com.pelvelin.chelsea.fragments.FragmentStanding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final FakePanel panel = new FakePanel();

    @Test
    public void showsResultsAndStandingsPages() {
        MainActivity activity = FakePanel.launch();
        ViewPager viewPager = activity.findViewById(R.id.viewPager);

        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals("Results", viewPager.getAdapter().getPageTitle(0));
        assertEquals("Standings", viewPager.getAdapter().getPageTitle(1));
        assertNotNull(FakePanel.fragment(activity, FragmentFixtureRecent.class).getView());
        assertNotNull(FakePanel.fragment(activity, FragmentStanding.class).getView());
    }
}
