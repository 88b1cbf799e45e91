package com.ck.sdk.plugin;

import android.util.Log;

import com.ck.sdk.bean.GameMsg;
import com.ck.sdk.interfaces.GameMsgListener;

/**
 * Stand-in for the CK channel SDK's player tracking: each call is written to the Android log with
 * the counts that the game-message listener returns at that moment.
 */
public class CKUser {
	private static final CKUser s_instance = new CKUser();

	private GameMsgListener m_gameMsg = null;

	public static CKUser getInstance() {
		return s_instance;
	}

	public void setGameMsg(GameMsgListener listener) {
		m_gameMsg = listener;
	}

	private void track(String what) {
		GameMsg msg = m_gameMsg.returnGameMsgToCk();
		Log.i("CKUser", what + " coins=" + msg.getCoinNum() + " diamonds=" + msg.getDiamondNum() + " vigour=" + msg.getVIT());
	}

	public void toMainView() {
		track("toMainView");
	}

	public void exitMainView() {
		track("exitMainView");
	}

	public void toStore() {
		track("toStore");
	}

	public void exitStore() {
		track("exitStore");
	}

	public void toLevel(String levelName) {
		track("toLevel " + levelName);
	}

	public void exitLevel(String levelName, boolean passed) {
		track("exitLevel " + levelName + " passed=" + passed);
	}

	public void toSettlement() {
		track("toSettlement");
	}

	public void exitSettlement() {
		track("exitSettlement");
	}

	public void getEquipment(String equipment, int count) {
		track("getEquipment " + equipment + " x" + count);
	}

	public void consumeEquipment(String equipment, int count) {
		track("consumeEquipment " + equipment + " x" + count);
	}

	public void popupSale(String itemId) {
		track("popupSale " + itemId);
	}
}
