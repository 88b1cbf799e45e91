package com.ck.sdk.interfaces;

/** Stand-in for the CK channel SDK's rewarded-ad listener. */
public interface RewardListener {
	void onReward(int index);
}
