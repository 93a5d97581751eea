package com.galnodor.qmjx.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
