/*
 * Checks that the app's manifest registers WatchWidget as the receiver of widget updates, with
 * R.xml.watch_widget_info as its provider metadata. It then creates a widget through the
 * AppWidgetManager shadow and clicks the widget's image, which must start MainActivity.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;

/** The home-screen widget is registered and its tap opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WatchWidgetTest {

    @Test
    public void theRegisteredWidgetsTapOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        // The query is limited to this package, and get(0) takes the first receiver found for
        // widget updates.
        ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA).get(0).activityInfo;
        assertEquals(WatchWidget.class.getName(), receiver.name);
        assertEquals(R.xml.watch_widget_info, receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget runs the provider for a new widget with R.layout.widget, so its views carry
        // the click action the provider set.
        int id = widgets.createWidget(WatchWidget.class, R.layout.widget);
        widgets.getViewFor(id).findViewById(R.id.image).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
