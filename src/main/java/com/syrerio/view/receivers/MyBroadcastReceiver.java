/*
 * On any broadcast it receives, deletes the notification table through the shared DatabaseHandler,
 * without looking at the intent's action or extras.
 */
package com.syrerio.view.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrerio.view.database.DatabaseHandler;

public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DatabaseHandler mObj = DatabaseHandler.getDataBaseHandler(context);
		mObj.deleteNotificationTable();
	}
}
