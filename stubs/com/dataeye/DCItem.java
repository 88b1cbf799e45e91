package com.dataeye;

/** Replacement for DataEye's item calls: each queues an event in DCAgent. */
public class DCItem {
	public static void buy(String itemID, String itemName, int count, int price, String currency, String reason) {
		DCAgent.track("itemBuy", itemID, itemName, count, price, currency, reason);
	}

	public static void get(String itemID, String itemName, int count, String reason) {
		DCAgent.track("itemGet", itemID, itemName, count, reason);
	}

	public static void getInLevel(String itemID, String itemName, int count, String reason, String level) {
		DCAgent.track("itemGetInLevel", itemID, itemName, count, reason, level);
	}

	public static void consume(String itemID, String itemName, int count, String reason) {
		DCAgent.track("itemConsume", itemID, itemName, count, reason);
	}

	public static void consumeInLevel(String itemID, String itemName, int count, String reason, String level) {
		DCAgent.track("itemConsumeInLevel", itemID, itemName, count, reason, level);
	}
}
