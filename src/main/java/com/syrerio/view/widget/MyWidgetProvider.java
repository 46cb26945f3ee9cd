/*
 * Home-screen widget provider that wires tap areas on the widget layout to broadcasts sent back to
 * itself, and starts UpdateWidgetService when it is not running. Taps on the protein or calories
 * area open LandingScreen at the food diary, and taps on the water area open it at water, each
 * only when a user id is stored. The refresh button sends an update broadcast carrying the widget
 * ids, and onReceive feeds those ids back into onUpdate to rebuild the views and re-attach the
 * click intents.
 */
package com.syrerio.view.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;

/**
 * Implementation of App Widget functionality.
 */

public class MyWidgetProvider extends AppWidgetProvider {

	/**
	 * Custom action strings let onReceive tell the widget's tap broadcasts apart; the protein tag
	 * is shared by the protein and calories areas.
	 */
	private final String ProteinCircleClick = "OnClickTag1";
	private final String WaterCircleClick = "OnClickTag2";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {

		// Each widget id gets its own RemoteViews, but every click intent carries the full id
		// array.
		for (int i = 0; i < appWidgetIds.length; ++i) {
			// Each widget is handled in its own try, so an exception for one id is printed and the
			// loop continues with the next.
			try {
				// Get the layout for the App Widget and attach an on-click
				// listener to the button
				RemoteViews views = new RemoteViews(context.getPackageName(),
						R.layout.widget_layout);
				views.setOnClickPendingIntent(R.id.refreshWidget,
						getPendingSelfIntent(context, AppWidgetManager.ACTION_APPWIDGET_UPDATE, appWidgetIds));

				views.setOnClickPendingIntent(R.id.layoutProtein, getPendingSelfIntent(context, ProteinCircleClick, appWidgetIds));
				views.setOnClickPendingIntent(R.id.layoutCalories, getPendingSelfIntent(context, ProteinCircleClick, appWidgetIds));
				views.setOnClickPendingIntent(R.id.layoutWater, getPendingSelfIntent(context, WaterCircleClick, appWidgetIds));

				// The service is started only when it is not already running, and it is given just
				// the current widget id.
				boolean checkIsServiceRunning = AppUtility.isServiceRunning(context, UpdateWidgetService.class);
				if (!checkIsServiceRunning) {
					Intent intent = new Intent(context, UpdateWidgetService.class);
					intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
					intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetIds[i]});
					context.startService(intent);
				}

				// Tell the AppWidgetManager to perform an update on the current
				// app widget
				if (appWidgetManager != null) {
					appWidgetManager.updateAppWidget(appWidgetIds[i], views);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a broadcast addressed to this same provider class with the given action; only the
	 * update action gets the widget id array attached.
	 */
	protected PendingIntent getPendingSelfIntent(Context context, String action, int[] appWidgetIds) {
		Intent intent = new Intent(context, getClass());
		if (action.equalsIgnoreCase(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		}
		intent.setAction(action);
		// Request code 0 is used for every action. The intents differ by action, so they remain
		// distinct PendingIntents, and FLAG_UPDATE_CURRENT replaces the extras of an existing one
		// that has the same action.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}

		// The stored user id gates the taps: TextUtils.isEmpty is true for both null and empty,
		// and in either case a tap does nothing.
		String userID = PreferenceUtils.getUserID(context);
		if (ProteinCircleClick.equals(intent.getAction())) {
			if (!TextUtils.isEmpty(userID)) {
				Intent in = new Intent(context, LandingScreen.class);
				// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
				// context, not from an activity.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.putExtra("go in food diary", true);
				context.startActivity(in);
			}
		} else if (WaterCircleClick.equals(intent.getAction())) {
			if (!TextUtils.isEmpty(userID)) {
				Intent in = new Intent(context, LandingScreen.class);
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.putExtra("go in water", true);
				context.startActivity(in);
			}
		} else if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				|| intent.getAction().equalsIgnoreCase(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			// Since super.onReceive is not called, the system's own update broadcast also arrives
			// here, and onUpdate runs only through this branch; other widget broadcasts are
			// ignored.
			int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			// re-registers for click listener
			if (appWidgetIds != null) {
				// Calling onUpdate again rebuilds the views and re-attaches the pending intents; a
				// null id array leaves the widget unchanged.
				this.onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
			}
		}
	}
}
