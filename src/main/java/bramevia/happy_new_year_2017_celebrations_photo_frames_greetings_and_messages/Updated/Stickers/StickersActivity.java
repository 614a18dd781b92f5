/*
 * Shows sticker categories as swipeable tabs. onCreate finds the tab bar and pager, then
 * loadStickers reads the JSON file at AppConfig.jsonFilePath, collects the name of each entry
 * under "Stickers" into the static tabNames, and calls setupTabs. setupTabs gives the pager one
 * StickerFragment per name and replaces each tab's view with an inflated TextView: bold serif for
 * the selected tab, plain for the others. The selection listener swaps these views as the user
 * moves between tabs.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Stickers;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.AppConfig;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickersActivity extends AppCompatActivity {


    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Static list of tab titles, replaced on each loadStickers() call; index i is the title of
     * page i.
     */
    public static ArrayList<String> tabNames;
    private JSONObject jsonRoot;
    /**
     * Scratch references, each reassigned to a freshly inflated view every time it is used.
     */
    private TextView selectedTabView, unselectedTabView, tabView;


    /**
     * Sets the title to "Stickers" and makes the header's back arrow act like the system back
     * button.
     */
    private void setupHeader() {
        ImageView back = (ImageView) findViewById(R.id.header_back);
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        TextView headerText = (TextView) findViewById(R.id.header_text);
        headerText.setText("Stickers");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each fragment receives its index and its type name, from which it reads "<name> Stickers".
     * Tab order matches the order of names in the JSON array.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        for (int i = 0; i < tabNames.size(); i++) {
            StickerFragment fragment = StickerFragment.newInstance(i, tabNames.get(i));
            adapter.addFragment(fragment, tabNames.get(i));
        }
        viewPager.setAdapter(adapter);
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        // The indicator height is given in pixels and drawn in white.
        tabLayout.setSelectedTabIndicatorHeight(10);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        // The tabs come from the pager's adapter, so the custom-view loop below runs only after
        // this call has set the adapter.
        setupViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Tab 0 gets the bold serif style at the start because it is the page selected above. The
        // listener below keeps the styles in step after that.
        for (int i = 0; i < tabNames.size(); i++) {
            if (i == 0) {
                tabView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                tabView.setText(tabNames.get(0));
                tabView.setTextColor(Color.parseColor("#ffffff"));
                tabView.setTextSize(15);
                tabView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
            } else {
                tabView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                tabView.setText(tabNames.get(i));
                tabView.setTextColor(Color.parseColor("#ffffff"));
                tabView.setTextSize(15);
            }
            // Clearing first drops any earlier custom view before the new TextView is set.
            tabLayout.getTabAt(i).setCustomView(null);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        // Extending ViewPagerOnTabSelectedListener keeps its page switching, through the super
        // calls, while adding the restyling.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                // The loop stops at the index equal to the tab's position and gives that tab a new
                // bold serif TextView with its title.
                int pos = tab.getPosition();
                selectedTabView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                for (int n = 0; n <= tabNames.size(); n++) {
                    if (pos == n) {
                        selectedTabView.setText(tabNames.get(n));
                        selectedTabView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
                        selectedTabView.setTextSize(15);
                        selectedTabView.setTextColor(Color.parseColor("#ffffff"));
                        tabLayout.getTabAt(n).setCustomView(null);
                        tabLayout.getTabAt(n).setCustomView(selectedTabView);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                // The tab being left gets a new plain TextView, which drops the bold serif style.
                int pos = tab.getPosition();
                unselectedTabView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tabtext, null);
                for (int j = 0; j <= tabNames.size(); j++) {
                    if (pos == j) {
                        unselectedTabView.setText(tabNames.get(j));
                        unselectedTabView.setTextSize(15);
                        unselectedTabView.setTextColor(Color.parseColor("#ffffff"));
                        tabLayout.getTabAt(j).setCustomView(null);
                        tabLayout.getTabAt(j).setCustomView(unselectedTabView);
                        break;
                    }
                }
            }
        });
    }


    /**
     * Reads the file line by line, restoring the newlines, and parses it as one JSON object. Every
     * element of the array under key stickerTypesKey must be an object with a string "name". A
     * JSONException on any element stops before setupTabs, so no tabs are built.
     */
    public void loadStickers(String stickerTypesKey) {
        File file = new File(AppConfig.jsonFilePath);
        // The text stays empty, or partial, if the file cannot be opened or read, because the
        // IOException is swallowed. Empty text then fails the JSON parse below.
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                // JSON treats the restored newlines as whitespace, so they do not change the
                // parse.
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }

        String jsonString = text.toString();
        try {
            jsonRoot = new JSONObject(jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or unreadable file leaves no root to read the tabs from.
            Toast.makeText(this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // A missing key also throws here, so a file without this array shows no tabs and no
            // toast.
            JSONArray stickerTypes = jsonRoot.getJSONArray(stickerTypesKey);
            // A new list replaces the old one, so titles never carry over from an earlier load.
            tabNames = new ArrayList<>();
            for (int i = 0; i < stickerTypes.length(); i++) {
                JSONObject stickerType = stickerTypes.getJSONObject(i);
                String tabName = stickerType.getString("name");
                tabNames.add(tabName);
            }
            setupTabs();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.sticker_activity);
        setupHeader();
        // The tab bar and pager must be found before loadStickers(), because setupTabs() uses
        // both.
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        loadStickers("Stickers");
    }

    /**
     * Keeps pages and titles in two parallel lists, where entry i of each belongs to page i.
     * addFragment appends to both together, so the lists stay the same length.
     */
    public class FragmentTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<String> fragmentTitles = new ArrayList<>();

        FragmentTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, which addFragment keeps equal in size
            // to the title list.
            return fragments.size();
        }

        /**
         * Returns the fragment created in advance in setupViewPager instead of building a new one.
         */
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }
}
