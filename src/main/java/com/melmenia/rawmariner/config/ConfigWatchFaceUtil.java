/*
 * Keeps the watch face config in one Wearable data item at PATH_WITH_FEATURE. fetchConfigDataMap
 * reads that item asynchronously, and every result leads to exactly one callback, with an empty
 * DataMap when the read fails or no item exists. overwriteKeysInConfigDataMap builds on that read:
 * it merges the changed keys over the current map and writes the whole result through
 * putConfigDataItem. The class holds no state and cannot be instantiated.
 */
package com.melmenia.rawmariner.config;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes the watch face's config data item, which MyWatchFace listens to.
 */
public final class ConfigWatchFaceUtil {

    /**
     * The same path serves the read URI and the write request, so both address the same item.
     */
    public static final String PATH_WITH_FEATURE = "/watch_face_config/Digital";

    private ConfigWatchFaceUtil() {
    }

    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Hands over the config DataMap, or an empty one when the item does not exist yet.
     */
    public static void fetchConfigDataMap(GoogleApiClient client,
            final FetchConfigDataMapCallback callback) {
        // The URI carries the wear scheme and the path but no node host.
        Uri uri = new Uri.Builder().scheme("wear").path(PATH_WITH_FEATURE).build();
        Wearable.DataApi.getDataItem(client, uri).setResultCallback(
                new ResultCallback<DataApi.DataItemResult>() {
                    @Override
                    public void onResult(DataApi.DataItemResult dataItemResult) {
                        // A successful status can still carry a null item when nothing has been
                        // written at the path yet, so both checks are needed.
                        if (dataItemResult.getStatus().isSuccess()
                                && dataItemResult.getDataItem() != null) {
                            callback.onConfigDataMapFetched(
                                    DataMapItem.fromDataItem(dataItemResult.getDataItem()).getDataMap());
                        } else {
                            // Callers get a map in every case and need no null check. For example,
                            // on a first run every key is simply absent.
                            callback.onConfigDataMapFetched(new DataMap());
                        }
                    }
                });
    }

    /**
     * Puts the given keys over the current config and writes it back.
     */
    public static void overwriteKeysInConfigDataMap(final GoogleApiClient client,
            final DataMap configKeysToOverwrite) {
        fetchConfigDataMap(client, new FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap currentConfig) {
                // The current config goes in first and the overwrite second, so the new value wins
                // on a shared key. For example, a current map of THEME_ID 511 plus another key,
                // merged with THEME_ID 513, gives THEME_ID 513 and keeps the other key.
                DataMap overwrittenConfig = new DataMap();
                overwrittenConfig.putAll(currentConfig);
                overwrittenConfig.putAll(configKeysToOverwrite);
                putConfigDataItem(client, overwrittenConfig);
            }
        });
    }

    public static void putConfigDataItem(GoogleApiClient client, DataMap newConfig) {
        // The request is built fresh and filled with the whole map, so the item's content becomes
        // newConfig as given.
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE);
        putDataMapRequest.getDataMap().putAll(newConfig);
        // The put's pending result is neither awaited nor checked.
        Wearable.DataApi.putDataItem(client, putDataMapRequest.asPutDataRequest());
    }
}
