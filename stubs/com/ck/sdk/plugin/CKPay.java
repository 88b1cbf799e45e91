package com.ck.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.interfaces.RewardListener;

/**
 * Stand-in for the CK channel SDK's billing and rewarded ads. Billing answers unpaid; only a
 * test's own call to setAnswerPaid makes it answer paid. A test fires the reward listener as the
 * ad service would.
 */
public class CKPay {
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_FAIL = 1;

	private static final CKPay s_instance = new CKPay();

	private RewardListener m_rewardListener = null;
	private boolean m_answerPaid = false;

	public static CKPay getInstance() {
		return s_instance;
	}

	public void setRewardListener(RewardListener listener) {
		m_rewardListener = listener;
	}

	public RewardListener getRewardListener() {
		return m_rewardListener;
	}

	public void setAnswerPaid(boolean answerPaid) {
		m_answerPaid = answerPaid;
	}

	public void pay(Activity activity, String payKey, String name, String price, String desc) {
		Log.i("CKPay", "pay " + payKey + ", " + name + ", " + price + ", " + desc);
		CKSDK.getInstance().getSDKListener().onPayResult(m_answerPaid ? PAY_SUCCESS : PAY_FAIL);
	}
}
