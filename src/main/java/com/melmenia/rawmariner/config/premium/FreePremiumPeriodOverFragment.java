/*
 * Shows a two-button screen. One button, labelled with the text given to newInstance, starts the
 * host's buy flow; the other dismisses the configuration. Both buttons use this fragment as their
 * listener and are told apart by view id. The host activity must be both an ActivityConfig and an
 * IBuyPremium, or one of the casts in onCreate throws.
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
import com.melmenia.rawmariner.config.IBuyPremium;
import com.melmenia.rawmariner.config.SettingItemClickListener;

public class FreePremiumPeriodOverFragment extends Fragment implements View.OnClickListener {

    /**
     * noThanks is bound to btn_ok and stayPremium to btn_cancel. The click switch below relies on
     * that pairing.
     */
    private TextView noThanks, stayPremium;
    private View rootView;
    private static final String ARG_PARAM1 = "premiumButtonText";
    private String buttonText;
    private SettingItemClickListener settingItemClickListener;
    private IBuyPremium iBuyPremium;

    public FreePremiumPeriodOverFragment() {
    }


    public static FreePremiumPeriodOverFragment newInstance(String buttonText) {
        FreePremiumPeriodOverFragment fragment = new FreePremiumPeriodOverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, buttonText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments buttonText stays null and is still passed to setText.
            buttonText = getArguments().getString(ARG_PARAM1);
        }
        settingItemClickListener = (ActivityConfig) getActivity();
        iBuyPremium = (IBuyPremium) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_free_premium_period_over, container, false);
        initViews();
        return rootView;
    }


    private void initViews() {
        noThanks = rootView.findViewById(R.id.btn_ok);
        stayPremium = rootView.findViewById(R.id.btn_cancel);

        // The label is applied only to the buy button; the other button keeps the text from its
        // layout.
        stayPremium.setText(buttonText);
        stayPremium.setOnClickListener(this);
        noThanks.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click on any other view matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_cancel:
                iBuyPremium.onBuyClick();
                break;
            case R.id.btn_ok:
                settingItemClickListener.onDismiss();
                break;
        }
    }
}
