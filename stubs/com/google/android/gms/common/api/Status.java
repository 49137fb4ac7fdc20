// Stand-in for Google Play services' Status: the in-memory Fit store always succeeds, so it carries nothing.
package com.google.android.gms.common.api;

public class Status {
}
