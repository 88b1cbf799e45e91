/*
 * Drives AppHelper through the launched activity and checks what reaches the SDK stubs, the Lua
 * bridge log, dialogs and toasts. Each message that shows UI is followed by idle(), so that work
 * posted to the main looper has run before the check.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;

import com.ck.sdk.plugin.CKPay;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class AppHelperTest extends AppTestBase {

	@Test
	public void payIsAnsweredUnpaidUnlessBillingIsMadeToPay() {
		// Cleared first so the Lua log holds only this payment's answer.
		ShadowLog.clear();
		activity.m_appHelper.sendPayMessage("gift_1", "gift", "6", "a gift");
		assertTrue(logs("CKPay").contains("pay gift_1, gift, 6, a gift"));
		// Billing answers unpaid unless told otherwise, so Lua gets type 1 with PAY_FAIL.
		assertEquals("onJavaCall(1," + CKPay.PAY_FAIL + ")\n", logs("Cocos2dxLua"));

		ShadowLog.clear();
		CKPay.getInstance().setAnswerPaid(true);
		// The CKPay singleton is shared by all tests, so finally puts it back to unpaid even if
		// the call throws.
		try {
			activity.m_appHelper.sendPayMessage("gift_1", "gift", "6", "a gift");
		} finally {
			CKPay.getInstance().setAnswerPaid(false);
		}
		assertEquals("onJavaCall(1," + CKPay.PAY_SUCCESS + ")\n", logs("Cocos2dxLua"));
	}

	@Test
	public void exitAsksThenReleasesReportsAndFinishes() {
		activity.m_appHelper.exitGame();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());

		ShadowLog.clear();
		// Pressing yes is expected to release the CK SDK, queue and upload the exit event, finish
		// the activity and kill the process; under Robolectric the kill is only recorded.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(logs("CKSDK").contains("release"));
		assertTrue(logs("DCAgent").contains("exit[]"));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void errorDialogShowsTheTextAndStaysOnTouchOutside() {
		activity.m_appHelper.sendShowErrorMessage("stack");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("luaError", shadowOf(dialog).getTitle().toString());
		assertEquals("stack", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

		// isLog is static and outlives this test, so finally resets it. With it on, reportError is
		// expected both to show the dialog and to queue the error event.
		AppActivity.isLog = true;
		try {
			DataLogHelper.reportError("luaError", "second stack");
		} finally {
			AppActivity.isLog = false;
		}
		idle();
		assertEquals("second stack", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The error event sits in the DataEye queue until analytics() uploads it to the log.
		assertTrue(analytics().contains("error[luaError, second stack]"));
	}

	@Test
	public void textIsShownAsToast() {
		activity.m_appHelper.sendShowTextMessage("金币不足");
		idle();
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesReachTheSdkOnChannel104() {
		// isShowMore must hold on channel 104 for the SDK call below to be expected.
		assertTrue(activity.m_appHelper.isShowMore());
		ShadowLog.clear();
		activity.m_appHelper.sendShowMoreMessage();
		idle();
		assertTrue(logs("CKSDK").contains("moreGame"));
	}

	@Test
	public void hideSystemUISetsImmersiveFlags() {
		activity.m_appHelper.sendHideSystemUIMsg();
		idle();
		int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
		int wanted = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Masking limits the check to these three flags, whatever else the window sets.
		assertEquals(wanted, flags & wanted);
	}

	@Test
	public void rewardReachesLuaAsType10() {
		ShadowLog.clear();
		// Fires the listener the app registered with CKPay. Index 3 should reach Lua as type 10
		// with value 3.
		CKPay.getInstance().getRewardListener().onReward(3);
		assertEquals("onJavaCall(10,3)\n", logs("Cocos2dxLua"));
	}
}
