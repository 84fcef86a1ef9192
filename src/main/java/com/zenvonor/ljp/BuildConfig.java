package com.zenvonor.ljp;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
