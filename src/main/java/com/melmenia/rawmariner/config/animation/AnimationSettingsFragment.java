/*
 * Lists the animation settings in a wearable list that can be swiped away, saves the tapped
 * setting to preferences and reports its id to the hosting activity. onCreate keeps the activity
 * as context and as SettingItemClickListener, and initializes PreferencesManager. onCreateView
 * wraps the inflated layout in a SwipeDismissFrameLayout and then calls initViews, which sets up
 * the list, the adapter and tap handling. A tap stores the entry's id and value, then calls
 * onClick; a finished swipe calls onDismiss on the activity.
 */
package com.melmenia.rawmariner.config.animation;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.SwipeDismissFrameLayout;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.config.SettingItemClickListener;
import com.melmenia.rawmariner.theme.ThemeConstant;
import com.melmenia.rawmariner.util.OffsettingHelper;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.RecyclerItemClickListener;

public class AnimationSettingsFragment extends Fragment {

    private View rootView;
    private Context context;
    private WearableRecyclerView animationSettingsList;
    private AnimationSettingAdapter adapterConfig;
    private SettingItemClickListener settingItemClickListener;

    public AnimationSettingsFragment() {
        // Required empty public constructor
    }

    public static AnimationSettingsFragment newInstance() {
        return new AnimationSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields must be set before onCreateView runs initViews. The cast throws
        // ClassCastException if the activity does not implement SettingItemClickListener.
        context = getActivity();

        settingItemClickListener = (SettingItemClickListener) getActivity();
        PreferencesManager.initializeInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment's view is this swipe-to-dismiss container holding rootView, so dismissal
        // can be reported through mCallback.
        SwipeDismissFrameLayout layout = new SwipeDismissFrameLayout(getActivity());

        rootView = inflater.inflate(R.layout.fragment_animation_settings, container, false);
        layout.addView(rootView);
        layout.addCallback(mCallback);

        // Called after rootView is assigned, because initViews finds the list inside it.
        initViews();

        return layout;
    }


    private void initViews() {

        animationSettingsList = rootView.findViewById(R.id.recyclerViewSecondTheme);

        OffsettingHelper offsettingHelper = new OffsettingHelper();
        animationSettingsList.setHasFixedSize(true);
        animationSettingsList.setCenterEdgeItems(true);
        animationSettingsList.setFitsSystemWindows(true);
        animationSettingsList.setBezelWidth(0.8f);
        animationSettingsList.setOffsettingHelper(offsettingHelper);

        // The adapter and the tap handler both read ThemeConstant.animationSettingList, so the
        // one-row header offset maps each tap to the entry drawn at that position.
        adapterConfig = new AnimationSettingAdapter(context, ThemeConstant.animationSettingList);
        animationSettingsList.setAdapter(adapterConfig);

        animationSettingsList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position 0 is the header
                if (position == 0)
                    return;

                // Tapping position 1 picks the first entry, index 0.
                AnimationStatus animationStatus = ThemeConstant.animationSettingList.get(position - 1);
                // Id and value are stored as strings by concatenating with an empty string, and
                // both are written before the activity is notified.
                PreferencesManager.getInstance().setValue("animation_status_id", "" + animationStatus.getId());
                PreferencesManager.getInstance().setValue("animation_status_value", "" + animationStatus.getValue());

                // Only the id goes to the activity; here the value is written only to preferences.
                settingItemClickListener.onClick(animationStatus.getId());

            }
        }));


    }

    /**
     * Only a finished dismissal does anything; swipe start and cancel are left empty.
     */
    private final SwipeDismissFrameLayout.Callback mCallback = new SwipeDismissFrameLayout.Callback() {
        @Override
        public void onSwipeStart() {

        }

        @Override
        public void onSwipeCancelled() {

        }

        @Override
        public void onDismissed(SwipeDismissFrameLayout layout) {
            settingItemClickListener.onDismiss();
        }
    };

}
