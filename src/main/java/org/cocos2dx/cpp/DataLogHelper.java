/*
 * Static entry points that forward game events to two sinks: the DC analytics calls and CKUser
 * scene and equipment tracking. The stage start, fail and pass methods call both. The gold,
 * diamond and vigor counts stored by the setters are shared state that AppHelper's GameMsgListener
 * reads back for the SDK. Many calls write a debug line first when AppActivity.isLog is set. The
 * instance methods cover the analytics lifecycle. init needs AppActivity.s_instance.m_appHelper
 * already initialised for its channel ID. onPause, onResume and onExitGame pass activity events
 * through.
 */
package org.cocos2dx.cpp;

import com.ck.sdk.plugin.CKUser;
import com.dataeye.ConfigParamsUpdateListener;
import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCConfigParams;
import com.dataeye.DCEvent;
import com.dataeye.DCItem;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCLevels;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DataLogHelper
{
	/**
	 * Last ID passed to loginPlayer; null until the first login.
	 */
	static String s_playerID = null;
	/**
	 * Written only by the setters below and read by AppHelper's GameMsgListener; each starts at 0.
	 */
	public static int s_goldCount = 0;
	public static int s_diamondCount = 0;
	public static int s_vigorCount = 0;

	public static void addCoin(int coinID, int coinNum, String reason, String level)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("addCoin:" + coinID + ", " + coinNum + ", " + reason + ", " + level);
		}

		// The sign of coinID picks the direction: positive logs a gain, negative logs a loss under
		// the absolute ID, so -3 records a loss of coin type 3. Zero logs nothing.
		if (coinID > 0)
		{
			DCCoin.gain(level, reason, coinID, coinNum);
		}
		else if (coinID < 0)
		{
			DCCoin.lost(level, reason, Math.abs(coinID), coinNum);
		}
	}

	public static void addCoinInStage(int coinID, int coinNum, String reason, String level, String stageID)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("addCoinInStage:" + coinID + ", " + coinNum + ", " + reason + ", " + level + ", " + stageID);
		}

		// Same sign rule as addCoin, with the stage ID attached.
		if (coinID > 0)
		{
			DCCoin.gainInLevel(level, reason, coinID, coinNum, stageID);
		}
		else if (coinID < 0)
		{
			DCCoin.lostInLevel(level, reason, Math.abs(coinID), coinNum, stageID);
		}
	}

	public static void buyItemWithDiamond(String itemID, String itemName, int itemCount, int itemOriginalPrice, String reason)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("buyItemWithDiamond:" + itemID + ", " + itemName + ", " + itemCount + ", " + reason);
		}
		// Differs from buyItemWithGold only in the currency label passed.
		DCItem.buy(itemID, itemName, itemCount, itemOriginalPrice, "钻石", reason);
	}
	
	public static void buyItemWithGold(String itemID, String itemName, int itemCount, int itemOriginalPrice, String reason)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("buyItemWithGold:" + itemID + ", " + itemName + ", " + itemCount + ", " + reason);
		}
		DCItem.buy(itemID, itemName, itemCount, itemOriginalPrice, "金币", reason);
	}

	// Falls back to defaultValue when count is missing or not a number
	private static int parseCount(String count, int defaultValue)
	{
		try
		{
			return Integer.parseInt(count);
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	public static void consumeEquipment(String equipmentName, String count)
	{
		// An unparseable or null count becomes 1 here but 2 in getEquipment, so "abc" consumes 1.
		CKUser.getInstance().consumeEquipment(equipmentName, parseCount(count, 1));
	}
	
	public static void enterStore()
	{
		CKUser.getInstance().toStore();
	}
	
	public static void exitMainView()
	{
		CKUser.getInstance().exitMainView();
	}

	public static void exitSettlement()
	{
		CKUser.getInstance().exitSettlement();
	}

	public static void exitStage(String stageID)
	{
		CKUser.getInstance().exitLevel(stageID, false);
	}
	
	public static void exitStore()
	{
		CKUser.getInstance().exitStore();
	}

	public static void failStage(String stageID, String section)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("failStage:" + stageID);
		}
		DCLevels.fail(stageID, section);
		
		// A failed stage is reported to CKUser as an exit with false, the same call exitStage
		// makes; passStage passes true.
		CKUser.getInstance().exitLevel(stageID, false);
	}
	
	public static void gainItem(String itemID, String itemName, int itemCount, String reason)
	{
		DCItem.get(itemID, itemName, itemCount, reason);
	}

	public static void gainItemInStage(String itemID, String itemName, int itemCount, String reason, String stageID)
	{
		DCItem.getInLevel(itemID, itemName, itemCount, reason, stageID);
	}
	
	public static void getEquipment(String equipment, String count)
	{
		// Defaults to 2 when count cannot be parsed.
		CKUser.getInstance().getEquipment(equipment, parseCount(count, 2));
	}

	public static int getIntParams(String key, int defaultValue)
	{
		return DCConfigParams.getParameterInt(key, defaultValue);
	}

	public static String getStringParams(String key, String defaultValue)
	{
		return DCConfigParams.getParameterString(key, defaultValue);
	}

	public static void loginPlayer(String playerID)
	{
		// Re-logs only when the ID changes, with nulls compared safely. From null, "42" logs out
		// and logs in as the DCAgent UID plus "_42". The same "42" again does nothing, and null
		// after null does nothing.
		if (s_playerID == null ? playerID != null : !s_playerID.equals(playerID))
		{
			DCAccount.logout();
			DCAccount.login(DCAgent.getUID() + "_" + playerID);
	
			s_playerID = playerID;
		}
	}

	public static void onEvent(String eventID)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("onEvent:" + eventID);
		}
		DCEvent.onEvent(eventID);
	}
	
	public static void onEvent(String eventID, String eventLabel)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("onEvent:" + eventID + ", eventLabel" + eventLabel);
		}
		DCEvent.onEvent(eventID, eventLabel);
	}

	public static void passStage(String stageID)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("passStage:" + stageID);
		}
		DCLevels.complete(stageID);
		// Pushes pending analytics at once instead of waiting for the upload interval set in init.
		DCAgent.uploadNow();

		CKUser.getInstance().exitLevel(stageID, true);
	}

	public static void paySuccess(String orderID, String selectedPrice, String currencyName)
	{
		// selectedPrice must be a decimal string: a non-numeric value throws NumberFormatException
		// and null throws NullPointerException, both before anything is recorded. The currency
		// code is fixed to CNY.
		DCVirtualCurrency.paymentSuccess(null, orderID, Double.parseDouble(selectedPrice), "CNY", currencyName);
		DCAgent.uploadNow();
	}

	public static void paySuccessInLevel(String orderID, String selectedPrice,
			String currencyName, String stageID)
	{
		// Same parsing rule and fixed currency as paySuccess, with the stage ID added.
		DCVirtualCurrency.paymentSuccessInLevel(null, orderID, Double.parseDouble(selectedPrice), "CNY", currencyName, stageID);
		DCAgent.uploadNow();
	}
	
	public static void popupSale(String itemId)
	{
		CKUser.getInstance().popupSale(itemId);
	}
	
	public static void reportError(String errname, String errLog)
	{
		if (AppActivity.isLog)
		{
			// When logging is on, needs AppActivity.s_instance and its m_appHelper set; the dialog
			// is only posted, while the analytics report is made here in every case.
			AppActivity.s_instance.m_appHelper.sendShowErrorMessage(errLog);
		}
		DCAgent.reportError(errname, errLog);
	}

	public static void sendConfigParamsRequest()
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("sendConfigParamRequest");
		}
		
		// Same refresh that init starts; the listener registered in init is the one that calls Lua
		// with code 800.
		DCConfigParams.update();
	}
	
	public static void setCoinCount(int coinCount, String coinType)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("setCoinCount:" + coinType + ", " + coinCount);
		}
		DCCoin.setCoinNum(coinCount, coinType);
	}
	
	public static void setDiamondCount(int diamondCount)
	{
		// Only stores the value for the SDK's GameMsg; unlike setCoinCount, nothing goes to
		// analytics.
		s_diamondCount = diamondCount;
	}

	public static void setGoldCount(int goldCount)
	{
		s_goldCount = goldCount;
	}

	public static void setPlayerLevel(int afterLevel)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("setPlayerLevel:" + afterLevel);
		}
		DCAccount.setLevel(afterLevel);
	}

	public static void setVigorCount(int vigorCount)
	{
		s_vigorCount = vigorCount;
	}


	public static void startStage(String levelName)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("startStage:" + levelName);
		}
		// Starts the stage in analytics and tells CKUser the player entered it; failStage or
		// passStage closes both.
		DCLevels.begin(levelName);
		CKUser.getInstance().toLevel(levelName);	
	}

	public static void toMainView()
	{
		CKUser.getInstance().toMainView();
	}
	
	public static void toSettlement()
	{
		CKUser.getInstance().toSettlement();
	}

	public static void useItem(String itemID, String itemName, int itemCount, String reason)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("useItem:" + itemID + ", " + itemName + ", " + itemCount + ", " + reason);
		}
		DCItem.consume(itemID, itemName, itemCount, reason);
	}
	
	public static void useItemInStage(String itemID, String itemName, int itemCount, String reason, String levelName)
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("useItem:" + itemID + ", " + itemName + ", " + itemCount + ", " + reason + ", " + levelName);
		}
		DCItem.consumeInLevel(itemID, itemName, itemCount, reason, levelName);
	}
	
	public void init(AppActivity activity)
	{
		try
		{
			DCAgent.setReportMode(1);
			
			// The channel ID comes from AppHelper, so AppHelper.init must have run first or the
			// default "Test" is sent.
			DCAgent.initConfig(activity, "YOUR_DATAEYE_APP_ID", AppActivity.s_instance.m_appHelper.getChannelID());
			DCAgent.setUploadInterval(30);

			DCConfigParams.update();
			
			DCConfigParams.setConfigParamsUpdateListener(new ConfigParamsUpdateListener()
			{
				  public void callback()
				  {
					  AppActivity.callLua(800);
				  }
				});
		}
		catch(Exception e)
		{
			// Errors here are only logged, not passed to reportError, so no error dialog appears.
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			
			String errInfo = errors.toString();
			
			AppActivity.logDebug("CKSDK Error" + errInfo);
		}
	}
	
	public void onExitGame()
	{
		if (AppActivity.isLog)
		{
			AppActivity.logDebug("onExitGame");
		}
		DCAgent.onKillProcessOrExit();
	}
	
	public void onPause(AppActivity activity)
	{
		// Forwards the given activity's pause to DCAgent; onResume does the same for resume.
		DCAgent.onPause(activity);
	}
	
	public void onResume(AppActivity activity)
	{
		DCAgent.onResume(activity);
	}
}
