/*
 * Shows the screen time choices from ThemeConstant.timeList in a wearable list under a header row.
 * It stores the tapped choice through PreferencesManager and reports it to the host activity.
 * onCreate must run first: it takes the activity as both the context and the
 * SettingItemClickListener, and it initializes the preferences singleton that the click handler
 * reads later. onCreateView then inflates the layout, wraps it in a swipe-to-dismiss frame and
 * calls initView, which needs rootView to be set already. A swipe dismissal and a row tap both end
 * in calls on the same listener.
 */
package com.melmenia.rawmariner.config.timeout;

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
import com.melmenia.rawmariner.theme.CustomTime;
import com.melmenia.rawmariner.theme.ThemeConstant;
import com.melmenia.rawmariner.util.OffsettingHelper;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.RecyclerItemClickListener;

import java.util.List;

public class ScreenTimeFragment extends Fragment {

    private Context context;
    private View rootView;
    private WearableRecyclerView screenRecyclerView;
    private TimeAdapter adapterConfig;
    /**
     * This is the host activity, cast in onCreate; if the activity does not implement
     * SettingItemClickListener, the cast throws ClassCastException there.
     */
    private SettingItemClickListener settingItemClickListener;

    public static ScreenTimeFragment newInstance() {
        return new ScreenTimeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        //Initializing shared preferences
        PreferencesManager.initializeInstance(context);
        settingItemClickListener=(SettingItemClickListener)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SwipeDismissFrameLayout frameLayout = new SwipeDismissFrameLayout(getActivity());
        // The layout is inflated with attachToRoot false and then added by hand, so the frame is
        // the view returned and the layout sits inside it as its only child.
        rootView = inflater.inflate(R.layout.fragment_screen_time, frameLayout, false);
        frameLayout.addView(rootView);
        // Only onDismissed does any work; the swipe start and cancel callbacks are empty.
        frameLayout.addCallback(mCallback);
        initView();
        return frameLayout;
    }

    private final SwipeDismissFrameLayout.Callback mCallback =
            new SwipeDismissFrameLayout.Callback() {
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

    /**
     * Depends on rootView from onCreateView; it must not be called before that.
     */
    private void initView(){

        //Setup RecyclerView
        screenRecyclerView=rootView.findViewById(R.id.screen_recycler_view);
        OffsettingHelper offsettingHelper = new OffsettingHelper();
        screenRecyclerView.setHasFixedSize(true);
        screenRecyclerView.setCenterEdgeItems(true);
        screenRecyclerView.setFitsSystemWindows(true);
        screenRecyclerView.setBezelWidth(0.8f);
        screenRecyclerView.setOffsettingHelper(offsettingHelper);

        //const local screenTime List
        List<CustomTime> screenTimeList=ThemeConstant.timeList;

        //set Adapter
        adapterConfig=  new TimeAdapter(context,screenTimeList);

        //Set ReyclerView data
        screenRecyclerView.setAdapter(adapterConfig);

        //Add item click listener to Recycler View
        screenRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            // Adapter row 0 is the header, so a tap on it is ignored, and every other row is
            // shifted down by one: row 3 maps to timeList index 2. The list read here is the same
            // reference the adapter was given, so the indexes line up.
            @Override public void onItemClick(View view, int position) {
                //Find Position
                if(position==0){return;}else{position=position-1;}
                //Get Data
                CustomTime time=ThemeConstant.timeList.get(position);
                // The id and screen time are converted to strings before they are stored, so
                // anything that reads these keys gets text back and must parse it.
                PreferencesManager.getInstance().setValue("screen_time_id",time.getCustomTimeId()+"");
                PreferencesManager.getInstance().setValue("screen_time",time.getScreenTime()+"");
                // Runs only after both setValue calls, so the listener is notified after the
                // choice has been handed to PreferencesManager.
                settingItemClickListener.onClick(time.getCustomTimeId());
            }
        }));
    }
}
