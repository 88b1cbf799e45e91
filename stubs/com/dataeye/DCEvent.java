package com.dataeye;

/** Replacement for DataEye's custom events: each queues an event in DCAgent. */
public class DCEvent {
	public static void onEvent(String eventID) {
		DCAgent.track("event", eventID);
	}

	public static void onEvent(String eventID, String label) {
		DCAgent.track("event", eventID, label);
	}
}
