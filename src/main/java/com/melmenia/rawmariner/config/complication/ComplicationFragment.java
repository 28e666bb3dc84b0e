/*
 * Lets the user choose complication data providers for the left, right and bottom slots of
 * MyWatchFace. initViews shows a placeholder icon in each slot, then starts a
 * ProviderInfoRetriever whose callbacks replace the placeholders with the icons of providers
 * already set. Tapping a slot stores its id in mSelectedComplicationId and opens the provider
 * chooser. onActivityResult reads that same field to update the slot's icon and to save a per-slot
 * on/off flag plus a combined should_show_complication flag in preferences.
 */
package com.melmenia.rawmariner.config.complication;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melmenia.rawmariner.MyWatchFace;
import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.util.PreferencesManager;

import java.util.concurrent.Executors;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ComplicationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ComplicationFragment extends Fragment implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Ties the chooser launch to its result, so onActivityResult ignores results that arrive under
     * any other code.
     */
    private static final int COMPLICATION_CONFIG_REQUEST_CODE = 1201;

    private View rootView;

    private Context context;

    /**
     * One drawable is shared as the placeholder for every slot that has no provider.
     */
    private Drawable mDefaultAddComplicationDrawable;

    private ImageButton mLeftComplication;
    private ImageButton mRightComplication;
    private ImageButton mTopComplication;
    private ImageButton mBottomComplication;

    private ImageView mLeftComplicationBackground;
    private ImageView mRightComplicationBackground;
    private ImageView mTopComplicationBackground;
    private ImageView mBottomComplicationBackground;

    /**
     * Filled from MyWatchFace in initViews; updateComplicationViews compares incoming ids against
     * these to find the matching button.
     */
    private int mLeftComplicationId;
    private int mRightComplicationId;
    private int mTopComplicationId;
    private int mBottomComplicationId;

    /**
     * Used by the {@link ComplicationHelperActivity} to check if a complication is supported
     * by the {@code WatchFace}.
     */
    private ComponentName mWatchFaceComponentName;

    /**
     * Initialized when the views are created, and used in {@code onDestroy} to release resources.
     */
    private ProviderInfoRetriever mProviderInfoRetriever;

    /**
     * ID for complication being configured by {@code ProviderChooserIntent}.
     */
    private int mSelectedComplicationId;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ComplicationFragment.
     */
    public static ComplicationFragment newInstance() {
        ComplicationFragment fragment = new ComplicationFragment();
        return fragment;
    }

    /**
     * Slot positions passed to MyWatchFace to look up each slot's complication id and supported
     * data types.
     */
    public enum ComplicationLocation {
        LEFT,
        RIGHT,
        BOTTOM
    }

    public ComplicationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_complication, container, false);

        initViews();

        return rootView;
    }

    private void initViews() {

        mDefaultAddComplicationDrawable = getActivity().getDrawable(R.drawable.add_complication);

        // -1 means no slot has been chosen yet; onActivityResult acts only when the value is 0 or
        // more.
        mSelectedComplicationId = -1;
        // Taken from MyWatchFace so that ids reported by the retriever and the chooser match these
        // buttons.
        mLeftComplicationId = MyWatchFace.getComplicationId(ComplicationLocation.LEFT);
        mRightComplicationId = MyWatchFace.getComplicationId(ComplicationLocation.RIGHT);
        mBottomComplicationId = MyWatchFace.getComplicationId(ComplicationLocation.BOTTOM);

        mWatchFaceComponentName =
                new ComponentName(getActivity(), MyWatchFace.class);

        // Initialize the Keys, Images, and Complication Pickers.
        mLeftComplicationBackground =
                rootView.findViewById(R.id.left_complication_background);
        mLeftComplication = rootView.findViewById(R.id.left_complication);
        // All buttons share this fragment as their listener, and onClick tells them apart by
        // comparing views.
        mLeftComplication.setOnClickListener(this);
        // Sets default images for the complications until they are configured.
        mLeftComplication.setImageDrawable(mDefaultAddComplicationDrawable);
        // Each background stays hidden until a provider is known for its slot.
        mLeftComplicationBackground.setVisibility(View.INVISIBLE);

        mRightComplicationBackground =
                rootView.findViewById(R.id.right_complication_background);
        mRightComplication = rootView.findViewById(R.id.right_complication);
        mRightComplication.setOnClickListener(this);
        // Sets default images for the complications until they are configured.
        mRightComplication.setImageDrawable(mDefaultAddComplicationDrawable);
        mRightComplicationBackground.setVisibility(View.INVISIBLE);

        mBottomComplicationBackground =
                rootView.findViewById(R.id.bottom_complication_background);
        mBottomComplication = rootView.findViewById(R.id.bottom_complication);
        mBottomComplication.setOnClickListener(this);
        // Sets default images for the complications until they are configured.
        mBottomComplication.setImageDrawable(mDefaultAddComplicationDrawable);
        mBottomComplicationBackground.setVisibility(View.INVISIBLE);

        // Initialization of code to retrieve active complication data for the watch face. A
        // retriever left from an earlier view of this fragment is released first.
        if (mProviderInfoRetriever != null) {
            // Releasing the earlier retriever before a new one is created when the views are built
            // again means only one retriever is held at a time.
            mProviderInfoRetriever.release();
        }
        // Retriever work runs on a cached thread pool, and init must be called before
        // retrieveProviderInfo.
        mProviderInfoRetriever =
                new ProviderInfoRetriever(getActivity().getApplicationContext(),
                        Executors.newCachedThreadPool());
        mProviderInfoRetriever.init();

        // Icons change asynchronously as provider callbacks arrive, not before this method
        // returns.
        retrieveInitialComplicationsData();
    }

    @Override
    public void onDestroy() {
        // Frees the retriever's resources once the fragment is destroyed.
        mProviderInfoRetriever.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Views other than the three slot buttons are ignored.
        if (v.equals(mLeftComplication)) {
            Log.d(TAG, "Left Complication click()");
            launchComplicationHelperActivity(ComplicationLocation.LEFT);
        } else if (v.equals(mRightComplication)) {
            Log.d(TAG, "Right Complication click()");
            launchComplicationHelperActivity(ComplicationLocation.RIGHT);
        } else if (v.equals(mBottomComplication)) {
            Log.d(TAG, "Bottom Complication click()");
            launchComplicationHelperActivity(ComplicationLocation.BOTTOM);
        }
    }

    // Verifies the watch face supports the complication location, then launches the helper
    // class, so user can choose their complication data provider.
    private void launchComplicationHelperActivity(
            ComplicationLocation complicationLocation) {

        // Stored before the chooser starts so that onActivityResult knows which slot the returned
        // provider belongs to.
        mSelectedComplicationId =
                MyWatchFace.getComplicationId(complicationLocation);

        // A negative id means MyWatchFace has no complication at this location, so no chooser is
        // opened.
        if (mSelectedComplicationId >= 0) {

            int[] supportedTypes =
                    MyWatchFace.getSupportedComplicationTypes(
                            complicationLocation);

            // The chooser is offered only the data types MyWatchFace supports for this slot, and
            // its answer comes back through onActivityResult under
            // COMPLICATION_CONFIG_REQUEST_CODE.
            startActivityForResult(
                    ComplicationHelperActivity.createProviderChooserHelperIntent(
                            getActivity().getApplicationContext(),
                            mWatchFaceComponentName,
                            mSelectedComplicationId,
                            supportedTypes),
                    COMPLICATION_CONFIG_REQUEST_CODE);

        } else {
            Log.d(TAG, "Complication not supported by watch face.");
        }
    }

    public void retrieveInitialComplicationsData() {

        // Asks for the current provider of every complication id of the watch face; the callback
        // runs once per id, with null info for a slot that has no provider.
        final int[] complicationIds = MyWatchFace.getComplicationIds();

        mProviderInfoRetriever.retrieveProviderInfo(
                new ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
                    @Override
                    public void onProviderInfoReceived(
                            int watchFaceComplicationId,
                            ComplicationProviderInfo complicationProviderInfo) {

                        Log.d(TAG, "onProviderInfoReceived: "
                                + complicationProviderInfo);

                        // Routes each answer to the matching slot, where null info restores the
                        // placeholder.
                        updateComplicationViews(
                                watchFaceComplicationId, complicationProviderInfo);
                    }
                },
                mWatchFaceComponentName,
                complicationIds);
    }

    // Updates complications view based on the new complication data received.
    private void updateComplicationViews(
            int watchFaceComplicationId, ComplicationProviderInfo complicationProviderInfo) {
        Log.d(TAG, "updateComplicationViews(): id: " + watchFaceComplicationId);
        Log.d(TAG, "info: " + complicationProviderInfo);

        // Updates correct ImageView with the updated complication data received.
        if (watchFaceComplicationId == mLeftComplicationId) {
            setVisibilityAndIcon(
                    mLeftComplication,
                    complicationProviderInfo,
                    mLeftComplicationBackground);
        } else if (watchFaceComplicationId == mRightComplicationId) {
            setVisibilityAndIcon(
                    mRightComplication,
                    complicationProviderInfo,
                    mRightComplicationBackground);
        } else if (watchFaceComplicationId == mTopComplicationId) {
            setVisibilityAndIcon(
                    mTopComplication,
                    complicationProviderInfo,
                    mTopComplicationBackground);
        } else if (watchFaceComplicationId == mBottomComplicationId) {
            setVisibilityAndIcon(
                    mBottomComplication,
                    complicationProviderInfo,
                    mBottomComplicationBackground);
        }
    }

    // Set visibility, according to complicationProviderInfo, for mainImageView and
    // backgroundImageView.
    private void setVisibilityAndIcon(
            ImageView mainImageView,
            ComplicationProviderInfo complicationProviderInfo,
            ImageView backgroundImageView) {

        // If the complicationProviderInfo (icon) is null, set default drawable image.
        if (complicationProviderInfo != null) {
            mainImageView.setImageIcon(
                    complicationProviderInfo.providerIcon);
            backgroundImageView.setVisibility(View.VISIBLE);
        } else {
            mainImageView.setImageDrawable(mDefaultAddComplicationDrawable);
            backgroundImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled choices and results for other request codes leave the views and preferences
        // unchanged.
        if (requestCode == COMPLICATION_CONFIG_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {

            // Retrieves information for selected Complication provider.
            ComplicationProviderInfo complicationProviderInfo =
                    data.getParcelableExtra(
                            "android.support.wearable.complications.EXTRA_PROVIDER_INFO");
            Log.e(TAG, "Provider: " + complicationProviderInfo);

            // Makes sure a PreferencesManager instance exists before storeComplicationStatus calls
            // getInstance.
            PreferencesManager.initializeInstance(context);

            // Guards against a result arriving before any slot was chosen, while the id is still
            // -1.
            if (mSelectedComplicationId >= 0) {
                updateComplicationViews(
                        mSelectedComplicationId, complicationProviderInfo);

                // No data, empty and not configured providers count as inactive
                boolean setActiveFlag = complicationProviderInfo != null &&
                        complicationProviderInfo.complicationType != ComplicationData.TYPE_NO_DATA &&
                        complicationProviderInfo.complicationType != ComplicationData.TYPE_EMPTY &&
                        complicationProviderInfo.complicationType != ComplicationData.TYPE_NOT_CONFIGURED;
                storeComplicationStatus(mSelectedComplicationId, setActiveFlag);

            }
        }
    }

    private void storeComplicationStatus(int id, boolean active) {
        // Each slot has its own key holding "1" or "0"; an id other than these three writes no
        // slot key, but the combined flag below is still recomputed.
        switch (id) {
            case MyWatchFace.LEFT_COMPLICATION_ID:
                PreferencesManager.getInstance().setValue("complication_left", active ? "1" : "0");
                break;
            case MyWatchFace.RIGHT_COMPLICATION_ID:
                PreferencesManager.getInstance().setValue("complication_right", active ? "1" : "0");
                break;
            case MyWatchFace.BOTTOM_COMPLICATION_ID:
                PreferencesManager.getInstance().setValue("complication_bottom", active ? "1" : "0");
                break;
        }
        // A key that was never written defaults to "0", so a slot the user has never configured
        // counts as off.
        boolean isComplicationLeftOff = PreferencesManager.getInstance().getValue("complication_left", "0").equals("0");
        boolean isComplicationRightOff = PreferencesManager.getInstance().getValue("complication_right", "0").equals("0");
        boolean isComplicationBottomOff = PreferencesManager.getInstance().getValue("complication_bottom", "0").equals("0");

        Log.e(TAG, "left off: " + isComplicationLeftOff);
        Log.e(TAG, "right off: " + isComplicationRightOff);
        Log.e(TAG, "bottom off: " + isComplicationBottomOff);

        // The combined flag is "1" when at least one slot is on; with left "1" and right and
        // bottom "0" it is "1", and with all three "0" it is "0".
        if (!isComplicationLeftOff || !isComplicationRightOff || !isComplicationBottomOff) {
            PreferencesManager.getInstance().setValue("should_show_complication", "1");
        } else {
            PreferencesManager.getInstance().setValue("should_show_complication", "0");
        }
        Log.e(TAG, "Complication status: " + PreferencesManager.getInstance().getValue("should_show_complication", "0"));
    }
}
