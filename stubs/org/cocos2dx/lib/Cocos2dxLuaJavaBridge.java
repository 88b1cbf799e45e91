package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's Lua bridge: there is no Lua VM here, so each call that
 * would reach the game's scripts is written to the Android log.
 */
public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLua", luaFunctionName + "(" + value + ")");
		return 0;
	}
}
