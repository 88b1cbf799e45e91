package com.cydabex.zhuzhuxiack;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
