/*
 * Binds a list of ItemStanding entries to a RecyclerView as table rows showing rank, team, pert,
 * gd and pts values. Each row inflates lsv_item_standing once, and ViewHolder keeps its cells.
 * onBindViewHolder fills the cells for a position and highlights the team that equals the
 * team_name string.
 */
package com.pelvelin.chelsea.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelvelin.chelsea.R;
import com.pelvelin.chelsea.models.ItemStanding;

import java.util.List;

public class AdapterStanding extends RecyclerView.Adapter<AdapterStanding.ViewHolder> {

    /**
     * Holds the standing bound last; each bind overwrites it.
     */
    ItemStanding itemStanding;
    private Context context;
    private List<ItemStanding> arrayItemStanding;

    public AdapterStanding(Context mContext, List<ItemStanding> arrayItemStanding) {
        this.context = mContext;
        this.arrayItemStanding = arrayItemStanding;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_standing, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, so get stays in range while the list
        // is unchanged between notifications.
        itemStanding = arrayItemStanding.get(position);

        // The highlight marks team_name; any other team gets the colour of the unmarked rank text,
        // since a recycled row may still carry the highlight.
        if (itemStanding.getTim().equals(context.getResources().getString(R.string.team_name))) {
            holder.team.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.team.setTextColor(holder.rank.getTextColors());
        }

        holder.rank.setText(itemStanding.getRank());
        holder.team.setText(itemStanding.getTim());
        holder.pert.setText(itemStanding.getPert());
        holder.gd.setText(itemStanding.getGD());
        holder.pts.setText(itemStanding.getPts());
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so the owner must notify the adapter after it changes
        // the list.
        return arrayItemStanding.size();
    }

    /**
     * Keeps the five cells and the table row of one inflated row for rebinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rank, team, pert, gd, pts;
        public TableRow tableRow;

        public ViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.rank);
            team = view.findViewById(R.id.team);
            pert = view.findViewById(R.id.pert);
            gd = view.findViewById(R.id.gd);
            pts = view.findViewById(R.id.pts);
            tableRow = view.findViewById(R.id.tableRow1);
        }
    }
}
