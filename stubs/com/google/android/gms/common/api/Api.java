/*
 * Stand-in for Google Play services' Api, kept with the GoogleApiClient stand-in (see there): only
 * a name for an API a GoogleApiClient is built with.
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
