package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;

/**
 * The start example (not a test: run it with {@code mvn -B test -Dtest=StartApp}). It does the
 * host's part: serves stubs/frames-server/ on 127.0.0.1:18080 (the address in
 * R.string.frames_data_url), launches the manifest's launcher activity under Robolectric, lets
 * the splash run out, opens the screen it starts and prints that screen: activity, tabs and the
 * number of items each tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (FramesServer server = FramesServer.start()) {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            System.out.println("Launcher: " + splash.getClass().getName());

            // The splash counts on its own thread and posts to the main looper: run both until it
            // finishes (about 5 s).
            Background.waitFor(splash::isFinishing);
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                throw new IllegalStateException("the splash opened no screen");
            }
            File data = new File(MainActivity.allFramesTextFilePath);
            System.out.println("Frames data file: " + data + (data.isFile() ? " (" + data.length() + " bytes)" : " (not fetched)"));

            FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            System.out.println("Screen: " + screen.getClass().getName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ViewPager pager = screen.findViewById(R.id.main_viewpager);
            System.out.println("Current tab: " + pager.getCurrentItem());
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                Fragment tab = screen.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":" + i);
                System.out.println("Tab " + i + " \"" + pager.getAdapter().getPageTitle(i) + "\" ("
                        + tab.getClass().getSimpleName() + "): " + countItems(tab.getView()) + " items");
            }
        }
    }

    /** Items in the visible lists under view. */
    private static int countItems(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countItems(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
