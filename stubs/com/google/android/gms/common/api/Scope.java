// Stand-in for Google Play services' Scope: an OAuth scope name, kept and never checked.
package com.google.android.gms.common.api;

public class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
