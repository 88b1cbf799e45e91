/*
 * Calls DataLogHelper's static reporting methods and checks the two places their calls appear.
 * CKUser calls are logged at once with the counts the game set. DataEye events wait in the DCAgent
 * queue until analytics() uploads them to the log. Each test first drains the queue or clears the
 * log, so only its own calls are compared.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dataeye.DCAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DataLogHelperTest extends AppTestBase {

	@Test
	public void ckUserReadsTheCountsTheGameSet() {
		DataLogHelper.setGoldCount(120);
		DataLogHelper.setDiamondCount(7);
		DataLogHelper.setVigorCount(5);
		// Cleared after the setters, so only the toMainView line is compared, with the three
		// counts just set.
		ShadowLog.clear();
		DataLogHelper.toMainView();
		assertEquals("toMainView coins=120 diamonds=7 vigour=5\n", logs("CKUser"));
	}

	@Test
	public void analyticsCallsReachDataEyeAndCk() {
		// Drains events queued during launch, such as sessionBegin, so they can't mix in later.
		analytics();
		DataLogHelper.addCoinInStage(-2, 30, "revive", "3", "stage_3");
		DataLogHelper.setCoinCount(500, "gold");
		DataLogHelper.buyItemWithDiamond("bomb", "Bomb", 2, 10, "shop");
		DataLogHelper.buyItemWithGold("shield", "Shield", 1, 100, "shop");
		DataLogHelper.gainItem("bomb", "Bomb", 1, "gift");
		DataLogHelper.gainItemInStage("bomb", "Bomb", 1, "drop", "stage_3");
		DataLogHelper.useItem("bomb", "Bomb", 1, "fight");
		DataLogHelper.useItemInStage("bomb", "Bomb", 1, "fight", "stage_3");
		DataLogHelper.startStage("stage_3");
		DataLogHelper.failStage("stage_3", "boss");
		DataLogHelper.exitStage("stage_3");
		DataLogHelper.onEvent("share");
		DataLogHelper.onEvent("share", "wechat");
		DataLogHelper.setPlayerLevel(4);
		DataLogHelper.paySuccessInLevel("order_2", "12", "diamond", "stage_3");
		DataLogHelper.passStage("stage_3");
		DataLogHelper.enterStore();
		DataLogHelper.exitStore();
		DataLogHelper.exitMainView();
		DataLogHelper.toSettlement();
		DataLogHelper.exitSettlement();
		DataLogHelper.popupSale("pack_1");
		// Read before analytics(), which clears the log.
		String ck = logs("CKUser");
		for (String call : new String[] {"toLevel stage_3", "exitLevel stage_3 passed=false", "exitLevel stage_3 passed=true",
				"toStore", "exitStore", "exitMainView", "toSettlement", "exitSettlement", "popupSale pack_1"}) {
			assertTrue(call, ck.contains(call));
		}
		String events = analytics();
		// The -2 coin change is queued as coinLostInLevel with amount 2. Diamond and gold
		// purchases carry their currency names. Payments carry a null account, the price as a
		// double (12.0) and CNY.
		for (String event : new String[] {"coinLostInLevel[3, revive, 2, 30, stage_3]", "coinNum[500, gold]",
				"itemBuy[bomb, Bomb, 2, 10, 钻石, shop]", "itemBuy[shield, Shield, 1, 100, 金币, shop]",
				"itemGet[bomb, Bomb, 1, gift]", "itemGetInLevel[bomb, Bomb, 1, drop, stage_3]",
				"itemConsume[bomb, Bomb, 1, fight]", "itemConsumeInLevel[bomb, Bomb, 1, fight, stage_3]",
				"event[levelBegin, stage_3]", "event[levelFail, stage_3, boss]", "event[share]",
				"event[share, wechat]", "setLevel[4]", "paymentInLevel[null, order_2, 12.0, CNY, diamond, stage_3]",
				"event[levelComplete, stage_3]"}) {
			assertTrue(event, events.contains(event));
		}
	}

	@Test
	public void coinSignPicksGainOrLoss() {
		analytics();
		DataLogHelper.addCoin(5, 10, "task", "2");
		DataLogHelper.addCoin(-5, 10, "shop", "2");
		DataLogHelper.addCoin(0, 10, "none", "2");
		// The sign picks the event and the amount is sent positive: 5 gives coinGain 5 and -5
		// gives coinLost 5. A change of 0 queues nothing, so only two lines come back.
		assertEquals("coinGain[2, task, 5, 10]\ncoinLost[2, shop, 5, 10]\n", strip(analytics()));
	}

	@Test
	public void equipmentCountsFallBackToTheirDefaults() {
		ShadowLog.clear();
		// A count that doesn't parse, "abc", becomes 1 when consuming. A null count becomes 2 when
		// getting, and "4" is kept.
		DataLogHelper.consumeEquipment("sword", "abc");
		DataLogHelper.getEquipment("sword", null);
		DataLogHelper.getEquipment("sword", "4");
		String ck = logs("CKUser");
		// The trailing space ends the count, so "x1" can't match a longer number such as x10.
		assertTrue(ck.contains("consumeEquipment sword x1 "));
		assertTrue(ck.contains("getEquipment sword x2 "));
		assertTrue(ck.contains("getEquipment sword x4 "));
	}

	@Test
	public void loginChangesOnlyWithANewPlayer() {
		analytics();
		DataLogHelper.loginPlayer("42");
		DataLogHelper.loginPlayer("42");
		DataLogHelper.loginPlayer("43");
		String uid = DCAgent.getUID();
		// A repeat login with the same id queues nothing. Each new id logs out first, then logs in
		// as the device UID joined to the id with an underscore, e.g. uid_42.
		assertEquals("logout[]\nlogin[" + uid + "_42]\nlogout[]\nlogin[" + uid + "_43]\n", strip(analytics()));
	}

	@Test
	public void paymentIsRecordedOnlyWithANumericPrice() {
		analytics();
		DataLogHelper.paySuccess("order_1", "6", "diamond");
		assertTrue(logs("DCAgent").contains("payment[null, order_1, 6.0, CNY, diamond]"));
		try {
			// A price that doesn't parse throws NumberFormatException out of paySuccess, and no
			// payment is queued for that order.
			DataLogHelper.paySuccess("order_3", "six", "diamond");
			fail();
		} catch (NumberFormatException expected) {
		}
		assertFalse(analytics().contains("order_3"));
	}

	@Test
	public void configParamsFallBackToTheDefault() {
		// The fetch runs when the main looper idles. Clearing the log before idle() leaves only
		// the callback's Lua call, type 800 with value 0.
		DataLogHelper.sendConfigParamsRequest();
		ShadowLog.clear();
		idle();
		assertEquals("onJavaCall(800,0)\n", logs("Cocos2dxLua"));
		// Values come from dc_config_params.properties. A value that doesn't parse as an int and a
		// missing key both give the default 1.
		assertEquals(12, DataLogHelper.getIntParams("level_count", 1));
		assertEquals(1, DataLogHelper.getIntParams("not_a_number", 1));
		assertEquals(1, DataLogHelper.getIntParams("missing", 1));
		assertEquals("限时特惠", DataLogHelper.getStringParams("shop_title", "none"));
		assertEquals("none", DataLogHelper.getStringParams("missing", "none"));
	}

	/** Drops the app id and channel that the upload puts before each event. */
	private static String strip(String events) {
		// (?m) lets ^ match at each line start, and [^:\n]* stops at the first colon. For example,
		// "<appId>/104: setLevel[4]" becomes "setLevel[4]".
		return events.replaceAll("(?m)^[^:\n]*: ", "");
	}
}
