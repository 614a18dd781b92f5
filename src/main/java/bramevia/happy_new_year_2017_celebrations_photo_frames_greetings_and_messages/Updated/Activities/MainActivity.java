package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Fragments.CreationsFragment;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Fragments.StartPageFragment;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.exit_adds.ExitAddsActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * The home screen: three tabs, trending frames (StartPageFragment), categories (AllCategories) and
 * saved images (CreationsFragment). Back opens the exit screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The frames data file (JSON) that the tabs, CategoryOpened, the sticker pages and the editor
     * read. SplashActivity fetches it and sets this path.
     */
    public static String allFramesTextFilePath;

    ViewPager viewPager;
    /**
     * The fragment shown on each tab, as the pager made or restored it.
     */
    final Fragment[] tabs = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened from the widget, the splash has not run in this process.
        if (allFramesTextFilePath == null) {
            SplashActivity.setStoragePaths(this);
        }
        setContentView(R.layout.activity_main);

        final String[] titles = {getString(R.string.tab_home), getString(R.string.tab_categories),
                getString(R.string.tab_creations)};
        viewPager = findViewById(R.id.main_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return StartPageFragment.newInstance();
                } else if (position == 1) {
                    return AllCategories.newInstance();
                }
                return CreationsFragment.newInstance();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                tabs[position] = (Fragment) super.instantiateItem(container, position);
                return tabs[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // All three pages are made at once, so each one is there when its tab is selected.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTab(position);
            }
        });
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // A pager restored on a tab (after rotation) calls no onPageSelected once its pages exist.
        if (savedInstanceState != null) {
            viewPager.post(() -> refreshTab(viewPager.getCurrentItem()));
        }
    }

    /**
     * Has the tab reload what it shows: the categories stop their shimmer and get their
     * backgrounds, the home page re-reads the data file, the creations list the saved images again.
     */
    void refreshTab(int position) {
        Fragment tab = tabs[position];
        if (tab instanceof StartPageFragment) {
            ((StartPageFragment) tab).change();
        } else if (tab instanceof AllCategories) {
            ((AllCategories) tab).change();
        } else if (tab instanceof CreationsFragment) {
            ((CreationsFragment) tab).change();
        }
    }

    /**
     * Back from another screen (for example after the editor saved an image).
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshTab(viewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitAddsActivity.class));
    }
}
