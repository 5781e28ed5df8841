/*
 * Runs FragmentStanding against FakePanel's ligaid= reply. It checks that each JSON field of a row
 * reaches its view, that only Chelsea's name takes colorPrimary, and that a swipe down replaces
 * the table.
 */
package com.pelvelin.chelsea.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import com.pelvelin.chelsea.FakePanel;
import com.pelvelin.chelsea.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentStandingTest {

    @Rule
    public final FakePanel panel = new FakePanel();

    /**
     * Field keys as the panel sends them: no, team, p, s and pts; the row shows them in the rank,
     * team, pert, gd and pts views.
     */
    static final String TWO_CLUBS = "{\"NewsApp\":["
            + "{\"no\":\"1\",\"team\":\"Chelsea\",\"p\":\"3\",\"s\":\"5\",\"pts\":\"9\"},"
            + "{\"no\":\"2\",\"team\":\"Arsenal\",\"p\":\"3\",\"s\":\"2\",\"pts\":\"6\"}]}";

    @Test
    public void showsEachServedRowWithTheClubHighlighted() {
        FakePanel.standing = TWO_CLUBS;
        FragmentStanding fragment = FakePanel.fragment(FakePanel.launch(), FragmentStanding.class);

        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        View row = fragment.recyclerView.getChildAt(0);
        assertEquals("1", FakePanel.text(row, R.id.rank));
        assertEquals("Chelsea", FakePanel.text(row, R.id.team));
        assertEquals("3", FakePanel.text(row, R.id.pert));
        // The s field, 5 for Chelsea, is what lands in the gd view.
        assertEquals("5", FakePanel.text(row, R.id.gd));
        assertEquals("9", FakePanel.text(row, R.id.pts));
        int primary = fragment.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ((TextView) row.findViewById(R.id.team)).getCurrentTextColor());
        // The second laid-out row, Arsenal, must keep a colour other than colorPrimary.
        TextView other = fragment.recyclerView.getChildAt(1).findViewById(R.id.team);
        assertNotEquals(primary, other.getCurrentTextColor());
    }

    @Test
    public void swipeDownReplacesTheTableAndHidesTheSpinner() throws ReflectiveOperationException {
        FakePanel.standing = TWO_CLUBS;
        FragmentStanding fragment = FakePanel.fragment(FakePanel.launch(), FragmentStanding.class);
        // Changed after launch, so only the refresh fetch gets the one-club table.
        FakePanel.standing = "{\"NewsApp\":[{\"no\":\"1\",\"team\":\"Leeds\",\"p\":\"4\",\"s\":\"7\",\"pts\":\"12\"}]}";

        FakePanel.swipeDown(fragment.swipeRefreshLayout);

        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("Leeds", FakePanel.text(fragment.recyclerView.getChildAt(0), R.id.team));
        // The progress bar is gone once the refreshed table is in.
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }
}
