/*
 * Shows a swipe-dismissable list for choosing whether the date is displayed, and saves the choice
 * in preferences. onCreate gets the host activity as a SettingItemClickListener and builds the two
 * options. onCreateView then wraps the inflated layout in a SwipeDismissFrameLayout and wires up
 * the list, adapter and tap handler. A tap stores "1" or "0" under "user_date_value" and reports
 * DATE_SETTING to the host. A completed swipe reports onDismiss instead. The host activity must
 * implement SettingItemClickListener, or the cast in onCreate throws.
 */
package com.melmenia.rawmariner.config.date;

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
import com.melmenia.rawmariner.theme.DateItem;
import com.melmenia.rawmariner.theme.ThemeConstant;
import com.melmenia.rawmariner.util.OffsettingHelper;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DateFragment extends Fragment {
    private Context context;
    private SettingItemClickListener settingItemClickListener;
    private List<DateItem> settingsList;
    private DateAdapter adapterConfig;
    private WearableRecyclerView settingView;
    private View rootView;

    public static DateFragment newInstance() {
        return new DateFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = getActivity();
        // PreferencesManager must be initialized before the tap handler calls getInstance.
        PreferencesManager.initializeInstance(context);
        settingItemClickListener = (SettingItemClickListener) getActivity();
        // settingsList has to exist before onCreateView, because initView passes it to the
        // adapter.
        initDateSetting();
    }


    private void initDateSetting() {
        // The boolean is what a tap saves: true is stored as "1" and false as "0".
        DateItem show = new DateItem("Show Date", R.drawable.ic_visibility_grey_500_24dp, true);
        DateItem hide = new DateItem("Hide date", R.drawable.ic_visibility_off_grey_500_24dp, false);

        settingsList = new ArrayList<DateItem>();

        settingsList.add(show);
        settingsList.add(hide);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        SwipeDismissFrameLayout swipeDismissFrameLayout = new SwipeDismissFrameLayout(getActivity());
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // The inflated layout is placed inside the swipe wrapper, and the wrapper, not rootView,
        // is returned as the fragment's view.
        swipeDismissFrameLayout.addView(rootView);
        swipeDismissFrameLayout.addCallback(mCallback);
        initView();
        return swipeDismissFrameLayout;
    }

    /**
     * Only a completed dismissal is passed on to the host; the start and cancel of a swipe are
     * ignored.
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

    private void initView() {
        settingView = rootView.findViewById(R.id.setting_list);
        OffsettingHelper offsettingHelper = new OffsettingHelper();
        settingView.setHasFixedSize(true);
        settingView.setCenterEdgeItems(true);
        settingView.setFitsSystemWindows(true);
        settingView.setBezelWidth(0.8f);
        settingView.setOffsettingHelper(offsettingHelper);
        // The adapter and the click handler share the same list. Both therefore shift list
        // positions by one to skip the header row.
        adapterConfig = new DateAdapter(context, settingsList);
        settingView.setAdapter(adapterConfig);
        settingView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position 0 is the header
                if (position == 0) return;

                // Example: tapping position 2 selects index 1, "Hide date", which stores "0"
                // before the host is told.
                DateItem dateItem = settingsList.get(position - 1);
                PreferencesManager.getInstance().setValue("user_date_value", dateItem.isValue() ? "1": "0");
                settingItemClickListener.onClick(ThemeConstant.DATE_SETTING);

            }
        }));
    }
}
