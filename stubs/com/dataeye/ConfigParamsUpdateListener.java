package com.dataeye;

/** Replacement for DataEye's listener of new online parameters. */
public interface ConfigParamsUpdateListener {
	void callback();
}
