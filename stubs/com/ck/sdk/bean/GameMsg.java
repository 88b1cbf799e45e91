package com.ck.sdk.bean;

/** Stand-in for the CK channel SDK's game message: the player's counts. */
public class GameMsg {
	private int m_coinNum;
	private int m_diamondNum;
	private int m_vit;

	public int getCoinNum() {
		return m_coinNum;
	}

	public void setCoinNum(int coinNum) {
		m_coinNum = coinNum;
	}

	public int getDiamondNum() {
		return m_diamondNum;
	}

	public void setDiamondNum(int diamondNum) {
		m_diamondNum = diamondNum;
	}

	public int getVIT() {
		return m_vit;
	}

	public void setVIT(int vit) {
		m_vit = vit;
	}
}
