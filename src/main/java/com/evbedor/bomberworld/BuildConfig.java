package com.evbedor.bomberworld;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
