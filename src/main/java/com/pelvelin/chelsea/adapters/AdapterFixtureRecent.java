/*
 * Binds a list of ItemFixture rows to a RecyclerView, one lsv_item_fixture view per fixture.
 * onCreateViewHolder inflates the row, and ViewHolder looks up its text views once.
 * onBindViewHolder then sets the fonts, the team colours and the league, team, date and score text
 * for each position. The adapter keeps the caller's list reference, so the owner changes that list
 * and notifies the adapter.
 */
package com.pelvelin.chelsea.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.pelvelin.chelsea.R;
import com.pelvelin.chelsea.models.ItemFixture;

import java.util.List;

public class AdapterFixtureRecent extends RecyclerView.Adapter<AdapterFixtureRecent.ViewHolder> {

    /**
     * Holds the fixture of the row bound last; each bind overwrites it.
     */
    ItemFixture itemFixture;
    private Context context;
    private List<ItemFixture> arrayItemFixture;
    private InterstitialAd interstitialAd;

    public AdapterFixtureRecent(Context mContext, List<ItemFixture> arrayItemFixture) {
        this.context = mContext;
        this.arrayItemFixture = arrayItemFixture;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_fixture, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        itemFixture = arrayItemFixture.get(position);

        // Both fonts are read from the app's assets again on each bind, so the files must exist
        // under fonts/ in assets.
        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

        holder.league.setTypeface(tf1);
        holder.tanggal.setTypeface(tf1);
        holder.team1.setTypeface(tf2);
        holder.team2.setTypeface(tf2);
        holder.vs.setTypeface(tf2);

        // The primary colour marks team_name; any other team gets the colour of the unmarked vs
        // text, since a recycled row may still carry the mark.
        if (itemFixture.getTeam1().equals(context.getResources().getString(R.string.team_name))){
            holder.team1.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.team1.setTextColor(holder.vs.getTextColors());
        }
        if (itemFixture.getTeam2().equals(context.getResources().getString(R.string.team_name))){
            holder.team2.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.team2.setTextColor(holder.vs.getTextColors());
        }

        holder.league.setText(itemFixture.getLeague());
        holder.team1.setText(itemFixture.getTeam1());
        holder.team2.setText(itemFixture.getTeam2());
        holder.tanggal.setText(itemFixture.getFixtureDate());
        // The middle vs view shows the score, not the word vs.
        holder.vs.setText(itemFixture.getScore());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return arrayItemFixture.size();
    }

    /**
     * Caches a row's views once per inflated row, so a recycled row is rebound without new
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView league, team1, team2, vs, tanggal;
        public LinearLayout linearLayout;


        public ViewHolder(View view) {
            super(view);
            league = view.findViewById(R.id.league);
            team1 = view.findViewById(R.id.team1);
            team2 = view.findViewById(R.id.team2);
            vs = view.findViewById(R.id.vs);
            tanggal = view.findViewById(R.id.date);
            linearLayout = view.findViewById(R.id.linearLayout);

        }
    }

}
