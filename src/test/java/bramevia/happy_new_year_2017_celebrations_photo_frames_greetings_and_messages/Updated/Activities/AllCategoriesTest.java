/*
 * Tests the categories tab of MainActivity. Setup copies the data file in place, resets the static
 * splash, ad and AllCategories fields, builds MainActivity, moves its pager to page 1 and keeps
 * the categories list. The names() and card() helpers read cards through their view holders, so
 * they work only for positions the list has laid out. The tests cover the data file's four
 * categories, a search that ignores case, the no-match message, and an ad shown between a tap and
 * the category it opens; resetAds puts the ad statics back after each test.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Background;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.FramesServer;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Openads;
import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.R;

import com.google.android.gms.ads.MobileAds;

/** The categories tab of MainActivity (AllCategories and its adapter), after a finished splash. */
@RunWith(RobolectricTestRunner.class)
public class AllCategoriesTest {

    private Activity main;
    private RecyclerView cards;

    @Before
    public void categoriesTab() throws Exception {
        FramesServer.finishSplash(RuntimeEnvironment.getApplication());
        // These statics outlive the activity, so each test starts with no interstitial, a zero ad
        // count, timeCompleted false and ISOPEN false whatever an earlier test left.
        SplashActivity.interstitial = null;
        SplashActivity.adCount = 0;
        SplashActivity.timeCompleted = false;
        AllCategories.ISOPEN = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        // The idle lets the pager switch pages and the categories list bind its cards before the
        // list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        cards = main.findViewById(R.id.categories_recycler);
    }

    @After
    public void resetAds() {
        MobileAds.fillForTests = false;
        SplashActivity.interstitial = null;
        SplashActivity.adCount = 0;
        Openads.isShowingAd = false;
    }

    private List<String> names() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            names.add(((TextView) card(i).findViewById(R.id.category_name)).getText().toString());
        }
        return names;
    }

    private View card(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // this line then throws a NullPointerException.
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    private void search(String text) {
        // The same button toggles the search: a second click, as in the first test, closes it and
        // brings back all four cards.
        main.findViewById(R.id.search_button).performClick();
        ((EditText) main.findViewById(R.id.editText)).setText(text);
    }

    @Test
    public void cardsShowTheDataFileCategoriesTheSearchNarrowsThemAndATapOpensTheCategory() throws Exception {
        try (FramesServer server = FramesServer.start()) {
            assertEquals(List.of("Party", "Fireworks", "Winter", "Greetings"), names());
            ImageView icon = card(2).findViewById(R.id.icons);
            // Waits until the third card's icon has been loaded and set.
            Background.waitFor(() -> icon.getDrawable() != null);

            // Mixed case "wIN" still matches "Winter", so the search ignores case.
            search("wIN");
            assertEquals(List.of("Winter"), names());
            main.findViewById(R.id.search_button).performClick();
            assertEquals(4, names().size());

            // Once the search is closed, position 2 is Winter again, and a tap on it opens
            // CategoryOpened with the card's name as the "name" extra.
            card(2).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(CategoryOpened.class.getName(), opened.getComponent().getClassName());
            assertEquals("Winter", opened.getStringExtra("name"));
        }
    }

    @Test
    public void aSearchMatchingNoCategorySaysSo() {
        search("zzz");
        assertTrue(names().isEmpty());
        TextView noItems = main.findViewById(R.id.no_items);
        assertEquals(View.VISIBLE, noItems.getVisibility());
        // The message repeats the typed text inside quotes.
        assertEquals("Your Search for 'zzz' did not match any Category", noItems.getText().toString());
    }

    @Test
    public void withAnAdLoadedATapOpensTheCategoryOnlyOnceTheAdIsClosed() {
        // With fillForTests on, ad loads succeed, so the first tap can leave an interstitial ready
        // for the second.
        MobileAds.fillForTests = true;
        CountDownTimer splashTimer = SplashActivity.mCountDownTimer;
        // A 60 s timer whose callbacks do nothing takes the splash timer's place for this test;
        // the finally block cancels it and restores the old timer.
        SplashActivity.mCountDownTimer = new CountDownTimer(60_000, 60_000) {
            public void onTick(long left) {
            }

            public void onFinish() {
            }
        };
        try {
            // With no ad loaded yet, the first tap opens the category at once; idling then lets an
            // interstitial load.
            card(0).performClick();
            assertNotNull(shadowOf(main).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(SplashActivity.interstitial);

            // With an ad loaded, the tap shows the ad and starts nothing. Idling ends the ad, and
            // only then is Party opened; adCount becomes 1 and isShowingAd is false again.
            card(0).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
            assertTrue(Openads.isShowingAd);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Party", shadowOf(main).getNextStartedActivity().getStringExtra("name"));
            assertEquals(1, SplashActivity.adCount);
            assertFalse(Openads.isShowingAd);
        } finally {
            SplashActivity.mCountDownTimer.cancel();
            SplashActivity.mCountDownTimer = splashTimer;
        }
    }
}
