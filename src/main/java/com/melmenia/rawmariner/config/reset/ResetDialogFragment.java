/*
 * Asks for confirmation and then restores the watch face settings to defaults. Cancel passes -1 to
 * the host activity's onClick. OK writes the first entry of each of the theme, time, animation and
 * second-step lists into preferences, turns the date on and turns complications off. It then
 * reports 2018 to the listener. The host must implement SettingItemClickListener and also be an
 * ActivityConfig, since the cancel path casts it to that type.
 */
package com.melmenia.rawmariner.config.reset;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.config.ActivityConfig;
import com.melmenia.rawmariner.config.SettingItemClickListener;
import com.melmenia.rawmariner.config.animation.AnimationStatus;
import com.melmenia.rawmariner.config.second.SecondStep;
import com.melmenia.rawmariner.theme.CustomTheme;
import com.melmenia.rawmariner.theme.CustomTime;
import com.melmenia.rawmariner.theme.ThemeConstant;
import com.melmenia.rawmariner.util.PreferencesManager;

public class ResetDialogFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private SettingItemClickListener settingItemClickListener;
    private CircledImageView btnOkay, btnCancel;
    private View rootView;

    public static ResetDialogFragment newInstance() {
        return new ResetDialogFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = getActivity();
        // Casting here throws if the host does not implement SettingItemClickListener.
        settingItemClickListener = (SettingItemClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_reset_dialog, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        btnOkay = rootView.findViewById(R.id.btn_ok);
        btnCancel = rootView.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(this);
        btnOkay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                ((ActivityConfig)getActivity()).onClick(-1);
                break;
            case R.id.btn_ok:
                // onCreate does not initialize PreferencesManager, so it is done here before the
                // first getInstance call.
                PreferencesManager.initializeInstance(context);
                // reset theme
                CustomTheme customTheme = ThemeConstant.themeList.get(0);
                // Preferences hold strings, so ids and names are turned into text by concatenating
                // them with "".
                PreferencesManager.getInstance().setValue("user_theme_id", ""+customTheme.getThemeId());
                PreferencesManager.getInstance().setValue("user_theme_name", ""+customTheme.getThemeName());

                //reset time
                CustomTime customTime = ThemeConstant.timeList.get(0);
                PreferencesManager.getInstance().setValue("screen_time_id", ""+customTime.getCustomTimeId());
                PreferencesManager.getInstance().setValue("screen_time", ""+customTime.getScreenTime());

                //reset animation
                AnimationStatus animationStatus = ThemeConstant.animationSettingList.get(0);
                PreferencesManager.getInstance().setValue("animation_status_id", ""+animationStatus.getId());
                PreferencesManager.getInstance().setValue("animation_status_value", ""+animationStatus.getValue());

                // reset second step
                SecondStep secondStep = ThemeConstant.secondStepsList.get(0);
                PreferencesManager.getInstance().setValue("second_step_id", ""+secondStep.getId());
                PreferencesManager.getInstance().setValue("second_step_value", secondStep.getValue());

                // "1" is the same value DateFragment stores for "Show Date", so the date is shown
                // again after a reset.
                PreferencesManager.getInstance().setValue("user_date_value", "1");

                //Complications
                PreferencesManager.getInstance().setValue("should_show_complication", "0");
                PreferencesManager.getInstance().setValue("complication_left", "0");
                PreferencesManager.getInstance().setValue("complication_right", "0");
                PreferencesManager.getInstance().setValue("complication_bottom", "0");

                // The listener is told only after every preference write above has been made.
                settingItemClickListener.onClick(2018);
                break;
        }
    }
}
