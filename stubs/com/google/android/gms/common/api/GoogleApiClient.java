// Stand-in for Google Play services' GoogleApiClient (not available here): the tree only
// declares a field of it.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
