/*
 * Checks what launching the activity leaves in place (the shared instance, SDK listener, DataEye
 * setup, first config callback and audio singleton) and that pausing ends the session begun on
 * resume.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ck.sdk.CKSDK;

import org.cocos2dx.lib.AudioHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppTestBase {

	@Test
	public void startInitialisesSdksAndAudio() throws Exception {
		assertSame(activity, AppActivity.s_instance);
		assertTrue(CKSDK.getInstance().getSDKListener() instanceof CKHelper);
		assertTrue(logs("DCAgent").contains("initConfig appId=YOUR_DATAEYE_APP_ID channel=104"));
		// Already logged, since launch() idles the looper, which runs the posted config fetch.
		assertTrue(logs("Cocos2dxLua").contains("onJavaCall(800,0)"));
		assertNotNull(field(AudioHelper.class, "s_instance"));
	}

	@Test
	public void resumeAndPauseBeginAndEndTheAnalyticsSession() {
		controller.pause();
		String events = analytics();
		assertTrue(events.contains("sessionBegin[]"));
		assertTrue(events.contains("sessionEnd[]"));
	}
}
