package com.ck.sdk.interfaces;

import com.ck.sdk.bean.GameMsg;

/** Stand-in for the CK channel SDK's listener that CKUser asks for the player's counts. */
public interface GameMsgListener {
	GameMsg returnGameMsgToCk();
}
