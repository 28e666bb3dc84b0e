/*
 * Two-button confirm screen. Cancel reports -1 to the host's onClick, and OK replaces the current
 * fragment with a new ScreenTimeFragment through the host's replaceFragment. Both paths cast
 * getActivity() to ActivityConfig, so the fragment must be hosted by that activity or the cast
 * throws.
 */
package com.melmenia.rawmariner.config.timeout;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.config.ActivityConfig;

public class WarningDialogFragment extends Fragment implements View.OnClickListener{

    private Context context;
    private View rootView;
    private CircledImageView btnOkay;
    private CircledImageView btnCancel;

    public static WarningDialogFragment newInstance() {
        return new WarningDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_warning_dialog, container, false);
        initView();
        return rootView;
    }

    /**
     * Both buttons share this fragment as their listener, and onClick tells them apart by view ID.
     */
    private void initView(){
        btnOkay=rootView.findViewById(R.id.btn_ok);
        btnCancel=rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnOkay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click from any view ID other than the two buttons falls through the switch and does
        // nothing.
        switch (view.getId()){
            case R.id.btn_cancel:
                ((ActivityConfig)getActivity()).onClick(-1);
                break;
            // A fresh ScreenTimeFragment is built on each OK tap and passed with a fixed tag
            // string.
            case R.id.btn_ok:
                ((ActivityConfig)getActivity()).replaceFragment(ScreenTimeFragment.newInstance(),"Screen Time Fragment",true);
                break;
        }
    }
}
