package com.melmenia.rawmariner.config.ambient;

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
import com.melmenia.rawmariner.theme.AmbientTheme;
import com.melmenia.rawmariner.theme.ThemeConstant;
import com.melmenia.rawmariner.util.OffsettingHelper;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.RecyclerItemClickListener;

public class AmbientColorFragment extends Fragment {

    private View rootView;
    private Context context;
    private WearableRecyclerView themeListView;
    private AmbientColorAdapter adapterConfig;

    private SettingItemClickListener settingItemClickListener;

    public AmbientColorFragment() {
        // Required empty public constructor
    }

    public static AmbientColorFragment newInstance() {
        return new AmbientColorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, because initViews hands this context to the adapter and
        // the click helper. The cast below throws ClassCastException if the activity does not
        // implement SettingItemClickListener.
        context = getActivity();
        PreferencesManager.initializeInstance(context);
        settingItemClickListener = (SettingItemClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout goes inside a swipe-to-dismiss container, and that container, not
        // rootView, is returned as the fragment's view.
        SwipeDismissFrameLayout layout = new SwipeDismissFrameLayout(getActivity());

        rootView = inflater.inflate(R.layout.fragment_color, container, false);
        layout.addView(rootView);
        layout.addCallback(mCallback);

        // Runs after rootView is assigned, since initViews looks up the list inside it.
        initViews();

        return layout;
    }


    private void initViews() {
        themeListView = rootView.findViewById(R.id.recyclerViewSecondTheme);

        OffsettingHelper offsettingHelper = new OffsettingHelper();
        themeListView.setHasFixedSize(true);
        themeListView.setCenterEdgeItems(true);
        themeListView.setFitsSystemWindows(true);
        themeListView.setBezelWidth(0.8f);
        themeListView.setOffsettingHelper(offsettingHelper);

        // The adapter and the click handler read the same ThemeConstant.ambientThemeList, so the
        // shared offset of one maps each tapped position to the theme drawn there.
        adapterConfig = new AmbientColorAdapter(context, ThemeConstant.ambientThemeList);

        themeListView.setAdapter(adapterConfig);

        themeListView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position 0 is the header
                if (position == 0)
                    return;

                // Tapping position 1 picks the first theme, index 0.
                AmbientTheme ambientTheme = ThemeConstant.ambientThemeList.get(position - 1);
                // Both values are stored as strings built by concatenating with an empty string.
                // They are written before the activity is notified.
                PreferencesManager.getInstance().setValue("user_ambient_theme_id", "" + ambientTheme.getThemeId());
                PreferencesManager.getInstance().setValue("user_ambient_theme_name", "" + ambientTheme.getThemeName());

                settingItemClickListener.onClick(ambientTheme.getThemeId());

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
