package com.dataeye;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Replacement for the DataEye analytics SDK, whose server can't be had: every call queues one
 * event with the values it was given, and an upload writes the queue to the Android log (tag
 * DCAgent) and empties it.
 */
public class DCAgent {
	static Context s_context = null;
	private static final List<String> s_queue = new ArrayList<String>();
	private static int s_reportMode = 0;
	private static String s_appId = null;
	private static String s_channel = null;
	private static int s_uploadInterval = 0;
	private static final Handler s_handler = new Handler(Looper.getMainLooper());
	private static final Runnable s_upload = new Runnable() {
		public void run() {
			uploadNow();
			s_handler.postDelayed(this, s_uploadInterval * 1000L);
		}
	};

	static void track(String name, Object... values) {
		synchronized (s_queue) {
			s_queue.add(name + Arrays.toString(values));
		}
	}

	public static void setReportMode(int mode) {
		s_reportMode = mode;
	}

	public static void initConfig(Context context, String appId, String channel) {
		s_context = context.getApplicationContext();
		s_appId = appId;
		s_channel = channel;
		Log.i("DCAgent", "initConfig appId=" + appId + " channel=" + channel + " reportMode=" + s_reportMode);
	}

	public static void setUploadInterval(int seconds) {
		s_uploadInterval = seconds;
		s_handler.removeCallbacks(s_upload);
		s_handler.postDelayed(s_upload, seconds * 1000L);
	}

	public static void uploadNow() {
		synchronized (s_queue) {
			for (String event : s_queue) {
				Log.i("DCAgent", s_appId + "/" + s_channel + ": " + event);
			}
			s_queue.clear();
		}
	}

	public static void onKillProcessOrExit() {
		track("exit");
		uploadNow();
	}

	public static void onResume(Activity activity) {
		track("sessionBegin");
	}

	public static void onPause(Activity activity) {
		track("sessionEnd");
	}

	public static void reportError(String errname, String errLog) {
		track("error", errname, errLog);
	}

	/** One id per install, made on first use. */
	public static String getUID() {
		SharedPreferences prefs = s_context.getSharedPreferences("DCAgent", Context.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			prefs.edit().putString("uid", uid).apply();
		}
		return uid;
	}
}
