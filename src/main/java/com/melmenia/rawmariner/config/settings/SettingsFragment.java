/*
 * Shows the main settings menu and routes a tap on each row to a screen or an action. The Settings
 * list travels as a parcelable list in the fragment arguments and is read back in onCreate. That
 * list drives both the adapter and the click handler, which maps positions 1 to 10 to fixed
 * destinations. The host activity is cast to SettingItemClickListener, ActivityConfig and
 * IBuyPremium, so it must implement all three. onSettingChange swaps in a new list and adapter
 * once the view exists.
 */
package com.melmenia.rawmariner.config.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableRecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.config.ActivityConfig;
import com.melmenia.rawmariner.config.IBuyPremium;
import com.melmenia.rawmariner.config.SettingItemClickListener;
import com.melmenia.rawmariner.config.ambient.AmbientColorFragment;
import com.melmenia.rawmariner.config.animation.AnimationSettingsFragment;
import com.melmenia.rawmariner.config.color.ColorFragment;
import com.melmenia.rawmariner.config.complication.ComplicationFragment;
import com.melmenia.rawmariner.config.date.DateFragment;
import com.melmenia.rawmariner.config.premium.EnjoyFreePremiumFragment;
import com.melmenia.rawmariner.config.reset.ResetDialogFragment;
import com.melmenia.rawmariner.config.second.SecondStepFragment;
import com.melmenia.rawmariner.config.timeout.WarningDialogFragment;
import com.melmenia.rawmariner.promo.PromotionInputActivity;
import com.melmenia.rawmariner.theme.Settings;
import com.melmenia.rawmariner.util.OffsettingHelper;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.RecyclerItemClickListener;
import com.melmenia.rawmariner.util.RepeatSafeToast;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment implements ISettingItemChangeListener {

    private WearableRecyclerView settingView;
    private Context context;
    /**
     * Bundle key under which newInstance stores the settings list and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "isPremium";
    private SettingsAdapter adapterConfig;
    private SettingItemClickListener settingItemClickListener;
    /**
     * Set from the arguments and replaced by onSettingChange; stays null if the fragment was
     * created without arguments.
     */
    private List<Settings> settingsList;
    private View rootView;
    /**
     * Request code for the promotion input activity. It is also the id passed to
     * settingItemClickListener.onClick after a successful result.
     */
    private int PROMOTION_REQ = 4751;

    /**
     * Puts the list into the arguments, so onCreate can rebuild it from the Bundle.
     */
    public static SettingsFragment newInstance(ArrayList<Settings> param1) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            settingsList = getArguments().getParcelableArrayList(ARG_PARAM1);
        }

        context = getActivity();

        PreferencesManager.initializeInstance(context);
        // Throws ClassCastException when the fragment is created if the host does not implement
        // SettingItemClickListener.
        settingItemClickListener = (SettingItemClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // initView finds the list inside rootView, so it must run after the inflate.
        initView();
        return rootView;
    }

    private void initView() {
        settingView = rootView.findViewById(R.id.setting_list);

        OffsettingHelper offsettingHelper = new OffsettingHelper();

        // Improves performance because we know changes in content do not change the layout size of RecyclerView
        settingView.setHasFixedSize(true);
        // The first and last rows can scroll to the centre of the round screen, and the
        // OffsettingHelper created above is attached to position the rows.
        settingView.setCenterEdgeItems(true);
        settingView.setFitsSystemWindows(true);
        settingView.setBezelWidth(0.8f);
        settingView.setOffsettingHelper(offsettingHelper);
        // The adapter and the click handler share settingsList, so position n in either one refers
        // to entry n - 1.
        adapterConfig = new SettingsAdapter(context, settingsList);

        settingView.setAdapter(adapterConfig);
        settingView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the header row and has no action.
                if (position == 0) return;

                // Header shift: position 1 is entry 0. Only cases 1, 6 and 7 use the entry, to
                // read its premium flag.
                Settings settings = settingsList.get(position - 1);
                // Each case is tied to a fixed row position, so reordering the settings list
                // changes what a row opens. Positions with no case do nothing.
                switch (position) {

                    case 1:
                        // A non-premium entry only shows the buy-premium toast; a premium entry
                        // goes through the premium_menu check below.
                        if (settings.isPremium()) {

                            // "premium_menu" defaults to "1". While it is "1", a tap on a premium
                            // entry sets it to "0" and opens the "enjoy premium" screen, whose OK
                            // opens the setting; later taps open the setting directly. Rows 1, 6
                            // and 7 share this flag, so the first such tap on any of them clears
                            // it for all three.
                            if (PreferencesManager.getInstance().getValue("premium_menu", "1").equals("1")) {
                                PreferencesManager.getInstance().setValue("premium_menu", "0");
                                ((ActivityConfig) getActivity()).replaceFragment(EnjoyFreePremiumFragment.newInstance(0), "Enjoy Free Premium Fragment", true);
                            } else {
                                ((ActivityConfig) getActivity()).replaceFragment(ColorFragment.newInstance(), "Color Fragment", true);
                            }


                        } else {
                            RepeatSafeToast.show(context, R.string.msg_buy_premium);
                        }
                        break;
                    // Rows 2 to 5 open their screens through ActivityConfig.replaceFragment with
                    // no premium check.
                    case 2:


                        ((ActivityConfig) getActivity()).replaceFragment(WarningDialogFragment.newInstance(), "Screen Fragment", true);

                        break;
                    case 3:
                        ((ActivityConfig) getActivity()).replaceFragment(DateFragment.newInstance(), "Date Fragment", true);
                        break;
                    case 4:

                        ((ActivityConfig) getActivity()).replaceFragment(SecondStepFragment.newInstance(), "Second Step Fragment", true);
                        break;
                    case 5:

                        ((ActivityConfig) getActivity()).replaceFragment(AnimationSettingsFragment.newInstance(), "Animation Settings Fragment", true);
                        break;
                    case 6:
                        if (settings.isPremium()) {

                            // Uses the same premium_menu flag as row 1, so the intro screen
                            // appears only for the first premium row tapped. Row 6 passes its own
                            // position, 6, to EnjoyFreePremiumFragment.
                            if (PreferencesManager.getInstance().getValue("premium_menu", "1").equals("1")) {
                                PreferencesManager.getInstance().setValue("premium_menu", "0");
                                ((ActivityConfig) getActivity()).replaceFragment(EnjoyFreePremiumFragment.newInstance(6), "Enjoy Free Premium Fragment", true);
                            } else {
                                ((ActivityConfig) getActivity()).replaceFragment(AmbientColorFragment.newInstance(), "Ambient Color Fragment", true);
                            }

                        } else {
                            RepeatSafeToast.show(context, R.string.msg_buy_premium);
                        }
                        break;

                    case 7:
                        if (settings.isPremium()) {
                            // Follows the same pattern as rows 1 and 6, ending at
                            // ComplicationFragment and passing position 7 to the intro screen.
                            if (PreferencesManager.getInstance().getValue("premium_menu", "1").equals("1")) {
                                PreferencesManager.getInstance().setValue("premium_menu", "0");
                                ((ActivityConfig) getActivity()).replaceFragment(EnjoyFreePremiumFragment.newInstance(7), "Enjoy Free Premium Fragment", true);
                            } else {
                                ((ActivityConfig) getActivity()).replaceFragment(ComplicationFragment.newInstance(), "Complication Fragment", true);
                            }


                        } else {
                            RepeatSafeToast.show(context, R.string.msg_buy_premium);
                        }
                        break;

                    // Rows 8 to 10 ignore the premium flag: they open the reset screen, the
                    // purchase flow through IBuyPremium, and the promotion code activity.
                    case 8:

                        ((ActivityConfig) getActivity()).replaceFragment(ResetDialogFragment.newInstance(), "Reset Dialog Fragment", true);
                        break;
                    // Throws ClassCastException here if the host activity does not implement
                    // IBuyPremium.
                    case 9:

                        ((IBuyPremium) getActivity()).onBuyClick();
                        break;
                    // Started from the fragment itself, so the result comes back to this
                    // fragment's onActivityResult.
                    case 10:
                        // open the promotion code input
                        startActivityForResult(new Intent(getActivity(), PromotionInputActivity.class), PROMOTION_REQ);
                        break;

                }

            }
        }));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on, by passing PROMOTION_REQ as the id to the activity's
        // onClick; any other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            settingItemClickListener.onClick(PROMOTION_REQ);
        }
    }

    /**
     * Rebuilds the menu from a replacement list. settingView must already exist, so this works
     * only after onCreateView has run.
     */
    @Override
    public void onSettingChange(ArrayList<Settings> settings) {
        Log.e("FullscreenFragHelper", "On Setting Item Changed!");
        Log.e("FullscreenFragHelper", "Settings: " + settings.toString());
        // settingsList is replaced as well, so later taps index into the same list the new adapter
        // draws. A fresh adapter is set instead of updating the old one.
        settingsList = settings;
        adapterConfig = new SettingsAdapter(context, settings);
        settingView.setAdapter(adapterConfig);
    }
}
