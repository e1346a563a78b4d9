package com.talsazo.blcp;

/**
 * The constants the Android build generates for this app: the blcp flavor (the value
 * NewLoginActivity also carries inlined), not the lite package.
 */
public final class BuildConfig {
    public static final String FLAVOR = "blcpFlavor";

    private BuildConfig() {}
}
