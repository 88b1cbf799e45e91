package com.ck.sdk;

import java.util.Properties;

/** Stand-in for the CK channel SDK's params, read from ck_sdk.properties by CKSDK.init. */
public class SDKParams {
	private final Properties m_properties;

	SDKParams(Properties properties) {
		m_properties = properties;
	}

	public String getString(String key) {
		return m_properties.getProperty(key);
	}
}
