package com.ck.sdk.interfaces;

/** Stand-in for the CK channel SDK's listener: the answers to CKSDK.init and CKPay.pay. */
public interface SDKListener {
	void onInitResult(int code);

	void onPayResult(int code);
}
