package com.myapp.wwethms;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
