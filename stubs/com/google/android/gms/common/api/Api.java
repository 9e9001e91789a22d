/*
 * Stand-in for Google Play services' Api (play-services-base is not on this build): only a name
 * for an API a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
