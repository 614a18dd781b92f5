/*
 * Shows saved JPEG images from one fixed pictures folder in a two-column staggered grid, newest
 * first, and shows or hides an empty-state view to match. onCreateView inflates and keeps the root
 * view. onViewCreated and change both look up the child views from that root, reload the path list
 * with getFromSdcard, and pick an adapter. When a network is reported, setonlineadapter fills a
 * pair of parallel lists in which ad objects are interleaved with creation indices, using one of
 * the two insert methods. Offline, the plain adapter gets the path list alone. The merged lists
 * and the ad count are fields shared by setonlineadapter and the insert methods, so they are
 * cleared before each fill.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.CreationsPageFramesAdapter;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.CreationsPageFramesAdapterOnline;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class CreationsFragment extends Fragment
{
    /**
     * Spacing of ad slots: an ad goes at each merged-list index that leaves remainder 2 when
     * divided by this, so at 2, 12, 22 and so on.
     */
    private static int ITEMS_PER_AD = 10;
    View rootView;
    /**
     * Absolute folder path ending in a separator, built per instance from the public pictures
     * directory plus two fixed subfolders; getFromSdcard lists this folder.
     */
    public final String PATH;
    RecyclerView creationsRecyclerView;
    LinearLayout emptyView;
    /**
     * Merged list for the online adapter: Integer entries are creation indices, and the other
     * entries are ad objects inserted between them.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Runs parallel to mRecyclerViewItems with the same length; it holds the creation index for a
     * creation slot and 0 for an ad slot.
     */
    private List<Object> mRecyclerViewItems_positions = new ArrayList<>();
    /**
     * Count of loaded native ads, refreshed in setonlineadapter; insertUnifiedAds uses it as its
     * random bound, so it must be above zero there.
     */
    private int NUMBER_OF_ADS = 0;
    private ArrayList<String> creations = new ArrayList<>();

    public CreationsFragment()
    {
        PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + "All Photo Frames"
                + File.separator + "saved"
                + File.separator;
    }

    /**
     * Finds the grid and the empty-state view through rootView, so it works only after
     * onCreateView has stored that view; any failure is printed and leaves the fields as they
     * were.
     */
    private void initilise()
    {
        try
        {
            creationsRecyclerView = (RecyclerView) rootView.findViewById(R.id.creations_recyclerview);
            emptyView = rootView.findViewById(R.id.no_creations);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Fills both lists with indices 0 to count minus 1, then walks the growing list and inserts a
     * randomly chosen loaded ad at each index with remainder 2. Each insert shifts later entries
     * right, so with count 3 the list [0,1,2] becomes [0,1,ad,2], while with count 2 the loop
     * stops before index 2 and adds no ad. The loop tests j against the current size, so an ad is
     * never appended after the last creation.
     */
    private void insertUnifiedAds(int count)
    {
        for (int k=0;k<count; k++)
        {
            mRecyclerViewItems.add(k);
            // The lists were just cleared by the caller, so index k is the current end and this
            // call appends.
            mRecyclerViewItems_positions.add(k,k);

        }
        int posi;
        Random random = new Random();
        for (int j = 0; j < mRecyclerViewItems.size(); j++)
        {
            posi = j % ITEMS_PER_AD;
            if (posi == 2)
            {
                // nextInt throws when its bound is zero, which is why the caller only comes here
                // when NUMBER_OF_ADS is positive.
                int index = random.nextInt(NUMBER_OF_ADS);
                Object ad = SplashActivity.mNativeAds.get(index);
                mRecyclerViewItems.add(j, ad);
                mRecyclerViewItems_positions.add(j, 0);
            }
        }
    }

    /**
     * Uses the same slot layout as insertUnifiedAds, but every ad slot holds the one shared
     * SplashActivity.adviewNative object instead of a random pick.
     */
    private void insertUnifiedAds2(int count)
    {
        for (int k=0;k<count; k++)
        {
            mRecyclerViewItems.add(k);
            mRecyclerViewItems_positions.add(k,k);

        }
        int posi;

        for (int j = 0; j < mRecyclerViewItems.size(); j++)
        {
            posi = j % ITEMS_PER_AD;
            if (posi == 2)
            {
                Object ad = SplashActivity.adviewNative;
                mRecyclerViewItems.add(j, ad);
                mRecyclerViewItems_positions.add(j, 0);
            }
        }
    }

    public static CreationsFragment newInstance()
    {
        CreationsFragment fragment = new CreationsFragment();
        return fragment;
    }

    /**
     * Reloads the folder and rebuilds the grid outside the normal view callbacks: it looks the
     * views up again, toggles the empty view only if it was found, and chooses the adapter from
     * the current network state. Any exception stops the refresh and is printed.
     */
    public void change()
    {
        try
        {
            initilise();
            creations = getFromSdcard();

            if (emptyView != null)
            {
                if (creations.size() == 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                } else
                {
                    emptyView.setVisibility(View.GONE);
                }
            }
            if (isNetworkAvailable())
            {
                setonlineadapter(creations.size());
            }
            else
            {
                // Two spans, laid out vertically.
                creationsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

                CreationsPageFramesAdapter creationsPageFramesAdapter = new CreationsPageFramesAdapter(creations,
                        getActivity());
                creationsRecyclerView.setAdapter(creationsPageFramesAdapter);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute paths of entries in PATH that contain ".jpg", sorted by last-modified
     * time with the newest first. For example, a.jpg changed at 200, b.png at 300 and c.jpg at 100
     * sort to b, a, c and yield [a.jpg, c.jpg]. It hides the empty view when the folder has any
     * entry and shows it when PATH is not a directory, so emptyView must already be found. An
     * empty folder leaves the empty view for the caller to set.
     */
    public ArrayList<String> getFromSdcard()
    {
        ArrayList<String> list = new ArrayList<>();
        File file = new File(PATH);
        if (file.isDirectory())
        {
            File[] listFile = file.listFiles();
            if (listFile != null && listFile.length != 0)
            {
                emptyView.setVisibility(View.GONE);
                // newest files first
                Arrays.sort(listFile, new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // The arguments are swapped so that larger timestamps sort first.
                        return Long.compare(((File) o2).lastModified(), ((File) o1).lastModified());
                    }
                });

                for (File file1 : listFile) {
                    // The match is case-sensitive and can fall anywhere in the path, so files
                    // ending in ".JPG" are skipped.
                    if (file1.getAbsolutePath().contains(".jpg")) {
                        list.add(file1.getAbsolutePath());
                    }
                }
            }
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        return list;
    }

    /**
     * Runs after onCreateView has stored rootView. It loads the paths, sets the empty view from
     * the final count, and then picks the online or offline adapter the same way change does. An
     * exception is printed and leaves the screen as far as it got.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initilise();
        try
        {
            creations = getFromSdcard();
             if (creations.size() == 0)
            {
                emptyView.setVisibility(View.VISIBLE);
            } else
            {
                emptyView.setVisibility(View.GONE);
            }


            creationsRecyclerView.setHasFixedSize(true);

            if (isNetworkAvailable())
            {
                setonlineadapter(creations.size());
            }
            else
            {
                creationsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

                CreationsPageFramesAdapter creationsPageFramesAdapter = new CreationsPageFramesAdapter(creations,
                        getActivity());

                creationsRecyclerView.setAdapter(creationsPageFramesAdapter);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Needs the fragment attached to an activity; a network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_creations, container, false);
        // The root is kept because initilise later finds the child views through it.
        return rootView;
    }


    /**
     * creationsCount is the number of creations. The item and position lists are cleared so repeated calls
     * don't stack entries. Order of choice: random native ads if any are loaded, else the single
     * native view when isNativeInstall is set, else the plain adapter with no ads.
     */
    public void setonlineadapter(int creationsCount)
    {
        // Clearing first makes a second call rebuild the merged lists rather than append to them.
        mRecyclerViewItems.clear();
        mRecyclerViewItems_positions.clear();
        creationsRecyclerView.setHasFixedSize(true);
        creationsRecyclerView.setVisibility(View.VISIBLE);
        // Read before the insert call, because insertUnifiedAds uses it as the bound for its
        // random pick.
        NUMBER_OF_ADS = SplashActivity.mNativeAds.size();
        if (NUMBER_OF_ADS > 0)
        {
            insertUnifiedAds(creationsCount);
            creationsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

            // The adapter receives the fragment's own list objects: creations supplies the paths,
            // and the two merged lists place ads and items.
            CreationsPageFramesAdapterOnline creationsPageFramesAdapterOnline
                    = new CreationsPageFramesAdapterOnline(creations,
                    getActivity(), mRecyclerViewItems, mRecyclerViewItems_positions);

            creationsRecyclerView.setAdapter(creationsPageFramesAdapterOnline);
        }

        else if(SplashActivity.isNativeInstall)
        {
            insertUnifiedAds2(creationsCount);
            creationsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

            CreationsPageFramesAdapterOnline creationsPageFramesAdapterOnline
                    = new CreationsPageFramesAdapterOnline(creations,
                    getActivity(), mRecyclerViewItems, mRecyclerViewItems_positions);
            creationsRecyclerView.setAdapter(creationsPageFramesAdapterOnline);
        }
        else
        {
            creationsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

            CreationsPageFramesAdapter creationsPageFramesAdapter = new CreationsPageFramesAdapter(creations,
                    getActivity());
            creationsRecyclerView.setAdapter(creationsPageFramesAdapter);
        }
    }
}
