/*
 * Shows a screen with a single button that continues to the setting screen whose position was
 * passed to newInstance, or closes the configuration if that position has no screen. The position
 * is stored in the arguments bundle and read in onCreate, before the button listener ever uses it.
 * The host activity must be an ActivityConfig, because it is cast to that type in onCreate and
 * again on each click.
 */
package com.melmenia.rawmariner.config.premium;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.config.ActivityConfig;
import com.melmenia.rawmariner.config.SettingItemClickListener;
import com.melmenia.rawmariner.config.ambient.AmbientColorFragment;
import com.melmenia.rawmariner.config.color.ColorFragment;
import com.melmenia.rawmariner.config.complication.ComplicationFragment;

public class EnjoyFreePremiumFragment extends Fragment {

    /**
     * This key is used by newInstance to store the position and by onCreate to read it back.
     */
    private static final String ARG_PARAM2 = "settingPositionToNavigate";
    private int settingPositionToNavigate;
    private TextView btnOkay;
    private View rootView;
    private SettingItemClickListener settingItemClickListener;

    public EnjoyFreePremiumFragment() {
    }

    public static EnjoyFreePremiumFragment newInstance(int settingPosition) {
        EnjoyFreePremiumFragment fragment = new EnjoyFreePremiumFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, settingPosition);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the field keeps its default of 0, so the button would open
        // ColorFragment.
        if (getArguments() != null) {
            settingPositionToNavigate = getArguments().getInt(ARG_PARAM2);
        }
        // The host is cast to ActivityConfig and kept as a SettingItemClickListener. Any other
        // activity type throws ClassCastException here.
        settingItemClickListener = (ActivityConfig) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_enjoy_free_premium, container, false);
        initViews();
        return rootView;
    }


    private void initViews() {
        btnOkay = rootView.findViewById(R.id.btn_ok);

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only positions 0, 6 and 7 lead to another screen. For example, position 3 falls
                // through to default and dismisses the configuration.
                switch (settingPositionToNavigate) {
                    case 0:
                        ((ActivityConfig) getActivity()).replaceFragment(ColorFragment.newInstance(),
                                "Color Fragment", true);
                        break;
                    case 6:
                        ((ActivityConfig) getActivity()).replaceFragment(AmbientColorFragment.newInstance(),
                                "Complication Fragment", true);
                        break;
                    case 7:
                        ((ActivityConfig) getActivity()).replaceFragment(ComplicationFragment.newInstance(),
                                "Complication Fragment", true);
                        break;
                    default:
                        settingItemClickListener.onDismiss();
                }
            }
        });

    }
}
