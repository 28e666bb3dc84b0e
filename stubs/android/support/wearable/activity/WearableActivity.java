/*
 * Stand-in for the Wear support library's WearableActivity: an Activity for a watch.
 */
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
}
