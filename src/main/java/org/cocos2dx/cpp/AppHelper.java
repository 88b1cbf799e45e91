/*
 * Bridges the game to the CK SDK. init creates a CKHelper and registers it as the SDK listener. It
 * also feeds the SDK the coin, diamond and vigor counts kept in DataLogHelper, reads the channel
 * ID and routes rewarded-ad callbacks to Lua. Apart from sendPayMessage, the send methods and
 * exitGame only post a tagged Message to m_handler, whose switch then runs the dialog, pay,
 * more-games or UI work. init must run before any pay call, because both pay paths use m_ckHelper.
 * It must also run before DataLogHelper.init, which reads the channel ID from here.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.ck.sdk.CKSDK;
import com.ck.sdk.SDKParams;
import com.ck.sdk.bean.GameMsg;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.GameMsgListener;
import com.ck.sdk.interfaces.RewardListener;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AppHelper {
	
	/**
	 * Values for Message.what; each one matches one case in handleMessage, and any other value
	 * falls to the empty default.
	 */
	public static final int EXIT_GAME_TAG = 99;
	public static final int HIDE_SYSTEM_UI_TAG = 10;
	public static final int PAY_TAG = 1;
 	public static final int SHOW_ERROR_TAG = 20;
	public static final int SHOW_MORE_TAG = 3;
 	public static final int SHOW_TEXT_TAG = 2;
 
 	private CKHelper m_ckHelper = null;
 	
 	/**
 	 * Stays "Test" unless init finds a CK_CHANNELID entry in the SDK params.
 	 */
 	private String m_channelID="Test";
 	
    //消息处理
    private Handler m_handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs this
        // AppHelper, so every case runs on that thread. For PAY_TAG, msg.obj must hold a PayInfo;
        // for SHOW_ERROR_TAG and SHOW_TEXT_TAG it must hold a String, or the cast throws.
        public void handleMessage(Message msg) {
    		switch (msg.what)
    		{
	    		case EXIT_GAME_TAG:
	    		{
	    			showExitGameDialog();
	    		}
	    		break;
 	    		case HIDE_SYSTEM_UI_TAG:
    			{
    				AppActivity.s_instance.hideSystemUI();
    			}
    			break;    			
    			
    			case PAY_TAG:
    			{
    				onPay((PayInfo)msg.obj);
    			}
    			break;
    			
    			case SHOW_ERROR_TAG:
    			{
    				showErrorDialog((String)msg.obj);
    			}
    			break;
    			
    			case SHOW_MORE_TAG:
    			{
    				showMoreGame();
    			}
    			break;
    			
	    		case SHOW_TEXT_TAG:
	    		{
	    			String text = (String)msg.obj;
	    			AppActivity.showText(text);
	    		}
	    		break;
    			
	    		default:
	    		{
	    			
	    		}break;
    		}
        }
    };
    
	public static void logDebug(String debugStr)
	{
		AppActivity.logDebug(debugStr);
	}
	
	/**
	 * Reached through PAY_TAG messages; needs init to have set m_ckHelper.
	 */
	private void onPay(PayInfo payInfo)
	{
		m_ckHelper.pay(payInfo);
	}

	public void exitGame()
	{
		Message msg = new Message();
		msg.what = EXIT_GAME_TAG;
		m_handler.sendMessage(msg);
	}
	
	public String getChannelID()
	{
		return m_channelID;
	}
	
	public void init(AppActivity activity)
	{
		try
		{
			AppActivity.logDebug("ckHelper init start");
			m_ckHelper = new CKHelper(activity);
	   
			// CKHelper is registered as the SDK listener before CKSDK.init is called.
			CKSDK.getInstance().setSDKListener(m_ckHelper);
			
		    CKSDK.getInstance().init(activity);
		    
		    CKUser.getInstance().setGameMsg(new GameMsgListener()
			{
				@Override
				public GameMsg returnGameMsgToCk()
				{
					// Returns whatever counts DataLogHelper's setters last stored, which are 0
					// until the game sets them. On an exception the error is reported and the
					// partly filled GameMsg is still returned.
					GameMsg gameMsg = new GameMsg();
					try
					{
						gameMsg.setCoinNum(DataLogHelper.s_goldCount);
						gameMsg.setDiamondNum(DataLogHelper.s_diamondCount);
						gameMsg.setVIT(DataLogHelper.s_vigorCount);
					}
					catch(Exception e)
					{
						StringWriter errors = new StringWriter();
						e.printStackTrace(new PrintWriter(errors));
						String errInfo = errors.toString();
			 	  		DataLogHelper.reportError("CKSDK Error", errInfo);
					}
					return gameMsg;
				}
			});
		    
		    // Params are read after init; when they are null or lack CK_CHANNELID, m_channelID
		    // keeps its "Test" default.
		    SDKParams params = CKSDK.getInstance().getSDKParams();
			if(params != null)
			{
				String channelID = params.getString("CK_CHANNELID");
				
				if(channelID != null)
				{
					m_channelID = channelID;
				}
			}
			
			//APP接入获取激励广告的方法
	 		CKPay.getInstance().setRewardListener(new RewardListener() {
	 			//激励广告的回调方法，在此方法内发放给玩家广告奖励
				@Override
				public void onReward(int index)
				{
					try
					{
						// Forwards the ad index to Lua with code 10; exceptions are printed and
						// swallowed so they do not escape the SDK callback.
						AppActivity.callLua(10, index);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
			});		    
			
			AppActivity.logDebug("ckHelper init end");
		}
		catch(Exception e)
		{
			// A failure at any step is reported through DataLogHelper.reportError, which also
			// posts an error dialog through m_handler when logging is on. Steps after the failing
			// one are skipped.
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			String errInfo = errors.toString();
 	  		DataLogHelper.reportError("CKSDK Error", errInfo);
		}
	}

	public boolean isShowMore()
	{
		// True only when the SDK params exist and CK_CHANNELID equals "104"; showMoreGame applies
		// the same check.
		if(CKSDK.getInstance().getSDKParams() == null)
			return false;
		
		String channelId = CKSDK.getInstance().getSDKParams().getString("CK_CHANNELID");
		
		return "104".equals(channelId);
	}
	
	public void sendHideSystemUIMsg()
	{
		Message msg = new Message();
		msg.what = HIDE_SYSTEM_UI_TAG;
		m_handler.sendMessage(msg);
	}
	
    public void sendPayMessage(String payID, String serverID, String costCoin, String rate)
    {
    	// Unlike the other send methods, this calls pay directly on the caller's thread instead of
    	// posting PAY_TAG.
    	PayInfo payInfo = new PayInfo(payID, serverID, costCoin, rate);
    	
     	m_ckHelper.pay(payInfo);
    }
	
	public void sendShowErrorMessage(String msgBox)
	{
		Message msg = new Message();
		msg.what = SHOW_ERROR_TAG;
		msg.obj = msgBox;
		m_handler.sendMessage(msg);
	}

	public void sendShowMoreMessage()
	{
		Message msg = new Message();
		msg.what = SHOW_MORE_TAG;
		m_handler.sendMessage(msg);
	}
	
    public void sendShowTextMessage(String dynamicMessage)
    {
        Message msg = new Message();
        msg.what = SHOW_TEXT_TAG;
        msg.obj = dynamicMessage;
        m_handler.sendMessage(msg);
    }
    
   public void showErrorDialog(String msgBox)
   {
   	AlertDialog alertDialog = new AlertDialog.Builder(AppActivity.s_instance)
	   		.setTitle("luaError")
	   		.setMessage(msgBox)
	   		.setPositiveButton("确定", new DialogInterface.OnClickListener()
	   		{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
	
				}).create();
   		// Touches outside do not close the dialog; the empty button listener still closes it,
   		// since AlertDialog buttons dismiss by default.
   		alertDialog.setCanceledOnTouchOutside(false);
   	alertDialog.show();
   }
   
	public void showExitGameDialog()
	{
		// The SDK picks the flow: showExit asks for confirmation with a local dialog, onFinish
		// releases the SDK and exits at once, and onCancle leaves the game running.
		CKSDK.getInstance().exitGame(new ExitIAPListener()
		{
			@Override
			public void showExit()
			{
		  	new AlertDialog.Builder(AppActivity.s_instance)
		      .setMessage("是否退出游戏?")
		      .setNegativeButton("取消", new DialogInterface.OnClickListener()
		      {
		          @Override
		          public void onClick(DialogInterface dialog, int which)
		          {
		          	
		          }
		      
					})
		      .setPositiveButton("确定", new DialogInterface.OnClickListener()
		      {
		          @Override
		          public void onClick(DialogInterface dialog, int which)
		          {
		          	// In both exit paths the SDK is released before the app exits.
		          	CKSDK.getInstance().release();
						AppActivity.exitApp();
		          }
			
		      }).create().show();
			}
			
			@Override
			public void onFinish()
			{
				CKSDK.getInstance().release();
				AppActivity.exitApp();
			}
			
			@Override
			public void onCancle()
			{
				
			}
		});
	}

	public void showMoreGame()
	{
		if(CKSDK.getInstance().getSDKParams() == null)
			return;
		
		String channelId = CKSDK.getInstance().getSDKParams().getString("CK_CHANNELID");
		
		if (!"104".equals(channelId))
			return;
		
		CKSDK.getInstance().moreGame();
	}
	
	/**
	 * Inner, non-static holder, so creating one needs an AppHelper instance; its fields are
	 * package-private and visible to classes in org.cocos2dx.cpp.
	 */
	public class PayInfo
	{
		String payKey;
		String name;
		String price;
		String desc;
		
		public PayInfo(String payKeyParam, String nameParam, String priceParam, String descParam)
		{
			payKey = payKeyParam;
			name = nameParam;
			price = priceParam;
			desc = descParam;
		}
	}
}
