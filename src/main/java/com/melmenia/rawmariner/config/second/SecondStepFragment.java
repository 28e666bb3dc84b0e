/*
 * Shows the SecondStep choices from ThemeConstant.secondStepsList in a wearable list wrapped in a
 * swipe-to-dismiss frame. The host activity must implement SettingItemClickListener, because
 * onCreate casts it to that type. A completed swipe calls the listener's onDismiss. A tap on an
 * entry stores that entry's id and value in preferences, then passes the id to the listener's
 * onClick. onCreate sets the context and listener before onCreateView builds the adapter and click
 * handler that use them.
 */
package com.melmenia.rawmariner.config.second;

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

public class SecondStepFragment extends Fragment {


    private Context context;
    private SettingItemClickListener settingItemClickListener;
    private WearableRecyclerView secondStepList;
    private SecondStepAdapter adapterConfig;
    private View rootView;

    public static SecondStepFragment newInstance() {
        return new SecondStepFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // Throws ClassCastException if the host activity does not implement
        // SettingItemClickListener.
        settingItemClickListener = (SettingItemClickListener) getActivity();
        // Runs before any PreferencesManager.getInstance call in the click handler below.
        PreferencesManager.initializeInstance(context);
    }

    /**
     * Only a completed dismissal is acted on; swipe start and cancel do nothing.
     */
    private final SwipeDismissFrameLayout.Callback mCallback = new SwipeDismissFrameLayout.Callback() {
        @Override
        public void onDismissed(SwipeDismissFrameLayout layout) {
            settingItemClickListener.onDismiss();
        }

        @Override
        public void onSwipeStart() {


        }

        @Override
        public void onSwipeCancelled() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        SwipeDismissFrameLayout layout = new SwipeDismissFrameLayout(getActivity());
        // The inflated layout goes inside the swipe frame, and the frame, not rootView, is
        // returned as the fragment's view, so swipes anywhere on the list can dismiss it.
        rootView = inflater.inflate(R.layout.fragment_second_settings, container, false);
        layout.addView(rootView);
        layout.addCallback(mCallback);
        // Must come after the inflate, because initViews finds the list inside rootView.
        initViews();

        return layout;
    }

    private void initViews() {
        secondStepList = rootView.findViewById(R.id.recyclerViewSecondTheme);
        OffsettingHelper offsettingHelper = new OffsettingHelper();

        // Improves performance because we know changes in content do not change the layout size of RecyclerView
        secondStepList.setHasFixedSize(true);
        // The first and last rows can scroll to the centre of the round screen, and the
        // OffsettingHelper created above is attached to position the rows.
        secondStepList.setCenterEdgeItems(true);
        secondStepList.setFitsSystemWindows(true);
        secondStepList.setBezelWidth(0.8f);
        secondStepList.setOffsettingHelper(offsettingHelper);
        // The adapter and the click handler both read ThemeConstant.secondStepsList, so a tapped
        // position maps to the same entry that was drawn.
        adapterConfig = new SecondStepAdapter(context, ThemeConstant.secondStepsList);


        secondStepList.setAdapter(adapterConfig);

        secondStepList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the header row, which has no entry.
                if (position == 0) return;
                // Shift by one for the header: a tap on position 1 selects list index 0.
                SecondStep step = ThemeConstant.secondStepsList.get(position - 1);
                // Id and value are both saved as strings, and both are written before the activity
                // is told about the choice.
                PreferencesManager.getInstance().setValue(
                        "second_step_id",
                        "" + step.getId());


                PreferencesManager.getInstance().setValue(
                        "second_step_value",
                        "" + step.getValue());

                settingItemClickListener.onClick(step.getId());
            }
        }));

    }

}
