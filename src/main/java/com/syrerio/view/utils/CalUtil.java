/*
 * Builds an ACTION_INSERT intent on the calendar events URI and starts it from the given activity.
 * The intent carries begin and end times in epoch milliseconds, the title, description and
 * location, and busy availability. The user confirms and saves the event in the calendar app;
 * nothing is written from here. All the work happens in the constructor.
 */
package com.syrerio.view.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.Toast;

/**
 * Adds an event to the device calendar: creating it opens the calendar app's "new event" screen
 * filled in with the given details.
 */
public class CalUtil {

    public CalUtil(Activity activity, String title, String description, String location,
                   long beginTimeMillis, long endTimeMillis) {
        // With a null activity there is nothing to launch from, so the constructor returns
        // silently.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTimeMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeMillis)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the insert intent, a short toast is shown instead of
            // letting the exception end the app.
            Toast.makeText(activity, "No calendar app found", Toast.LENGTH_SHORT).show();
        }
    }
}
