/*
 * Shows the frames of one category in a two-column staggered grid, using the "name" intent extra
 * as both the JSON key and the heading. getListFromFile reads the same JSON file as the category
 * grid, takes the array under that name and collects each "main_url" into mainUrlArrayList. When
 * online, setonlineadapter interleaves ad slots with item indices in mRecyclerViewItems and
 * mRecyclerViewItems_positions and passes both to the online adapter, falling back to the plain
 * adapter when no native ad exists. Offline, the plain adapter is used directly. A banner ad is
 * loaded only when online.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Model.UrlModal;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.CategoryOpenedAdapter;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Adapters.CategoryOpenedAdapterOnline;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryOpened extends AppCompatActivity {
    private String name;
    RecyclerView recyclerView;
    CategoryOpenedAdapter adapter;
    CategoryOpenedAdapterOnline onlineAdapter;
    TextView categoryName;
    /**
     * Spacing of ad slots: with 10, slots fall at indices 2, 12, 22 and so on.
     */
    public static int ITEMS_PER_AD = 10;
    /**
     * Grid entries in display order: a boxed item index for each frame, or an ad object at each ad
     * slot.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Parallel to mRecyclerViewItems: the item index at each frame entry and 0 at each ad slot.
     */
    private List<Object> mRecyclerViewItems_positions = new ArrayList<>();

    /**
     * Count of loaded native ads, set in setonlineadapter; it bounds the random pick in
     * insertUnifiedAds and must be above zero before that runs.
     */
    int NUMBER_OF_ADS = 0;
    private ArrayList<UrlModal> mainUrlArrayList = new ArrayList<>();

    /**
     * Appends one UrlModal per element of the array under main_category_name, each element needing
     * a "main_url" string, then picks the adapter by connectivity. Any failure, such as a missing
     * key, is printed and swallowed; a failure before an adapter is set leaves the grid without
     * one.
     */
    private void getListFromFile(String main_category_name) {
        try {
            File file = new File(MainActivity.allFramesTextFilePath);
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            String jsonString = text.toString();
            JSONObject jsonObjectMain = new JSONObject(jsonString);

            System.out.println("FFFF Allcategories  name " + main_category_name);
            JSONArray jsonArray = jsonObjectMain.getJSONArray(main_category_name);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objectInArray = jsonArray.getJSONObject(i);
                String main_url = objectInArray.getString("main_url");
                UrlModal urlModal = new UrlModal();
                urlModal.setMainUrl(main_url);
                mainUrlArrayList.add(urlModal);

                System.out.println("FFFF mainUrlArrayList " + main_url + " mainUrlArrayList " + mainUrlArrayList);
            }
            if (isOnline()) {

                setonlineadapter(mainUrlArrayList.size());


            } else {


                adapter = new CategoryOpenedAdapter(mainUrlArrayList, main_category_name, CategoryOpened.this);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fills both lists with item indices 0 to ITEMS_COUNT-1, then inserts a random native ad
     * wherever i % ITEMS_PER_AD is 2. The loop bound reads the growing size, so 25 items get ads
     * at 2, 12 and 22 for 28 entries, with the items after each slot moved one place later. Fewer
     * than 3 items get no ad, and the same ad can be picked more than once.
     */
    private void insertUnifiedAds(int ITEMS_COUNT) {
        for (int i = 0; i < ITEMS_COUNT; i++) {
            mRecyclerViewItems.add(i);
            mRecyclerViewItems_positions.add(i,i);
        }
        Random random = new Random();
        // Place a random native ad wherever the index modulo ITEMS_PER_AD is 2.
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            if (i % ITEMS_PER_AD == 2) {
                mRecyclerViewItems.add(i, SplashActivity.mNativeAds.get(random.nextInt(NUMBER_OF_ADS)));
                mRecyclerViewItems_positions.add(i,0);
            }
        }

    }

    /**
     * Same layout as insertUnifiedAds, but every ad slot holds the single view
     * SplashActivity.adviewNative.
     */
    private void insertUnifiedAds2(int ITEMS_COUNT) {
        for (int i = 0; i < ITEMS_COUNT; i++) {
            mRecyclerViewItems.add(i);
            mRecyclerViewItems_positions.add(i,i);
        }
        // Place the installed native ad view wherever the index modulo ITEMS_PER_AD is 2.
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            if (i % ITEMS_PER_AD == 2) {
                mRecyclerViewItems.add(i, SplashActivity.adviewNative);
                mRecyclerViewItems_positions.add(i,0);
            }
        }

    }

    /**
     * Its View parameter fits the click-handler signature; it acts as the Back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * True when an active network is connected or connecting, false when there is none.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Creates an adaptive anchored banner as wide as the screen in dp and loads it into the ad
     * container. For example, 1080 pixels at density 2.625 give a 411 dp banner. The unit id comes
     * from the admob_banner_id string.
     */
    public void loadbanner() {
        AdView adView;
        FrameLayout adContainerView = findViewById(R.id.add_bannerlayout);
        adView = new AdView(CategoryOpened.this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
// Determine the screen width to use for the ad width.
        display.getMetrics(outMetrics);

        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

// Set the adaptive ad size on the ad view.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(CategoryOpened.this, adWidth));
        adView.loadAd(adRequest);
    }

    /**
     * The name extra is the JSON key and the heading: "Party" shows "Party Photo Frames". The
     * banner is tried only when online; otherwise its layout is hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_opened);
        recyclerView = findViewById(R.id.categories_recycler);
        categoryName = findViewById(R.id.category_name);
        name = getIntent().getStringExtra("name");
        System.out.println("FFFF  name " + name);


        getListFromFile(name);
        categoryName.setText(name + " Photo Frames");

        RelativeLayout layout = findViewById(R.id.ad_lay);
        try {
            if (isOnline()) {
                loadbanner();
            } else {
                layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * Chooses the online grid content: randomly picked loaded native ads first, then the installed
     * native view if SplashActivity.isNativeInstall is set, else the plain adapter with no ads.
     * NUMBER_OF_ADS is set before insertUnifiedAds runs because its random pick depends on it.
     */
    public void setonlineadapter(int ITEMS_COUNT){

        mRecyclerViewItems.clear();
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.VISIBLE);
        NUMBER_OF_ADS = SplashActivity.mNativeAds.size();
        if (NUMBER_OF_ADS > 0) {
            insertUnifiedAds(ITEMS_COUNT);
            System.out.println("CCCC NUMBER_OF_ADS>0 ");
            onlineAdapter = new CategoryOpenedAdapterOnline(mainUrlArrayList, name, CategoryOpened.this, mRecyclerViewItems,mRecyclerViewItems_positions);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.setAdapter(onlineAdapter);

        } else {
            if (SplashActivity.isNativeInstall) {

                insertUnifiedAds2(ITEMS_COUNT);
                System.out.println("CCCC isNativeInstall ");
                onlineAdapter = new CategoryOpenedAdapterOnline(mainUrlArrayList, name, CategoryOpened.this, mRecyclerViewItems,mRecyclerViewItems_positions);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(onlineAdapter);
            } else {

                System.out.println("CCCC else ");
                adapter = new CategoryOpenedAdapter(mainUrlArrayList, name, CategoryOpened.this);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(adapter);


            }
        }
    }


}
