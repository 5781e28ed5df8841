/*
 * Runs FragmentFixtureRecent against FakePanel's tim= reply: launch lets the initial fetch finish,
 * and the tests read the laid-out rows, the progress bar, the adapter and the latest toast. The
 * no-network case and the server-error case both expect the same toast and no adapter.
 */
package com.pelvelin.chelsea.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.chelsea.FakePanel;
import com.pelvelin.chelsea.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentFixtureRecentTest {

    /**
     * Two objects under NewsApp: Chelsea plays at home in the first and away in the second, whose
     * score vs marks a match still to come.
     */
    static final String TWO_MATCHES = "{\"NewsApp\":["
            + "{\"liga\":\"Premier League\",\"tim_1\":\"Chelsea\",\"tim_2\":\"Arsenal\",\"tgl\":\"2026-08-16\",\"score\":\"2 - 1\"},"
            + "{\"liga\":\"Premier League\",\"tim_1\":\"Everton\",\"tim_2\":\"Chelsea\",\"tgl\":\"2027-01-03\",\"score\":\"vs\"}]}";

    @Rule
    public final FakePanel panel = new FakePanel();

    @Test
    public void showsEachServedMatchWithTheClubHighlighted() {
        FakePanel.fixtures = TWO_MATCHES;
        FragmentFixtureRecent fragment = FakePanel.fragment(FakePanel.launch(), FragmentFixtureRecent.class);

        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which is position 0 here because the list has
        // not been scrolled.
        View row = fragment.recyclerView.getChildAt(0);
        assertEquals("Premier League", FakePanel.text(row, R.id.league));
        assertEquals("Chelsea", FakePanel.text(row, R.id.team1));
        assertEquals("2 - 1", FakePanel.text(row, R.id.vs));
        assertEquals("Arsenal", FakePanel.text(row, R.id.team2));
        assertEquals("2026-08-16", FakePanel.text(row, R.id.date));
        int primary = fragment.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ((TextView) row.findViewById(R.id.team1)).getCurrentTextColor());
        // Only the club's name is coloured; the opponent in the same row keeps its default colour.
        assertNotEquals(primary, ((TextView) row.findViewById(R.id.team2)).getCurrentTextColor());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void swipeDownReplacesTheListWithAFreshFetch() throws ReflectiveOperationException {
        FakePanel.fixtures = TWO_MATCHES;
        FragmentFixtureRecent fragment = FakePanel.fragment(FakePanel.launch(), FragmentFixtureRecent.class);
        // Set after launch, so only the refresh fetch can see this body.
        FakePanel.fixtures = "{\"NewsApp\":[{\"liga\":\"FA Cup\",\"tim_1\":\"Chelsea\",\"tim_2\":\"Leeds\",\"tgl\":\"2027-01-10\",\"score\":\"vs\"}]}";

        FakePanel.swipeDown(fragment.swipeRefreshLayout);

        // One row, not three: the refresh replaces the list instead of appending to it.
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("FA Cup", FakePanel.text(fragment.recyclerView.getChildAt(0), R.id.league));
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void withoutNetworkShowsTheToastAndFetchesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes JsonUtils.isNetworkAvailable return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FakePanel.fixtures = TWO_MATCHES;

        FragmentFixtureRecent fragment = FakePanel.fragment(FakePanel.launch(), FragmentFixtureRecent.class);

        assertEquals(context.getString(R.string.failed_connect_network), ShadowToast.getTextOfLatestToast());
        // The adapter stays null, so nothing was fetched or shown.
        assertEquals(null, fragment.recyclerView.getAdapter());
    }

    @Test
    public void anErrorReplyShowsTheToast() {
        // Any code but 200 makes getJSONString return null, so the TWO_MATCHES body that is served
        // is never read.
        FakePanel.status = 500;
        FakePanel.fixtures = TWO_MATCHES;

        FragmentFixtureRecent fragment = FakePanel.fragment(FakePanel.launch(), FragmentFixtureRecent.class);

        assertEquals(fragment.getString(R.string.failed_connect_network), ShadowToast.getTextOfLatestToast());
        assertEquals(null, fragment.recyclerView.getAdapter());
    }
}
