/*
 * Configuration screen for a wearable watch face. It reads stored preferences into a list of
 * Settings rows and shows them in a SettingsFragment inside the fragment_holder container. It
 * rebuilds that list and fragment whenever it receives a pick, a dismissal or a purchase update. A
 * pick with a non-negative id is pushed to the watch face as THEME_ID through a Wearable
 * data-layer client, which is connected in onStart and disconnected in onStop. Premium purchases
 * are saved to preferences, and initSettings reads them back to set row flags and to decide
 * whether the buy and promotion rows appear.
 */
package com.melmenia.rawmariner.config;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.billing.BillingManager;
import com.melmenia.rawmariner.config.settings.SettingsFragment;
import com.melmenia.rawmariner.theme.Settings;
import com.melmenia.rawmariner.util.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the settings, billing and buy-request callbacks itself, and passes this activity to
 * BillingManager at creation.
 */
public class ActivityConfig extends WearableActivity implements SettingItemClickListener, View.OnClickListener,
        BillingManager.BillingUpdatesListener, IBuyPremium {
    /**
     * Intent extra key. When present, its value is appended as the package id of a store details
     * page that opens during onCreate.
     */
    public static final String KEY_URL = "url";
    private static final String TAG = "DigitalWatchFaceConfig";
    /**
     * Set in initSettings from the stored "1"/"0" flag and overwritten by onPurchasesUpdated.
     */
    private boolean isPremium;
    /**
     * Rebuilt from scratch on every initSettings call. Each new SettingsFragment is given the list
     * current at that moment.
     */
    private ArrayList<Settings> settingsList;
    private GoogleApiClient mGoogleApiClient;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Container for settings fragments. addFragment and replaceFragment only add or replace a
     * fragment while this is positive.
     */
    private int containerViewId;
    private BillingManager mBillingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_config);
        // Must run before addFragment below, because it sets the manager and container id that the
        // transactions use.
        initFragmentHolder(R.id.fragment_holder);
        String url = getIntent().getStringExtra(ActivityConfig.KEY_URL);
        if (url != null) {
            // Tries the store app's market scheme first. If no activity handles it, the catch
            // opens the web details page for the same id.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
            }
        }
        // The client is only built here. Connection happens in onStart, and the callbacks below
        // just log at debug level.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {
                            @Override  // ConnectionCallbacks
                            public void onConnected(Bundle connectionHint) {
                                if (Log.isLoggable(TAG, Log.DEBUG)) {
                                    Log.d(TAG, "onConnected: " + connectionHint);
                                }
                            }

                            @Override  // ConnectionCallbacks
                            public void onConnectionSuspended(int cause) {
                                if (Log.isLoggable(TAG, Log.DEBUG)) {
                                    Log.d(TAG, "onConnectionSuspended: " + cause);
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            @Override  // OnConnectionFailedListener
                            public void onConnectionFailed(ConnectionResult result) {
                                if (Log.isLoggable(TAG, Log.DEBUG)) {
                                    Log.d(TAG, "onConnectionFailed: " + result);
                                }
                            }
                        }
                )
                .addApi(Wearable.API)
                .build();

        // The preferences singleton must be initialised before initSettings reads from it.
        PreferencesManager.initializeInstance(this);
        initSettings();
        // The first settings fragment goes on the back stack. Later refreshes clear the stack and
        // replace it.
        addFragment(SettingsFragment.newInstance(settingsList), "Settings Fragment", true);
        mBillingManager = new BillingManager(this, this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initBilling() {
    }

    /**
     * Reads each stored value, maps it to display text, and rebuilds settingsList in a fixed row
     * order. For example, second_step_id "802" shows "steps", while any other value, including the
     * default "801", shows "fluid". A screen_time of "5" becomes "5 second".
     */
    private void initSettings() {
        // Only the exact string "1" counts as premium. A missing key falls back to "0", which
        // gives false.
        isPremium = PreferencesManager.getInstance().getValue("rawmarinner.melmenia.premium.user", "0").equals("1") ? true : false;

        String currentTheme = PreferencesManager.getInstance().getValue("user_theme_name", "Meteor Grey");
        String currentAmbientTheme = PreferencesManager.getInstance().getValue("user_ambient_theme_name", "Stealth");
        String currentSecondStep = PreferencesManager.getInstance().getValue("second_step_id", "801").equals("802") ? "steps" : "fluid";
        String currentAnimation = (PreferencesManager.getInstance().getValue("animation_status_value", "0").equals("1") ? "on" : "off");
        String currentDate = (PreferencesManager.getInstance().getValue("user_date_value", "0").equals("1") ? "on" : "off");
        String currentTime = PreferencesManager.getInstance().getValue("screen_time", "5") + " second";
        Log.e("initSettings", "name: "+currentTheme);
        Log.e("initSettings", "id: "+currentTheme);
        Settings settings1 = new Settings("Color", R.drawable.ic_brush_grey_500_24dp, currentTheme, isPremium);
        Settings settings2 = new Settings("Screen Time", R.drawable.ic_brightness_6_grey_500_24dp, currentTime, isPremium);
        Settings settings3 = new Settings("Date", R.drawable.ic_date_range_grey_500_24dp, currentDate,isPremium);
        Settings settings4 = new Settings("Second Steps", R.drawable.ic_access_time_grey_500_24dp, currentSecondStep,isPremium);
        Settings settings5 = new Settings("Animation", R.drawable.ic_movie_creation_black_24dp, currentAnimation,isPremium);
        Settings settings6 = new Settings("Ambient Color", R.drawable.ic_brush_grey_500_24dp, currentAmbientTheme,isPremium);
        Settings settings7 = new Settings("Complications", R.drawable.ic_add_circle_outline_black_24dp, "",isPremium);
        Settings settings8 = new Settings("Reset", R.drawable.ic_restore_black_24dp, "",isPremium);
        Settings item9 = new Settings("Buy Premium", R.drawable.ic_turned_in_black_24dp, "",isPremium);

        settingsList = new ArrayList<>();
        settingsList.add(settings1);
        settingsList.add(settings2);
        settingsList.add(settings3);
        settingsList.add(settings4);
        settingsList.add(settings5);
        settingsList.add(settings6);
        settingsList.add(settings7);
        settingsList.add(settings8);
        // Non-premium users get two extra rows at the end: Buy Premium, and a promotion row whose
        // premium flag is always true.
        if (!isPremium) {
            settingsList.add(item9);
            settingsList.add(new Settings(getString(R.string.setting_promotion), R.drawable.ic_promo, "", true));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result refreshes through onClick(555). Because 555 is non-negative, it is
        // also written as THEME_ID before the list is rebuilt.
        if (resultCode == RESULT_OK) {
            onClick(555);
        }
    }

    /**
     * Call before addFragment or replaceFragment, because both begin transactions on the manager
     * stored here.
     */
    public void initFragmentHolder(int layout) {
        fragmentManager = getFragmentManager();
        containerViewId = layout;
    }

    /**
     * Adds the fragment to the container under the given tag. When addToBack is true, it is also
     * recorded on the back stack under that tag.
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBack) {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (containerViewId > 0 && fragmentManager != null) {
            fragmentTransaction.add(containerViewId, fragment, tag);
            if (addToBack) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * Works like addFragment, but replaces whatever fragment currently occupies the container.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBack) {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (containerViewId > 0 && fragmentManager != null) {
            fragmentTransaction.replace(containerViewId, fragment, tag);
            if (addToBack) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }


    @Override
    protected void onStop() {
        // Disconnects only when the client is connected or still connecting. An idle client is
        // left as it is.
        if (null != mGoogleApiClient && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Builds a DataMap holding only THEME_ID and hands it, together with the client, to
     * ConfigWatchFaceUtil to overwrite those keys.
     */
    private void updateConfigDataItem(int colorId) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putInt("THEME_ID", colorId);
        ConfigWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
    }

    /**
     * Shared refresh path: an optional theme push, then a list rebuild, a cleared back stack and a
     * fresh SettingsFragment. A negative id skips the data-layer write but still refreshes.
     */
    @Override
    public void onClick(int colorId) {
        if (colorId >= 0) {
            updateConfigDataItem(colorId);
        }
        initSettings();
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry, so
        // the replacement below starts a stack of one.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(SettingsFragment.newInstance(settingsList), "Settings Fragment", true);
    }

    /**
     * Refreshes the list and fragment without writing any config value.
     */
    @Override
    public void onDismiss() {
        initSettings();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(SettingsFragment.newInstance(settingsList), "Settings Fragment", true);
    }

    @Override
    public void onBillingClientSetupFinished() {
        Log.e(TAG, "onBillingClientSetupFinished");
    }

    /**
     * Only logs. A result of 0 takes the success branch, and any other value takes the other
     * branch.
     */
    @Override
    public void onConsumeFinished(String token, int result) {
        Log.d(TAG, "Consumption finished. result: " + result);
        if (result == 0) {
            Log.d(TAG, "Consumption successful. Provisioning.");
        } else {
            Log.d(TAG, "Consumption not successful. Provisioning.");
        }
        Log.d(TAG, "End consumption flow.");
    }

    /**
     * A null list sets isPremium to false. Otherwise each purchase sets it in turn, but only a
     * rawmariner_premium purchase writes the flag to preferences. initSettings then recomputes
     * isPremium from preferences, so the rebuilt rows follow the stored flag.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        if (list==null) isPremium = false;
        if (list != null) {
            for (Purchase purchase : list) {
                if (purchase.getSku().equals("rawmariner_premium")) {
                    Log.e(TAG,"You are Premium! Congratulations!!!");
                    isPremium = true;
                    // Clears the free trial marker once a premium purchase is seen.
                    PreferencesManager.getInstance().setValue("free_trial", "0");
                    PreferencesManager.initializeInstance(this);
                    PreferencesManager.getInstance().setValue("rawmarinner.melmenia.premium.user", isPremium ? "1" : "0");
                } else {
                    isPremium=false;
                    Log.e(TAG,"You are not Premium!");
                }
            }
        }
        initSettings();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(SettingsFragment.newInstance(settingsList), "Settings Fragment", true);
    }

    @Override
    public void onBuyClick() {
        // Asks BillingManager to start buying the in-app item with sku rawmariner_premium.
        mBillingManager.initiatePurchaseFlow("rawmariner_premium", "inapp");
    }

}
