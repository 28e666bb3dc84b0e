/*
 * Stand-in for Google Play services' Wearable entry point: the API to connect to and the data
 * layer of this process.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {
    public static final Api API = new Api("Wearable.API");
    public static final DataApi DataApi = new DataApi();
}
