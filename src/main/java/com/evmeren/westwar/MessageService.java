/*
 * Shows scheduled local notifications for a game. The start intent carries a flag and a parcelable
 * list of LocalNotification entries. Each start command builds a new MessageThread that makes one
 * pass: it compares the current hour and minute with each entry, posts at most one notification
 * while the static isHaveSend gate is clear, reopens the gate two hours after an entry's time, and
 * then prunes daily entries. onDestroy clears the thread flag and cancels every notification this
 * app has shown.
 */
package com.evmeren.westwar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;

import com.drarinor.dstemple.R;

import java.util.ArrayList;
import java.util.Calendar;

public class MessageService extends Service {

	public static final String ACTION = "com.evmeren.westwar.MessageService";

	/**
	 * Static, so it is shared by every service instance and thread; while true, no entry can post,
	 * and it is cleared only by the two-hour rule in run.
	 */
	public static boolean isHaveSend = false;
	private ArrayList<LocalNotification> localNotificationList = null;
	private boolean isCanSendNotification = true;
	private MessageThread messageThread = null;// 消息线程
	private Intent messageIntent = null;// 消息Intent
	private PendingIntent messagePendingIntent = null;// 消息PendingIntent
	/**
	 * ID for the next posted notification; it is increased after each notify, so a new message
	 * takes its own slot instead of replacing the last one.
	 */
	private int messageNotificationID = 1000;// 消息通知ID
	private Notification messageNotification = null;// 消息Notification
	private NotificationManager messageNotificatioManager = null;// 消息NotificationManager

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("MessageService", "onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command reads the extras again and starts a fresh thread over the new list.
		setNotification(intent);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("MessageService", "onDestroy");
		stopMessageThread();
	}

	public void setNotification(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// Assumes the intent carries extras; both keys are read from the same bundle.
			isCanSendNotification = bundle.getBoolean("isCanSendNotification");
			localNotificationList = bundle.getParcelableArrayList("LocalNotificationList");			
			messageNotification = new Notification();
			messageNotification.icon = R.drawable.ic_launcher;
			messageNotification.tickerText = "新消息";
			messageNotification.defaults = Notification.DEFAULT_SOUND;
			messageNotificatioManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			messageIntent = new Intent(this, MainActivity.class);
			messagePendingIntent = PendingIntent.getActivity(this, 0,
					messageIntent, 0);
			messageThread = new MessageThread();
			messageThread.isRunning = true;
			messageThread.start();
		}
	}

	// 停止消息线程
	public void stopMessageThread() {
		if (messageThread != null) {
			messageThread.isRunning = false;
			// cancelAll removes all notifications this app has posted, including those the thread
			// posted through the builder.
			messageNotificatioManager.cancelAll();
		}
	}

	public void getNotificationList(int length) {
	}

	public String getServerMessage() {
		Time t = new Time();
		t.setToNow();
		return "";
	}

	/**
	 * A daily entry whose time differs from now gets isSend reset. A daily entry still marked sent
	 * is removed. For example, an 18:30 entry that is posted at 18:30 keeps isSend true in the
	 * same pass and is dropped.
	 */
	public void setIsSendMessage() {
		Time t = new Time();
		t.setToNow();
		ArrayList<LocalNotification> deleteList = new ArrayList<LocalNotification>();
		for (int i = 0; i < localNotificationList.size(); i++) {
			LocalNotification ln = localNotificationList.get(i);
			if((t.hour != ln.hour || t.minute != ln.min) && ln.isDay)
			{
				ln.isSend = false;
			}
			if(ln.isDay && ln.isSend)
			{
				deleteList.add(ln);
			}
		}
		for(int i = 0; i < deleteList.size(); i++)
		{
			// Removing after the scan keeps the indices of the first loop from shifting.
			localNotificationList.remove(deleteList.get(i));
		}
	}

	class MessageThread extends Thread {
		public boolean isRunning = true;

		@Override
		public void run() {
			try {
				// A null or empty list makes the pass do nothing.
				if (localNotificationList != null
						&& localNotificationList.size() != 0) {
					Time t = new Time();
					t.setToNow();
					// Acts only when the calendar reports PM, or before 2:00 when an entry of
					// 22:xx or 23:xx comes to its reset; otherwise in the morning the pass does
					// nothing.
					if (Calendar.getInstance().get(Calendar.AM_PM) != 0 || t.hour < 2) {
						for (int i = 0; i < localNotificationList.size(); i++) {
							LocalNotification ln = localNotificationList.get(i);
							Log.i("MessageService", "run3" + t.hour + ln.hour);
							Log.i("MessageService", "run4" + t.minute + ln.min);

							// Needs an exact minute match plus both flags clear. An entry at 18:30
							// fires only in a pass run during 18:30, and only if nothing else has
							// opened the gate.
							if (t.hour == ln.hour && t.minute == ln.min
									&& !ln.isSend && !isHaveSend) {
								Log.i("MessageService", "run5" + t.minute + ln.min);
								ln.isSend = true;
								isHaveSend = true;

								int icon = R.drawable.ic_launcher;

								NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								Notification.Builder builder = new Notification.Builder(MessageService.this);
								
								Intent backToMain = new Intent(MessageService.this, MainActivity.class);
								
								PendingIntent pendIntent = PendingIntent.getActivity(MessageService.this, 0, backToMain, 0);
								builder.setContentTitle("新消息");
								builder.setContentText(ln.msg);
								builder.setSmallIcon(icon);
								builder.setContentIntent(pendIntent);
								Notification notification = builder.getNotification();
								// FLAG_AUTO_CANCEL removes the notification when the user taps it
								// and opens MainActivity.
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								// Posts through the manager stored by setNotification, so
								// setNotification must have run first.
								messageNotificatioManager.notify(
										messageNotificationID,
										notification);
								if (messageNotificationID + 1 > Integer.MAX_VALUE) {
									messageNotificationID = 1000;
								} else {
									messageNotificationID++;
								}
							}
							// Two hours after an entry's time, e.g. at 20:30 for an entry at
							// 18:30 or at 0:30 for one at 22:30, the shared flag is cleared and
							// every shown notification is removed.
							if (t.hour == (ln.hour+2) % 24 && t.minute == ln.min) {
								isHaveSend = false;
								messageNotificatioManager.cancelAll();
							}
						}
						// Pruning runs after every entry has been checked, so resets and removals
						// see this pass's isSend values.
						setIsSendMessage();
					}
				}
			} catch (Exception e) {
				// Any exception is only printed, and the single pass ends.
				e.printStackTrace();
			}

		}

	}

}
