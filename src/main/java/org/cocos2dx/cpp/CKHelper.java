package org.cocos2dx.cpp;

import android.app.Activity;

import com.ck.sdk.interfaces.SDKListener;
import com.ck.sdk.plugin.CKPay;

/**
 * Receives the CK SDK's answers: pay results go on to the Lua scripts.
 */
public class CKHelper implements SDKListener {

	private Activity m_activity = null;

	public CKHelper(Activity activity)
	{
		m_activity = activity;
	}

	public void pay(AppHelper.PayInfo payInfo)
	{
		CKPay.getInstance().pay(m_activity, payInfo.payKey, payInfo.name, payInfo.price, payInfo.desc);
	}

	@Override
	public void onInitResult(int code)
	{
		AppActivity.logDebug("CKSDK init: " + code);
	}

	@Override
	public void onPayResult(int code)
	{
		AppActivity.callLua(AppHelper.PAY_TAG, code);
	}
}
