package com.lordedor.clockphonelady;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
