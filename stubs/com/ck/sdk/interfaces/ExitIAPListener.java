package com.ck.sdk.interfaces;

/** Stand-in for the CK channel SDK's exit listener. */
public interface ExitIAPListener {
	void showExit();

	void onFinish();

	void onCancle();
}
