/*
 * Shows a league standings table as a one-column list, loaded from a web API when the view is
 * created and reloaded on a pull-to-refresh gesture. onCreateView wires the views, starts MyTask
 * if a network is available, and registers the refresh listener, which empties the list through
 * clearData and then runs RefreshTask. Both tasks fetch the JSON string off the main thread and
 * turn each entry of the NewsApp array into an ItemStanding appended to arrayItemStanding. They
 * then copy the five values into the parallel array_* lists and str_* arrays, and attach a new
 * AdapterStanding over arrayItemStanding. RefreshTask shows the progress bar while loading; MyTask
 * hides it before the request.
 */
package com.pelvelin.chelsea.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelvelin.chelsea.R;
import com.pelvelin.chelsea.adapters.AdapterStanding;
import com.pelvelin.chelsea.json.JsonUtils;
import com.pelvelin.chelsea.models.ItemStanding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentStanding extends Fragment {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Rows backing the adapter. Items are only added in the task callbacks, and each callback then
     * sets a new adapter, so this list is non-empty only after adapterStanding has been set.
     */
    List<ItemStanding> arrayItemStanding;
    AdapterStanding adapterStanding;
    /**
     * Reused by the copy loops to hold the row being copied.
     */
    private ItemStanding itemStanding;

    /**
     * Parallel lists of column values, one per field of ItemStanding, where index i of each holds
     * row i's value. Every load appends to them, and clearData does not empty them.
     */
    ArrayList<String> array_rank = null;
    ArrayList<String> array_tim = null;
    ArrayList<String> array_pert = null;
    ArrayList<String> array_gd = null;
    ArrayList<String> array_pts = null;
    /**
     * Array copies of the lists above, rebuilt by toArray after each append.
     */
    String[] str_rank;
    String[] str_tim;
    String[] str_pert;
    String[] str_gd;
    String[] str_pts;

    int textLength = 0;

    SwipeRefreshLayout swipeRefreshLayout = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_standing, container, false);
        setHasOptionsMenu(true);

        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progressBar);

        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

        // Set color of swipe refresh view.
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,R.color.green,R.color.blue,R.color.red);

        // A grid with a span count of 1 lays the rows out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        arrayItemStanding = new ArrayList<>();

        array_rank = new ArrayList<>();
        array_tim = new ArrayList<>();
        array_pert = new ArrayList<>();
        array_gd = new ArrayList<>();
        array_pts = new ArrayList<>();

        // These start with length 0, so the first toArray call on each allocates a new array sized
        // to its list.
        str_rank = new String[array_rank.size()];
        str_tim = new String[array_tim.size()];
        str_pert = new String[array_pert.size()];
        str_gd = new String[array_gd.size()];
        str_pts = new String[array_pts.size()];

        // Without a network the first load is skipped with only a toast, and the list stays empty
        // until a refresh.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // The league is picked by the liga_id string resource, appended as the ligaid query
            // parameter.
            String stringURL = "http://api.example/panelfatr/pages/api.php?ligaid="
                    + getResources().getString(R.string.liga_id);
            new MyTask().execute(stringURL);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner keeps showing through the 3000 ms delay. Then it is stopped,
                // the list is emptied and the data is fetched again, unless the user has left the
                // screen by then. A refresh does not check the network first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getResources below needs the fragment attached to an activity, so a
                        // refresh that fires after detaching ends here.
                        if (!isAdded()) {
                            return;
                        }

                        swipeRefreshLayout.setRefreshing(false);

                        // The list must be emptied before the new fetch appends to it, or every
                        // row would be listed twice.
                        clearData();

                        String stringURL = "http://api.example/panelfatr/pages/api.php?ligaid="
                                + getResources().getString(R.string.liga_id);
                        new RefreshTask().execute(stringURL);
                    }
                }, 3000);
            }
        });

        return v;
    }

    // method pentun kanggo mbusak saben dianggo refresh
    public void clearData() {
        // Removing the head element size times empties the list, and one range notification then
        // covers all removed rows. The size > 0 guard also keeps adapterStanding from being
        // touched before the first load has set it.
        int size = this.arrayItemStanding.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.arrayItemStanding.remove(0);
            }
            this.adapterStanding.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Load used by pull-to-refresh. Its result handling matches MyTask, but it shows the progress
     * bar while the request runs.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on a background thread and uses only the first URL.
         */
        protected String doInBackground(String... urls) {
            return JsonUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A reply that comes after the user has left the screen is dropped.
            if (!isAdded()) {
                return;
            }

            progressBar.setVisibility(View.GONE);

            // A null or empty response shows the network toast and leaves the adapter untouched;
            // a response that does not parse shows it over what was read.
            if(result != null && result.length() != 0) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    // The response must be an object whose NewsApp array holds one object per
                    // table row. A missing key throws JSONException and stops parsing at that row,
                    // keeping the rows already added.
                    JSONArray jsonArray = jsonRootObject.getJSONArray("NewsApp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ItemStanding objItem = new ItemStanding();
                        // JSON keys map to fields as no to rank, team to tim, p to pert, s to GD
                        // and pts to pts.
                        objItem.setRank(jsonObject.getString("no"));
                        objItem.setTim(jsonObject.getString("team"));
                        objItem.setPert(jsonObject.getString("p"));
                        objItem.setGD(jsonObject.getString("s"));
                        objItem.setPts(jsonObject.getString("pts"));

                        arrayItemStanding.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FragmentStanding.this.getActivity(), FragmentStanding.this.getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();
                }
                // Because toArray allocates a new array whenever the given one is too small, each
                // str_ array ends with its list's length. For example, after three rows each list
                // holds three entries and each str_ array has length 3.
                for (int count = 0; count < (arrayItemStanding.size()); count++) {
                    itemStanding = arrayItemStanding.get(count);

                    array_rank.add(itemStanding.getRank());
                    str_rank = array_rank.toArray(str_rank);

                    array_tim.add(itemStanding.getTim());
                    str_tim = array_tim.toArray(str_tim);

                    array_pert.add(itemStanding.getPert());
                    str_pert = array_pert.toArray(str_pert);

                    array_gd.add(itemStanding.getGD());
                    str_gd = array_gd.toArray(str_gd);

                    array_pts.add(itemStanding.getPts());
                    str_pts = array_pts.toArray(str_pts);
                }
                // The adapter is attached even when parsing failed partway, so whatever rows were
                // parsed are shown.
                setAdapterToRecyclerView();
            } else {
                Toast.makeText(FragmentStanding.this.getActivity(), FragmentStanding.this.getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces any earlier adapter with a new one over the shared row list. clearData's
     * notifications therefore go to the adapter set by the latest load.
     */
    public void setAdapterToRecyclerView() {
        adapterStanding = new AdapterStanding(getActivity(), arrayItemStanding);
        recyclerView.setAdapter(adapterStanding);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home action is consumed with no further effect, and other items go to the
            // default handling.
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Initial load started from onCreateView. It hides the progress bar before the request and
     * never shows it.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.GONE);
        }

        protected String doInBackground(String... urls) {
            return JsonUtils.getJSONString(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Without an attached activity neither getResources nor the views can be used, so late
            // results are dropped.
            if (!isAdded()) {
                return;
            }

            if(result != null && result.length() != 0) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("NewsApp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ItemStanding objItem = new ItemStanding();
                        objItem.setRank(jsonObject.getString("no"));
                        objItem.setTim(jsonObject.getString("team"));
                        objItem.setPert(jsonObject.getString("p"));
                        objItem.setGD(jsonObject.getString("s"));
                        objItem.setPts(jsonObject.getString("pts"));

                        arrayItemStanding.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FragmentStanding.this.getActivity(), FragmentStanding.this.getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();
                }
                // Same copy into the parallel lists and str_ arrays as in RefreshTask.
                for (int count = 0; count < (arrayItemStanding.size()); count++) {
                    itemStanding = arrayItemStanding.get(count);

                    array_rank.add(itemStanding.getRank());
                    str_rank = array_rank.toArray(str_rank);

                    array_tim.add(itemStanding.getTim());
                    str_tim = array_tim.toArray(str_tim);

                    array_pert.add(itemStanding.getPert());
                    str_pert = array_pert.toArray(str_pert);

                    array_gd.add(itemStanding.getGD());
                    str_gd = array_gd.toArray(str_gd);

                    array_pts.add(itemStanding.getPts());
                    str_pts = array_pts.toArray(str_pts);
                }
                setAdapterToRecyclerView();
            } else {
                Toast.makeText(FragmentStanding.this.getActivity(), FragmentStanding.this.getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
