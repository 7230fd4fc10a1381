package com.velvavo.birthdaycardmaker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
