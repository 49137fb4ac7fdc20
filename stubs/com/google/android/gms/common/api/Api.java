// Stand-in for Google Play services' Api token given to GoogleApiClient.Builder.addApi; it carries nothing.
package com.google.android.gms.common.api;

public class Api {
}
