package com.dataeye;

/** Replacement for DataEye's coin calls: each queues an event in DCAgent. */
public class DCCoin {
	public static void gain(String level, String reason, int coinType, int num) {
		DCAgent.track("coinGain", level, reason, coinType, num);
	}

	public static void lost(String level, String reason, int coinType, int num) {
		DCAgent.track("coinLost", level, reason, coinType, num);
	}

	public static void gainInLevel(String level, String reason, int coinType, int num, String stageID) {
		DCAgent.track("coinGainInLevel", level, reason, coinType, num, stageID);
	}

	public static void lostInLevel(String level, String reason, int coinType, int num, String stageID) {
		DCAgent.track("coinLostInLevel", level, reason, coinType, num, stageID);
	}

	public static void setCoinNum(int num, String coinType) {
		DCAgent.track("coinNum", num, coinType);
	}
}
