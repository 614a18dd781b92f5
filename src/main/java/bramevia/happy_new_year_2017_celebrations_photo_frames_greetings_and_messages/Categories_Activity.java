/*
 * Shows the photo frame categories as a scrolling list. The list joins online categories, read
 * from a local JSON file under the "Online Category" key, with the built-in categories in
 * AppConfig's name and image arrays. When SplashActivity has preloaded native ads, CategoryAdapter
 * mixes them into the list through the parallel displayItems and positions lists; without ads,
 * SearchAdapter shows the plain combined list. The search button swaps in a second list backed by
 * CategorySearchAdapter, which each keystroke filters. Tapping a category in any of these lists
 * opens BackGroundSelection with the category name as "type" and "category" as "from".
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Birthday_frame.BackGroundSelection;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.SplashActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categories_Activity extends AppCompatActivity {
    RelativeLayout headerLayout, searchHeaderLayout;
    ImageView searchBackButton, searchButton, clearSearchButton;
    EditText searchEditText;
    TextView noResultText;
    CategoryAdapter categoryAdapter;
    SearchAdapter searchAdapter;
    RecyclerView categoryRecyclerView, searchRecyclerView;
    Intent intent;
    DisplayMetrics displayMetrics;
    /**
     * Holds the search copies of the combined list, with online categories first and built-in ones
     * after. The search button rebuilds it, and the search click listener reads it through
     * positionMap.
     */
    private ArrayList<CategoryItem> allItems;
    /**
     * Holds the unfiltered list that every keystroke filters from. It is null until the search
     * button is tapped for the first time.
     */
    private ArrayList<CategoryItem> items;
    private CategorySearchAdapter categorySearchAdapter;
    /**
     * Scratch values used only inside the filterItems loop.
     */
    private CategoryItem currentItem;
    private String currentText;
    private JSONObject categoryJson;
    /**
     * The key of the JSON array that loadCategories reads.
     */
    private String onlineCategoryName = "Online Category";
    /**
     * Holds Integer indexes into the combined category list, with UnifiedNativeAd objects mixed
     * in. getItemViewType tells the two apart by their class.
     */
    private List<Object> displayItems = new ArrayList<Object>();
    /**
     * Parallel to displayItems: holds the combined-list index for each category slot and 0 for
     * each ad slot. Ad slots never read this value.
     */
    private List<Object> positions = new ArrayList<Object>();
    int nativeAdCount = 0;
    /**
     * Sets the ad spacing. After buildDisplayItems runs, an ad takes every adInterval-th row,
     * starting with the row at index adInterval - 1.
     */
    public static int adInterval = 10;
    /**
     * Holds the online categories parsed from the JSON file. Combined-list indexes below
     * categories.size() point here; the rest point into AppConfig.categoryNames.
     */
    private ArrayList<CategoryModel> categories = new ArrayList<>();
    /**
     * Maps a row of the search list to an index in allItems, so a tap on a filtered row opens the
     * right category.
     */
    ArrayList<Integer> positionMap = new ArrayList<>();

    // filter the categories list based on search query
    private List<CategoryItem> filterItems(List<CategoryItem> items, String text) {
        // Matches without regard to case by lowercasing both sides. An empty query matches every
        // item, because every string contains "". positionMap is rebuilt with each match's index
        // in the given list. Example: for the query "bir", the names ["Love", "Birthday"] give
        // newList [Birthday] and positionMap [1].
        text = text.toLowerCase();
        List<CategoryItem> newList = new ArrayList<>();
        positionMap = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            currentItem = items.get(i);
            currentText = currentItem.getName().toLowerCase();
            if (currentText.contains(text)) {
                newList.add(currentItem);
                positionMap.add(i);
            }
        }
        return newList;
    }

    // interleave native ads into the categories list
    private void buildDisplayItems(int size) {
        // Example with size 25 and adInterval 10. Ads are inserted at k = 0, 10 and 20; the loop
        // then stops, because the list has grown to 28. Removing index 0 leaves categories 0 to 8,
        // an ad, categories 9 to 17, an ad, then categories 18 to 24. That puts ads at rows 9 and
        // 19.
        displayItems = new ArrayList<Object>();
        positions = new ArrayList<Object>();
        for (int i = 0; i < size; i++) {
            displayItems.add(i);
            positions.add(i, i);
        }
        Random rand = new Random();
        for (int k = 0; k < displayItems.size(); k++) {
            // The loop bound reads the size again on each pass, so it counts the ads already
            // inserted. Index k therefore moves over the shifted list.
            if (k % adInterval == 0) {
                // rand.nextInt needs nativeAdCount > 0. setupCategoryList only calls this method
                // when that holds. Any ad may repeat, since each slot picks one at random.
                displayItems.add(k, SplashActivity.nativeAds.get(rand.nextInt(nativeAdCount)));
                positions.add(k, 0);
            }
        }
        // The ad inserted at k = 0 is always removed here, so the list never starts with an ad.
        // The matching positions entry is dropped too, which keeps the two lists aligned.
        displayItems.remove(0);
        positions.remove(0);
    }

    // creates the local directory if it is missing
    private void ensureDirectory() {
        // The result of mkdirs is not checked, so a failure to create the folder goes unnoticed at
        // this point.
        if (!AppConfig.appFolder.exists()) {
            AppConfig.appFolder.mkdirs();
        }
    }

    /**
     * Used when no native ads are loaded. It shows the combined list on the main RecyclerView with
     * no ad rows, reusing the one-column layout manager that onCreate set.
     */
    private void setupSearchAdapter() {
        searchAdapter = new SearchAdapter();
        categoryRecyclerView.setAdapter(searchAdapter);
    }

    // setting header name and back listener
    private void setupHeader() {
        // Both the header's back arrow and the system back button go through onBackPressed. That
        // way they leave search mode the same way.
        ImageView back = findViewById(R.id.header_back);
        TextView text = findViewById(R.id.header_text);
        text.setText("Photo Frame Categories");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Puts an adaptive anchored banner into add_bannerlayout. onCreate calls this only when a
     * network is available.
     */
    public void loadBannerAd() {
        FrameLayout adContainerView = findViewById(R.id.add_bannerlayout);

        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainerView.addView(adView);

        // Create an ad request.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();

        // Get the ad size with screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The adaptive size takes its width in density-independent pixels. Example: 1080 px at
        // density 3.0 gives 360.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        // Start loading the banner ad in the background.
        adView.loadAd(adRequest);
    }

    // parse the local json file
    public void loadCategories(String label) {
        // Any failure is printed and swallowed. categories is emptied first, so a missing label
        // leaves it empty. A bad entry keeps only the entries parsed before it.
        try {
            categories = new ArrayList<>();

            File file = new File(AppConfig.jsonFilePath);

            StringBuilder text = new StringBuilder();

            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();

            String result = text.toString();
            categoryJson = new JSONObject(result);

            // Throws JSONException when the label is missing, which leaves no online categories.
            JSONArray arr = categoryJson.getJSONArray(label);

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                // Each entry must have string fields "id", "name" and "url"; getString throws when
                // one is absent.
                String cat_id = obj.getString("id");
                String cat_name = obj.getString("name");
                String cat_url = obj.getString("url");

                CategoryModel cat = new CategoryModel();
                cat.setId(cat_id);
                cat.setUrl(cat_url);
                cat.setName(cat_name);
                categories.add(cat);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // check if network available
    public boolean isNetworkAvailable() {
        // Also returns true while a connection is still being set up, not only once it is
        // connected.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // load categories recycler view
    public void setupCategoryList() {
        // Must run after loadCategories, because both the list size and the branch depend on what
        // categories holds by then.
        displayItems.clear();
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setVisibility(View.VISIBLE);
        // From here on nativeAdCount holds the number of preloaded native ads, and
        // buildDisplayItems picks ads from that range.
        nativeAdCount = SplashActivity.nativeAds.size();

        // check for ads availability
        if (nativeAdCount > 0) {
            // Builds the combined count: online categories plus built-in ones. displayItems then
            // interleaves ads into indexes 0 to size - 1.
            int size = categories.size() + AppConfig.categoryNames.length;
            buildDisplayItems(size);
            categoryAdapter = new CategoryAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            // With one column, both view types take the full row. getItemViewType returns only 0
            // or 1, so the default case is never reached.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (categoryAdapter.getItemViewType(position)) {

                        case 0:
                            return 1;
                        case 1:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });
            categoryRecyclerView.setLayoutManager(gridLayoutManager);
            categoryRecyclerView.setAdapter(categoryAdapter);
        } else {
            // Without ads, the main list falls back to the plain adapter, and buildDisplayItems is
            // never called.
            setupSearchAdapter();
        }
    }

    // method to hide keyboard
    public void hideKeyboard() {
        // Uses the search box's window token, so this works only once searchEditText is attached.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    // method to show keyboard
    public void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling forces the keyboard open when it is hidden. It runs right after the search box
        // has asked for focus.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // override the back pressed action
    @Override
    public void onBackPressed() {
        // A hidden main header means search mode is active. In that case back restores the normal
        // header and list instead of finishing the activity.
        if (headerLayout.getVisibility() == View.GONE) {
            searchHeaderLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            searchRecyclerView.setVisibility(View.GONE);
            categoryRecyclerView.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
            hideKeyboard();
            // Clearing the text fires onTextChanged with an empty query, which refills the search
            // list with every item.
            searchEditText.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots of this window and hides its content on screens that are
        // not secure.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_categories);
        displayMetrics = getResources().getDisplayMetrics();
        noResultText = findViewById(R.id.no_result);
        intent = getIntent();

        headerLayout = findViewById(R.id.header);
        setupHeader();
        searchHeaderLayout = findViewById(R.id.header_search);
        searchBackButton = findViewById(R.id.header_back_search);
        clearSearchButton = findViewById(R.id.clear_search);
        searchEditText = findViewById(R.id.searchview_et);
        searchBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap on an empty box leaves search mode; otherwise the tap only clears
                // the query.
                if (searchEditText.getText().toString().isEmpty()) {
                    onBackPressed();
                } else {
                    searchEditText.setText("");
                }

            }
        });
        searchButton = findViewById(R.id.search);
        categoryRecyclerView = findViewById(R.id.recyclerView);
        searchRecyclerView = findViewById(R.id.recyclerView_search);
        // Gives the main list a one-column grid up front. setupCategoryList replaces it in the ad
        // branch and keeps it in the plain branch.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        ensureDirectory();

        // With no JSON file, categories stays an empty list, and only built-in categories are
        // shown.
        File catFile = new File(AppConfig.jsonFilePath);
        if (catFile.exists()) {
            loadCategories(onlineCategoryName);
        }
        setupCategoryList();

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching views happens only on entering search mode. A tap while already
                // searching skips to rebuilding the lists below.
                if (searchHeaderLayout.getVisibility() == View.GONE) {
                    headerLayout.setVisibility(View.GONE);
                    searchHeaderLayout.setVisibility(View.VISIBLE);
                    searchEditText.requestFocus();
                    categoryRecyclerView.setVisibility(View.GONE);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    showKeyboard();
                }

                // The two lists are filled in the same order. Because of that, an index from
                // filterItems, which works on items, is also valid in allItems.
                items = new ArrayList<>();
                allItems = new ArrayList<>();
                for (int i = 0; i < categories.size(); i++) {
                    items.add(new CategoryItem(-1, categories.get(i).getName(), categories.get(i).getUrl()));
                    allItems.add(new CategoryItem(-1, categories.get(i).getName(), categories.get(i).getUrl()));
                    // Appends to whatever positionMap already holds, and does not clear it first.
                    // Online entries take index i; built-in entries are shifted by
                    // categories.size().
                    positionMap.add(i);
                }
                for (int i = 0; i < AppConfig.categoryNames.length; i++) {
                    items.add(new CategoryItem(AppConfig.categoryImages[i], AppConfig.categoryNames[i], null));
                    allItems.add(new CategoryItem(AppConfig.categoryImages[i], AppConfig.categoryNames[i], null));
                    positionMap.add(categories.size() + i);
                }
                // A new adapter is made on every tap, but the touch listener is added only once.
                // The listener reads positionMap and allItems when a tap happens, so it always
                // uses the latest lists. Adding it again would stack listeners, and each one would
                // start the activity.
                boolean firstOpening = categorySearchAdapter == null;
                categorySearchAdapter = new CategorySearchAdapter(items, Categories_Activity.this);
                searchRecyclerView.setLayoutManager(new GridLayoutManager(Categories_Activity.this, 1));
                searchRecyclerView.setAdapter(categorySearchAdapter);
                if (firstOpening) searchRecyclerView.addOnItemTouchListener(
                        new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                try {
                                    // Turns the tapped row of the filtered list into an index in
                                    // allItems. A bad index ends in the catch, and nothing is
                                    // opened.
                                    int pos = positionMap.get(position);
                                    Intent i = new Intent(Categories_Activity.this, BackGroundSelection.class);
                                    i.putExtra("type", allItems.get(pos).name);
                                    i.putExtra("from", "category");
                                    startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                );
            }
        });

        RelativeLayout ad_view = findViewById(R.id.ad_lay);
        // When there is no network, the banner container is hidden and no ad request is made.
        if (isNetworkAvailable()) {
            loadBannerAd();
        } else {
            ad_view.setVisibility(View.GONE);
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // Always filters the full items list, not the last result, so deleting
                    // characters widens the matches again. Exceptions, such as items still being
                    // null, are printed and leave the list unchanged.
                    List<CategoryItem> filteredList = filterItems(items, charSequence.toString());
                    categorySearchAdapter.updateList(filteredList);
                    // An empty result shows the "no result" text in place of an empty list.
                    if (categorySearchAdapter.getItemCount() == 0) {
                        noResultText.setVisibility(View.VISIBLE);
                    } else {
                        noResultText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Shows displayItems with two view types: 0 for category rows and 1 for native ad rows. A
     * category row finds its combined-list index through positions, at the same row number.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // populate native ad view
        private void populateAdView(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            // Each listener makes a child ImageView keep its aspect ratio. The second
            // setOnHierarchyChangeListener call replaces the first, because a view holds only one
            // such listener.
            MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

            mediaView.setOnHierarchyChangeListener(
                    new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            if (child instanceof ImageView) {
                                ImageView imageView = (ImageView) child;
                                imageView.setAdjustViewBounds(true);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {
                        }
                    });

            adView.setMediaView(mediaView);
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageView = (ImageView) child;
                        imageView.setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();

            // Optional parts of the ad that are missing are made INVISIBLE, not GONE, so the
            // layout keeps their space.
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(nativeAd);
        }

        @Override
        public int getItemCount() {
            // Counts both category and ad rows.
            return displayItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Any type other than 1 is treated as a category. That matches getItemViewType, which
            // returns only 0 or 1.
            int viewType = getItemViewType(position);
            if (viewType != 1) {
                // Reads the combined-list index from positions, because the row number counts the
                // ad rows too.
                final int index = (Integer) positions.get(position);
                final CategoryHolder cat_holder = (CategoryHolder) holder;
                try {
                    // Online categories load their image from the URL through Glide. Built-in ones
                    // load the AppConfig image at the same index as their name.
                    if (index < categories.size()) {
                        final CategoryModel s = categories.get(index);
                        com.bumptech.glide.Glide.with(getApplicationContext()).load(s.getUrl()).placeholder(R.drawable.placeholder2).into(cat_holder.imageView);
                        cat_holder.imageView.setContentDescription(s.getName() + " Photo Frames Category");
                        cat_holder.titleView.setText(s.getName());
                    } else {
                        // Example: with 3 online categories, index 5 gives built-in entry 2.
                        int pos = index - categories.size();
                        com.bumptech.glide.Glide.with(getApplicationContext()).load(AppConfig.categoryImages[pos]).placeholder(R.drawable.placeholder2).into(cat_holder.imageView);
                        cat_holder.imageView.setContentDescription(AppConfig.categoryNames[pos] + " Photo Frames Category");
                        cat_holder.titleView.setText(AppConfig.categoryNames[pos]);
                    }

                    // The click check repeats the bind branch, using the index captured at bind
                    // time, and passes the category name as "type".
                    cat_holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (index < categories.size()) {
                                    final CategoryModel s = categories.get(index);
                                    Intent intent = new Intent(Categories_Activity.this, BackGroundSelection.class);
                                    intent.putExtra("type", s.getName());
                                    intent.putExtra("from", "category");
                                    startActivity(intent);
                                } else {
                                    int pos = index - categories.size();
                                    Intent intent = new Intent(Categories_Activity.this, BackGroundSelection.class);
                                    intent.putExtra("type", AppConfig.categoryNames[pos]);
                                    intent.putExtra("from", "category");
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd = (com.google.android.gms.ads.formats.UnifiedNativeAd) displayItems.get(position);
                populateAdView(nativeAd, ((AdViewHolder) holder).getAdView());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type gets its own layout, and this check must agree with getItemViewType.
            if (viewType != 1) {
                View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item3, parent, false);
                return new CategoryHolder(categoryView);
            } else {
                View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.ad_unified,
                                parent, false);
                return new AdViewHolder(unifiedNativeLayoutView);
            }
        }

        /**
         * Loads the font from assets each time a holder is created.
         */
        public class CategoryHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final TextView titleView;

            CategoryHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                titleView = itemView.findViewById(R.id.cat_text);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f1.ttf");
                titleView.setTypeface(font);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only ad objects count as ads; the Integer entries are categories.
            if (displayItems.get(position) instanceof com.google.android.gms.ads.formats.UnifiedNativeAd) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Shows the combined list with no ads, so the row number is the combined-list index itself. It
     * is used only when no native ads were loaded.
     */
    public class SearchAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        public SearchAdapter() {
        }

        /**
         * Inflates with no parent, so the layout parameters from the row's XML root are not
         * applied.
         */
        public SearchHolder createCategoryHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.recycler_item3, null);
            return new SearchHolder(view);
        }

        /**
         * Online categories come first. Rows from categories.size() onward are built-in, offset
         * into the AppConfig arrays, as in CategoryAdapter.
         */
        public void bindHolder(final SearchHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {
                if (position < categories.size()) {
                    final CategoryModel s = categories.get(position);
                    com.bumptech.glide.Glide.with(getApplicationContext()).load(s.getUrl()).placeholder(R.drawable.placeholder2).into(holder.imageView);
                    holder.imageView.setContentDescription(s.getName() + " Photo Frames Category");
                    holder.titleView.setText(s.getName());
                } else {
                    int pos = position - categories.size();
                    com.bumptech.glide.Glide.with(getApplicationContext()).load(AppConfig.categoryImages[pos]).placeholder(R.drawable.placeholder2).into(holder.imageView);
                    holder.imageView.setContentDescription(AppConfig.categoryNames[pos] + " Photo Frames Category");
                    holder.titleView.setText(AppConfig.categoryNames[pos]);
                }

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (position < categories.size()) {
                                final CategoryModel s = categories.get(position);
                                Intent intent = new Intent(Categories_Activity.this, BackGroundSelection.class);
                                intent.putExtra("type", s.getName());
                                intent.putExtra("from", "category");
                                startActivity(intent);
                            } else {
                                int pos = position - categories.size();
                                Intent intent = new Intent(Categories_Activity.this, BackGroundSelection.class);
                                intent.putExtra("type", AppConfig.categoryNames[pos]);
                                intent.putExtra("from", "category");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Matches the size that setupCategoryList passes to buildDisplayItems.
            return categories.size() + AppConfig.categoryNames.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            bindHolder((SearchHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCategoryHolder(parent, viewType);
        }

        /**
         * Has the same view lookups and font setup as CategoryHolder, on the same row layout.
         */
        class SearchHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;
            private final TextView titleView;

            SearchHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                titleView = view.findViewById(R.id.cat_text);
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f1.ttf");
                titleView.setTypeface(font);
            }
        }
    }
}
