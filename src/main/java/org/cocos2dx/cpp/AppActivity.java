/*
 * Hosts the cocos2d-x game on Android. onCreate builds the app helper first and then the analytics
 * helper, because the analytics helper takes its channel ID from the app helper; it then sets up
 * the audio singleton. Resume and pause pass each lifecycle step on to analytics and audio. Static
 * methods reach the running activity through s_instance and reach the Lua scripts through the
 * global onJavaCall.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cydabex.zhuzhuxiack.BuildConfig;

import org.cocos2dx.lib.AudioHelper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate. showText and exitApp read it, so they need an activity that has already
	 * been created.
	 */
	public static AppActivity s_instance = null;
	public static boolean isLog = BuildConfig.DEBUG;

	public AppHelper m_appHelper = null;
	private DataLogHelper m_dataLogHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		s_instance = this;

		m_appHelper = new AppHelper();
		m_appHelper.init(this);

		// After AppHelper.init: its channel ID goes to DataEye.
		m_dataLogHelper = new DataLogHelper();
		m_dataLogHelper.init(this);

		// The returned instance is dropped. The call is made for the singleton it sets up, which
		// StartTest checks.
		AudioHelper.getInstance();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_dataLogHelper.onResume(this);
		AudioHelper.onEnterForeground();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		m_dataLogHelper.onPause(this);
		AudioHelper.onEnterBackground();
	}

	public static void logDebug(String debugStr)
	{
		Log.d("AppActivity", debugStr);
	}

	public static void showText(String text)
	{
		Toast.makeText(s_instance, text, Toast.LENGTH_SHORT).show();
	}

	public void hideSystemUI()
	{
		// Immersive sticky hides both system bars. The LAYOUT flags lay the content out as if the
		// bars were hidden, so it doesn't jump when they reappear.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public static void callLua(int type, int value)
	{
		// Lua gets one comma-joined string; for example, type 800 with value 0 arrives as
		// onJavaCall("800,0").
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onJavaCall", type + "," + value);
	}

	public static void callLua(int type)
	{
		callLua(type, 0);
	}

	public static void exitApp()
	{
		// The analytics exit report goes first, while the process is still alive. Finishing and
		// then killing the process ends the app.
		s_instance.m_dataLogHelper.onExitGame();
		s_instance.finish();
		Process.killProcess(Process.myPid());
	}
}
