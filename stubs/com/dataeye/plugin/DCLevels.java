package com.dataeye.plugin;

import com.dataeye.DCEvent;

/** Replacement for DataEye's level calls: each queues an event through DCEvent. */
public class DCLevels {
	public static void begin(String levelId) {
		DCEvent.onEvent("levelBegin", levelId);
	}

	public static void complete(String levelId) {
		DCEvent.onEvent("levelComplete", levelId);
	}

	public static void fail(String levelId, String reason) {
		DCEvent.onEvent("levelFail", levelId + ", " + reason);
	}
}
