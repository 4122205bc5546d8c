package com.zalrinia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
