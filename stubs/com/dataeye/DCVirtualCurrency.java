package com.dataeye;

/** Replacement for DataEye's payment calls: each queues an event in DCAgent. */
public class DCVirtualCurrency {
	public static void paymentSuccess(String accountId, String orderID, double amount, String currency, String payType) {
		DCAgent.track("payment", accountId, orderID, amount, currency, payType);
	}

	public static void paymentSuccessInLevel(String accountId, String orderID, double amount, String currency, String payType, String level) {
		DCAgent.track("paymentInLevel", accountId, orderID, amount, currency, payType, level);
	}
}
