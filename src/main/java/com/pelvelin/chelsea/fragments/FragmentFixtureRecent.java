/*
 * Downloads fixture data for the configured team from the panel's api.php, parses its NewsApp
 * array into ItemFixture objects and shows them in a one-column RecyclerView through
 * AdapterFixtureRecent. onCreateView sets up the views and starts MyTask if the network is up. A
 * pull-to-refresh runs clearData and then RefreshTask after a delay. Both tasks fetch on a
 * background thread and then, on the UI thread, append the parsed items to arrayItemFixture, copy
 * fields into parallel string lists and arrays, and attach a fresh adapter. arrayItemFixture is
 * shared state: the adapter reads it and clearData empties it.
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

import com.pelvelin.chelsea.Config;
import com.pelvelin.chelsea.R;
import com.pelvelin.chelsea.adapters.AdapterFixtureRecent;
import com.pelvelin.chelsea.json.JsonUtils;
import com.pelvelin.chelsea.models.ItemFixture;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFixtureRecent extends Fragment {

    RecyclerView recyclerView;
    List<ItemFixture> arrayItemFixture;
    AdapterFixtureRecent adapterFixtureRecent;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout = null;

    int textLength = 0;
    /**
     * Scratch reference to the fixture being copied in the loops that run after parsing.
     */
    private ItemFixture itemFixture;
    /**
     * Parallel lists that collect one field per fixture after each download; the str_ arrays below
     * hold array copies of them.
     */
    ArrayList<String> array_liga;
    ArrayList<String> array_tim1;
    ArrayList<String> array_tim2;
    ArrayList<String> array_tanggal;
    ArrayList<String> array_score;
    ArrayList<String> array_fid;

    String[] str_liga;
    String[] str_tim1;
    String[] str_tim2;
    String[] str_tanggal;
    String[] str_score;
    String[] str_fid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_recent, container, false);
        // Without this call, the fragment's onOptionsItemSelected is not called for menu items.
        setHasOptionsMenu(true);
        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progressBar);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        // A grid with span count 1 lays the rows out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list object is created once and kept; each adapter built later holds this same list.
        arrayItemFixture = new ArrayList<>();
        array_tim1 = new ArrayList<String>();
        array_tim2 = new ArrayList<String>();
        array_liga = new ArrayList<String>();
        array_tanggal = new ArrayList<String>();
        array_score = new ArrayList<String>();

        // These all start as zero-length arrays; toArray later replaces them with arrays sized to
        // their lists.
        str_tim1 = new String[array_tim1.size()];
        str_tim2 = new String[array_tim2.size()];
        str_liga = new String[array_liga.size()];
        str_tanggal = new String[array_tanggal.size()];
        str_score = new String[array_score.size()];

        // With no network, only a toast is shown, and the list stays empty until a refresh.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // The request URL is SERVER_URL plus pages/api.php, with the team_id string as the tim
            // query parameter.
            new MyTask().execute(Config.SERVER_URL + "pages/api.php" + "?tim=" + getResources().getString(R.string.team_id));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 3000 ms, then hides the spinner before the new request has even
                // started; if the user has left the screen by then, nothing more happens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        clearData();
                        new RefreshTask().execute(Config.SERVER_URL + "pages/api.php" + "?tim=" + getResources().getString(R.string.team_id));
                    }
                }, 3000);
            }
        });

        return v;
    }

    /**
     * Empties arrayItemFixture and tells the adapter which positions went away. For a list of 4,
     * remove(0) runs four times and notifyItemRangeRemoved(0, 4) follows. On an empty list it does
     * nothing, so the adapter need not exist yet. When there are items, the task that added them
     * has already set the adapter.
     */
    public void clearData() {
        int size = this.arrayItemFixture.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                arrayItemFixture.remove(0);
            }

            adapterFixtureRecent.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Builds a new adapter over the shared list each time a download finishes, replacing the old
     * adapter instead of notifying it.
     */
    public void setAdapterToRecyclerView(){
        adapterFixtureRecent = new AdapterFixtureRecent(getActivity(), arrayItemFixture);
        recyclerView.setAdapter(adapterFixtureRecent);
    }

    // AsyncTask to download json data
    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress bar shows from before the request until onPostExecute hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread and uses only the first URL argument; its return value
            // goes to onPostExecute on the UI thread.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A reply that comes after the user has left the screen is dropped.
            if (!isAdded()) {
                return;
            }

            progressBar.setVisibility(View.GONE);

            // An empty or null body is treated as a network failure, and so is one that does not
            // parse, over what was read.
            if (result == null || result.length() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();

            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // The body must be a JSON object with a NewsApp array; otherwise JSONException
                    // jumps to the catch.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("NewsApp");

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject objJson = jsonMainNode.getJSONObject(i);

                        ItemFixture objItem = new ItemFixture();
                        // Each entry needs liga, tim_1, tim_2, tgl and score. A missing key
                        // throws, and the entries added before it stay in the list.
                        objItem.setLeague(objJson.getString("liga"));
                        objItem.setTeam1(objJson.getString("tim_1"));
                        objItem.setTeam2(objJson.getString("tim_2"));
                        objItem.setFixtureDate(objJson.getString("tgl"));
                        objItem.setScore(objJson.getString("score"));
                        arrayItemFixture.add(objItem);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getActivity(), getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();
                }

                // Runs even after a parse failure, over whatever items were added.
                for (int i = 0; i < arrayItemFixture.size(); i++) {
                    itemFixture = arrayItemFixture.get(i);
                    array_liga.add(itemFixture.getLeague());
                    // toArray gets an array too short for the list, so it returns a new array of
                    // the list's length; after three items, str_liga has length 3.
                    str_liga = array_liga.toArray(str_liga);
                    array_tim1.add(itemFixture.getTeam1());
                    str_tim1 = array_tim1.toArray(str_tim1);
                    array_tim2.add(itemFixture.getTeam1());
                    str_tim2 = array_tim2.toArray(str_tim2);
                    array_tanggal.add(itemFixture.getFixtureDate());
                    str_tanggal = array_tanggal.toArray(str_tanggal);
                    array_score.add(itemFixture.getScore());
                    str_score = array_score.toArray(str_score);
                }

                // The adapter is attached even when parsing failed part way, so any entries read
                // before the error are shown.
                setAdapterToRecyclerView();

            }
        }
    }

    /**
     * Does the same fetch and parse as MyTask and is started by pull-to-refresh after clearData.
     * New items are appended to the emptied list, and a new adapter is attached.
     */
    private class RefreshTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!isAdded()) {
                return;
            }

            progressBar.setVisibility(View.GONE);

            // As in MyTask, an empty body only shows a toast, and the list stays empty after
            // clearData.
            if (result == null || result.length() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();

            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("NewsApp");

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject objJson = jsonMainNode.getJSONObject(i);

                        ItemFixture objItem = new ItemFixture();
                        objItem.setLeague(objJson.getString("liga"));
                        objItem.setTeam1(objJson.getString("tim_1"));
                        objItem.setTeam2(objJson.getString("tim_2"));
                        objItem.setFixtureDate(objJson.getString("tgl"));
                        objItem.setScore(objJson.getString("score"));
                        arrayItemFixture.add(objItem);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getActivity(), getResources().getString(R.string.failed_connect_network), Toast.LENGTH_SHORT).show();
                }

                for (int i = 0; i < arrayItemFixture.size(); i++) {
                    itemFixture = arrayItemFixture.get(i);
                    array_liga.add(itemFixture.getLeague());
                    str_liga = array_liga.toArray(str_liga);
                    array_tim1.add(itemFixture.getLeague());
                    str_tim1 = array_tim1.toArray(str_tim1);
                    array_tim2.add(itemFixture.getLeague());
                    str_tim2 = array_tim2.toArray(str_tim2);
                    array_tanggal.add(itemFixture.getLeague());
                    str_tanggal = array_tanggal.toArray(str_tanggal);
                    array_score.add(itemFixture.getScore());
                    str_score = array_score.toArray(str_score);
                }

                // Attaching a new adapter redraws every row from the refilled list.
                setAdapterToRecyclerView();

            }
        }
    }

    /**
     * Home is consumed here and returns true with no further action; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
