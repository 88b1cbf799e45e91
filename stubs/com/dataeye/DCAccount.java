package com.dataeye;

/** Replacement for DataEye's account calls: each queues an event in DCAgent. */
public class DCAccount {
	public static void login(String accountId) {
		DCAgent.track("login", accountId);
	}

	public static void logout() {
		DCAgent.track("logout");
	}

	public static void setLevel(int level) {
		DCAgent.track("setLevel", level);
	}
}
