package com.ck.sdk;

import android.app.Activity;
import android.util.Log;

import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.SDKListener;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the CK channel SDK (sign-in, billing and ads are not rebuilt). init reads the SDK
 * params from the app's assets file ck_sdk.properties when there is one.
 */
public class CKSDK {
	public static final int INIT_SUCCESS = 0;
	public static final int INIT_FAIL = 1;

	private static final CKSDK s_instance = new CKSDK();

	private SDKListener m_listener = null;
	private SDKParams m_params = null;

	public static CKSDK getInstance() {
		return s_instance;
	}

	public void setSDKListener(SDKListener listener) {
		m_listener = listener;
	}

	public SDKListener getSDKListener() {
		return m_listener;
	}

	public SDKParams getSDKParams() {
		return m_params;
	}

	public void init(Activity activity) {
		m_params = null;
		try (InputStream in = activity.getAssets().open("ck_sdk.properties")) {
			Properties properties = new Properties();
			properties.load(in);
			m_params = new SDKParams(properties);
		} catch (Exception e) {
			Log.w("CKSDK", "no ck_sdk.properties: " + e);
		}
		if (m_listener != null) {
			m_listener.onInitResult(m_params != null ? INIT_SUCCESS : INIT_FAIL);
		}
	}

	/** This channel has no exit screen of its own, so the game asks the player. */
	public void exitGame(ExitIAPListener listener) {
		listener.showExit();
	}

	public void moreGame() {
		Log.i("CKSDK", "moreGame");
	}

	public void release() {
		Log.i("CKSDK", "release");
	}
}
