/*
 * Stand-in for Google Play services' PutDataRequest: what DataApi.putDataItem writes.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * The path becomes a wear-scheme Uri with no authority.
 */
public class PutDataRequest {
    private final Uri uri;
    private final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.uri = new Uri.Builder().scheme("wear").path(path).build();
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }

    DataMap getDataMap() {
        return dataMap;
    }
}
