/*
 * Stand-in for the Wear support library's ProviderInfoRetriever. It answers as a host on which no
 * provider has been chosen yet: every id asked gets null, on the main thread.
 */
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ProviderInfoRetriever {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProviderInfoRetriever(Context context, Executor executor) {
    }

    public void init() {
    }

    public void release() {
    }

    public void retrieveProviderInfo(final OnProviderInfoReceivedCallback callback,
            ComponentName watchFaceComponent, final int... watchFaceComplicationIds) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int id : watchFaceComplicationIds) {
                    callback.onProviderInfoReceived(id, null);
                }
            }
        });
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId,
                ComplicationProviderInfo info);
    }
}
