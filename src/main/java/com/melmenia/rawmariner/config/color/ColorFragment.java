/*
 * Shows the theme list in a curved wearable list wrapped in a swipe-to-dismiss frame. Tapping a
 * theme row saves its id and name to preferences and passes the id to the hosting activity.
 * Swiping the screen away calls the activity's onDismiss. The hosting activity must implement
 * SettingItemClickListener, and onCreate must run before onCreateView because initViews uses the
 * context and the initialized PreferencesManager.
 */
package com.melmenia.rawmariner.config.color;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.SwipeDismissFrameLayout;
import android.support.wearable.view.WearableRecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.config.SettingItemClickListener;
import com.melmenia.rawmariner.theme.CustomTheme;
import com.melmenia.rawmariner.theme.ThemeConstant;
import com.melmenia.rawmariner.util.OffsettingHelper;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.RecyclerItemClickListener;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ColorFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ColorFragment extends Fragment {

    private Context context;
    private View rootView;

    private WearableRecyclerView themeListView;

    private ColorAdapter adapterConfig;

    private SettingItemClickListener settingItemClickListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ColorFragment.
     */
    public static ColorFragment newInstance() {
        ColorFragment fragment = new ColorFragment();
        return fragment;
    }

    public ColorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Also passed to the adapter and the click listener in initViews, so it must be set before
        // the views are built.
        context = getActivity();
        // Initializing here lets the click handler call PreferencesManager.getInstance() without
        // setting it up again.
        PreferencesManager.initializeInstance(context);

        // The cast throws ClassCastException if the hosting activity does not implement
        // SettingItemClickListener, so the fragment can only be attached to activities that do.
        settingItemClickListener = (SettingItemClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is placed inside this frame and the frame is what gets returned, so
        // rootView is the inner content, not the fragment's top-level view.
        SwipeDismissFrameLayout swipeDismiss = new SwipeDismissFrameLayout(getActivity());

        rootView = inflater.inflate(R.layout.fragment_color, container, false);

        swipeDismiss.addView(rootView);
        // Registers the callback that forwards a completed swipe to the activity's onDismiss.
        swipeDismiss.addCallback(mCallback);

        initViews();

        return swipeDismiss;
    }

    private void initViews() {
        themeListView = rootView.findViewById(R.id.recyclerViewSecondTheme);

        OffsettingHelper helper = new OffsettingHelper();

        // Fixed size lets the list skip re-measuring itself when rows change, and centering edge
        // items lets the first and last rows scroll to the middle of a round screen.
        themeListView.setHasFixedSize(true);
        themeListView.setCenterEdgeItems(true);
        themeListView.setFitsSystemWindows(true);
        themeListView.setBezelWidth(0.8f);
        themeListView.setOffsettingHelper(helper);

        // The adapter and the click handler both read ThemeConstant.themeList, so a row position
        // maps to the same theme in both.
        adapterConfig = new ColorAdapter(context, ThemeConstant.themeList);
        themeListView.setAdapter(adapterConfig);
        themeListView.addOnItemTouchListener(
                new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Position 0 is the header row added by ColorAdapter; theme rows start at
                        // 1, so position 1 selects list index 0.
                        if (position == 0) return;
                        CustomTheme theme = ThemeConstant.themeList.get(position - 1);
                        Log.e("Color Fragment", "name: " + theme.getThemeName());
                        Log.e("Color Fragment", "id: " + theme.getThemeId());

                        // Both values are stored as strings; the empty-string concatenation turns
                        // the theme id into its text form.
                        PreferencesManager.getInstance().setValue("user_theme_id", "" + theme.getThemeId());
                        PreferencesManager.getInstance().setValue("user_theme_name", "" + theme.getThemeName());

                        // Notified after both preference writes, so the activity can read the new
                        // theme values when it handles the click.
                        settingItemClickListener.onClick(theme.getThemeId());
                    }
                }));
    }

    /**
     * Only a completed dismissal does anything; swipe start and cancel leave the screen as it is.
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
