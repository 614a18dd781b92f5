/*
 * Home-screen widget provider that, on each update, makes a tap on the widget's image open
 * MainActivity. One RemoteViews is built and pushed to all the widget ids passed in, so every
 * instance gets the same layout and click target.
 */
package bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import bramevia.happy_new_year_2017_celebrations_photo_frames_greetings_and_messages.Updated.Activities.MainActivity;

public class WatchWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                R.layout.widget);

        Intent i = new Intent(context, MainActivity.class);
        PendingIntent pending = PendingIntent.getActivity(context, 0, i, 0);
        updateViews.setOnClickPendingIntent(R.id.image, pending);

        // Applies the same views to each given id in a single call.
        appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
    }

}
