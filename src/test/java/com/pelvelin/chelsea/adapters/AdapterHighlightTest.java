/*
 * Binds one view holder to several positions in turn, as RecyclerView does when it reuses a row,
 * and compares the team text colours with colorPrimary after each bind.
 */
package com.pelvelin.chelsea.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.pelvelin.chelsea.R;
import com.pelvelin.chelsea.models.ItemFixture;
import com.pelvelin.chelsea.models.ItemStanding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A row that RecyclerView hands from the club to another one loses the highlight. */
@RunWith(RobolectricTestRunner.class)
public class AdapterHighlightTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Exact ARGB ints are compared, so only this resource's colour counts as highlighted.
     */
    private final int primary = context.getResources().getColor(R.color.colorPrimary);

    private static ItemFixture match(String team1, String team2) {
        ItemFixture match = new ItemFixture();
        match.setTeam1(team1);
        match.setTeam2(team2);
        return match;
    }

    private static ItemStanding club(String name) {
        ItemStanding club = new ItemStanding();
        club.setTim(name);
        return club;
    }

    @Test
    public void fixtureRowRecycledToOtherClubs() {
        AdapterFixtureRecent adapter = new AdapterFixtureRecent(context,
                Arrays.asList(match("Chelsea", "Arsenal"), match("Leeds", "Chelsea"), match("Everton", "Fulham")));
        // The FrameLayout is only the inflation parent; no RecyclerView is involved, so each bind
        // is called directly on the same holder.
        AdapterFixtureRecent.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);

        adapter.onBindViewHolder(holder, 0);
        // Chelsea moves from home at position 0 to away at 1, so team1 must lose the colour and
        // team2 must gain it.
        adapter.onBindViewHolder(holder, 1);
        assertNotEquals(primary, holder.team1.getCurrentTextColor());
        assertEquals(primary, holder.team2.getCurrentTextColor());
        // Position 2 has no Chelsea at all, so the colour that position 1 left on team2 must be
        // cleared.
        adapter.onBindViewHolder(holder, 2);
        assertNotEquals(primary, holder.team2.getCurrentTextColor());
    }

    @Test
    public void standingRowRecycledToAnotherClub() {
        AdapterStanding adapter = new AdapterStanding(context, Arrays.asList(club("Chelsea"), club("Arsenal")));
        AdapterStanding.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);

        adapter.onBindViewHolder(holder, 0);
        // Arsenal's bind follows Chelsea's on the same holder and must clear the colour.
        adapter.onBindViewHolder(holder, 1);
        assertNotEquals(primary, holder.team.getCurrentTextColor());
    }
}
