/*
 * Shows the home-page grid of frames. Offline it shows a bundled-frames adapter. Online it reads a
 * JSON text file, turns the entries of one named array into TrendingModal objects, and shows them
 * in a two-column grid with ads mixed in. onCreateView finds the grid and the loading text and
 * loads at once; change clears the list and reloads when online, or only refreshes the offline
 * adapter when offline. setonlineadapter chooses random loaded ads, a single native view, or no
 * ads, and the matching insert method fills the shared pair of merged lists that the online
 * adapter reads.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.TrendingModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.FrontPageFramesAdapterOffline;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.StartPageFramesAdapter;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.StartPageFramesAdapterOnline;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartPageFragment extends Fragment
{

    private RecyclerView recyclerView;
    private StartPageFramesAdapter startPageFramesAdapter;
    private StartPageFramesAdapterOnline startPageFramesAdapterOnline;
    private FrontPageFramesAdapterOffline frontPageFramesAdapterOffline;
    /**
     * Ads go at each merged-list index that leaves remainder 6 when divided by this, so at 6, 17,
     * 28 and so on, with ten items between ads.
     */
    public static int ITEMS_PER_AD = 11;
    int NUMBER_OF_ADS = 0;
    /**
     * Merged list for the online adapter: Integer entries index into trendingArrayList, and the
     * other entries are ad objects.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Parallel to mRecyclerViewItems with the same length; it holds the item index for an item
     * slot and 0 for an ad slot.
     */
    private List<Object> mRecyclerViewItems_positions = new ArrayList<>();
    /**
     * Entries parsed from the data file; getTrendingDataFromFile appends without clearing, so
     * change clears this list before reloading.
     */
    private ArrayList<TrendingModal> trendingArrayList = new ArrayList<>();

    /**
     * Shown by change when a reload yields no entries, and hidden otherwise.
     */
    TextView loadingText;

    /**
     * The argument is the key of the array to read from the top-level JSON object. Online, the
     * whole file is read with a newline after each line and then parsed. Each array element must
     * hold thumbnail, main_image and name strings, which map to thumbnail, image and type. A
     * missing key or an unreadable file throws; the catch prints it, keeps any entries added
     * before the failure, and skips the adapter step.
     */
    private void getTrendingDataFromFile(String trending) {
        try {
            // Offline the bundled frames show. They need no data file, so it is read only online.
            if (!isNetworkAvailable())
            {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                frontPageFramesAdapterOffline = new FrontPageFramesAdapterOffline(getActivity());
                recyclerView.setAdapter(frontPageFramesAdapterOffline);
                return;
            }
            System.out.println("BBBB allFramesTextFilePath "+MainActivity.allFramesTextFilePath);
            // The path comes from a static field on MainActivity, which must be set before this
            // runs.
            File infile = new File(MainActivity.allFramesTextFilePath);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(infile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String jsonText=text.toString();
            System.out.println("BBBB texttt "+jsonText);
            JSONObject jsonObject = new JSONObject(jsonText);
            JSONArray jsonArray = jsonObject.getJSONArray(trending);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject trendingObject = jsonArray.getJSONObject(i);
                String thumbnail = trendingObject.getString("thumbnail");
                String mainImage = trendingObject.getString("main_image");
                String name = trendingObject.getString("name");
                TrendingModal trendingModal = new TrendingModal();
                trendingModal.setThumbnail(thumbnail);
                trendingModal.setImage(mainImage);
                trendingModal.setType(name);
                trendingArrayList.add(trendingModal);
            }

            System.out.println("BBBB trendingArrayList "+trendingArrayList);

            if (isNetworkAvailable()) {
                // This plain two-column grid is replaced by setonlineadapter when one of its ad
                // branches runs; otherwise it stays.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                setonlineadapter(trendingArrayList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the creations version but with period 11 and offset 6. With count 20, the list
     * [0..19] gets an ad at index 6, which shifts the items up, then another at 17, giving 22
     * entries. With count 6 the loop ends before index 6 and adds no ad. Each ad is a random pick
     * from the loaded native ads, so NUMBER_OF_ADS must be positive.
     */
    private void insertUnifiedAds(int count) {
        for (int i=0;i<count;i++){
            mRecyclerViewItems.add(i);
            mRecyclerViewItems_positions.add(i,i);
        }
        int posi;
        Random random = new Random();
        for (int j = 0; j < mRecyclerViewItems.size(); j++) {
            posi = j % ITEMS_PER_AD;
            if (posi == 6) {
                int index = random.nextInt(NUMBER_OF_ADS);
                Object ad = SplashActivity.mNativeAds.get(index);
                mRecyclerViewItems.add(j, ad);
                mRecyclerViewItems_positions.add(j, 0);
            }
        }
    }

    /**
     * Uses the same placement, but every ad slot holds the shared SplashActivity.adviewNative
     * object.
     */
    private void insertUnifiedAds2(int count) {
        for (int i=0;i<count;i++){
            mRecyclerViewItems.add(i);
            mRecyclerViewItems_positions.add(i,i);
        }
        int posi;
        for (int j = 0; j < mRecyclerViewItems.size(); j++) {
            posi = j % ITEMS_PER_AD;
            if (posi == 6) {
                Object ad = SplashActivity.adviewNative;
                mRecyclerViewItems.add(j, ad);
                mRecyclerViewItems_positions.add(j, 0);
            }
        }
    }

    public static StartPageFragment newInstance() {
        StartPageFragment fragment = new StartPageFragment();
        return fragment;
    }

    /**
     * Online, it tells any existing adapters to redraw, then clears and reloads the list from the
     * file, which builds a new adapter; the loading text shows only when nothing was loaded.
     * Offline, it only redraws the offline adapter if one exists, and does not reload or swap
     * adapters.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void change() {
        try {
            if (isNetworkAvailable()) {
                if (startPageFramesAdapter != null) {
                    startPageFramesAdapter.notifyDataSetChanged();
                }
                if (startPageFramesAdapterOnline != null) {
                    startPageFramesAdapterOnline.notifyDataSetChanged();
                }
                System.out.println("BBBB change");
                trendingArrayList.clear();
                if (trendingArrayList.size() == 0) {
                    getTrendingDataFromFile("Trending");
                }
                if (trendingArrayList.size() == 0) {
                    loadingText.setVisibility(View.VISIBLE);
                } else {
                    loadingText.setVisibility(View.GONE);
                }
            } else {
                if (frontPageFramesAdapterOffline != null) {
                    try {
                        frontPageFramesAdapterOffline.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses getContext, so the fragment must be attached; a network that is still connecting counts
     * as available.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_start, container, false);

        // Both views must be found before getTrendingDataFromFile runs, because it sets the grid's
        // layout and adapter.
        recyclerView = (RecyclerView) view.findViewById(R.id.stagged_recyclerView);
        loadingText=(TextView)view.findViewById(R.id.sloading_);

        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);

        // The data loads during view creation; the loading text is left alone here and is only set
        // in change.
        getTrendingDataFromFile("Trending");
        System.out.println("BBBB onCreateView start");
        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * trendingCount is the number of trending entries. Ads take priority over the single native view, and
     * the plain adapter is the last choice.
     */
    public void setonlineadapter(int trendingCount) {
        // Clearing makes repeated calls rebuild the merged lists rather than grow them.
        mRecyclerViewItems.clear();
        mRecyclerViewItems_positions.clear();
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        // Read before insertUnifiedAds, which uses it as the bound for its random pick.
        NUMBER_OF_ADS = SplashActivity.mNativeAds.size();

        if (NUMBER_OF_ADS > 0)
        {
            insertUnifiedAds(trendingCount);
            // The field is assigned before the span lookup is built, and the lookup reads the
            // field on each call, so it asks whichever adapter the field holds at that time.
            startPageFramesAdapterOnline = new StartPageFramesAdapterOnline(trendingArrayList,
                    getActivity(), mRecyclerViewItems, mRecyclerViewItems_positions);

            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            // Ad slots fill both columns, so each ad sits on its own row while the items pair into
            // rows of two; any other view type returns -1.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position)
                {
                    // view type 1 spans both columns, view type 0 takes one
                    switch (startPageFramesAdapterOnline.getItemViewType(position)) {
                        case StartPageFramesAdapterOnline.UNIFIED_NATIVE_AD_VIEW_TYPE:
                            return 2;
                        case StartPageFramesAdapterOnline.MENU_ITEM_VIEW_TYPE:
                            return 1;
                    }
                    return -1;
                }
            });
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(startPageFramesAdapterOnline);

        }
        else if(SplashActivity.isNativeInstall)
        {
            insertUnifiedAds2(trendingCount);
            System.out.println("NUMBER_OF_ADS size");
            startPageFramesAdapterOnline = new StartPageFramesAdapterOnline(trendingArrayList,
                    getActivity(), mRecyclerViewItems, mRecyclerViewItems_positions);

            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position)
                {
                    // view type 1 spans both columns, view type 0 takes one
                    switch (startPageFramesAdapterOnline.getItemViewType(position)) {
                        case StartPageFramesAdapterOnline.UNIFIED_NATIVE_AD_VIEW_TYPE:
                            return 2;
                        case StartPageFramesAdapterOnline.MENU_ITEM_VIEW_TYPE:
                            return 1;
                    }
                    return -1;
                }
            });
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(startPageFramesAdapterOnline);
        }
        else
        {
            // With no entries this branch sets nothing, so the grid keeps the layout set in
            // getTrendingDataFromFile and whatever adapter it already had.
            if (trendingArrayList.size()>0)
            {
                System.out.println("NUMBER_OF_ADS size>0");
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                startPageFramesAdapter = new StartPageFramesAdapter(trendingArrayList,
                        getActivity());
                recyclerView.setAdapter(startPageFramesAdapter);
            }
        }
    }
}
