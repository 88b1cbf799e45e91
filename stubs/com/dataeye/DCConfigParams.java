package com.dataeye;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Replacement for DataEye's online parameters: update fetches them in the background from the
 * app's assets file dc_config_params.properties, standing in for DataEye's server, then calls the
 * registered listener.
 */
public class DCConfigParams {
	private static Properties s_params = new Properties();
	private static ConfigParamsUpdateListener s_listener = null;

	public static void setConfigParamsUpdateListener(ConfigParamsUpdateListener listener) {
		s_listener = listener;
	}

	public static void update() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try (InputStream in = DCAgent.s_context.getAssets().open("dc_config_params.properties")) {
					Properties params = new Properties();
					params.load(new InputStreamReader(in, StandardCharsets.UTF_8));
					s_params = params;
				} catch (Exception e) {
					Log.w("DCAgent", "config params not fetched: " + e);
					return;
				}
				if (s_listener != null) {
					s_listener.callback();
				}
			}
		});
	}

	public static int getParameterInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(s_params.getProperty(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static String getParameterString(String key, String defaultValue) {
		return s_params.getProperty(key, defaultValue);
	}
}
