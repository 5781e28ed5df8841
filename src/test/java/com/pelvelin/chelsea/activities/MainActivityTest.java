/*
 * Tests MainActivity's pager wiring and its teardown, with FakePanel serving the lists and holding
 * the app's AsyncTasks until finishTasks runs them.
 */
package com.pelvelin.chelsea.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.pelvelin.chelsea.FakePanel;
import com.pelvelin.chelsea.R;
import com.pelvelin.chelsea.fragments.FragmentFixtureRecent;
import com.pelvelin.chelsea.fragments.FragmentStanding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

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
        // Page 1 has a view without being shown because ViewPager by default keeps one page on
        // each side of the current one created.
        assertNotNull(FakePanel.fragment(activity, FragmentFixtureRecent.class).getView());
        assertNotNull(FakePanel.fragment(activity, FragmentStanding.class).getView());
    }

    /**
     * Has no assertion: it passes as long as the refresh timers and fetch results that arrive
     * after destroy throw nothing.
     */
    @Test
    public void leavingWhileTheListsLoadOrWaitToRefreshDropsWhatTheyBringBack() throws ReflectiveOperationException {
        // A 500 makes getJSONString return null, so every fetch comes back as a failure.
        FakePanel.status = 500;
        // buildActivity(...).setup() leaves the initial fetches queued on FakePanel's paused
        // executor, unlike FakePanel.launch.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (Class<? extends Fragment> page : List.of(FragmentFixtureRecent.class, FragmentStanding.class)) {
            FakePanel.pull(FakePanel.fragment(controller.get(), page).getView().findViewById(R.id.swipeRefreshLayout));
        }

        controller.pause().stop().destroy();
        // Order matters: the 3 s refresh delay and the queued fetches run only after the activity
        // is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        FakePanel.finishTasks();
    }
}
