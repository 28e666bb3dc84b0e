/*
 * Works as an item touch listener. Each touch event reaches onInterceptTouchEvent, which finds the
 * row under the touch and passes the event to a GestureDetector whose listener answers true only
 * on a single tap up. On such a tap it resolves the row's adapter position, calls the listener and
 * consumes the event. Scrolls, flings and long presses are not intercepted, so the RecyclerView
 * handles them as usual.
 */
package com.melmenia.rawmariner.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a row of a RecyclerView with that row's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes the detector's onTouchEvent return true for the up
                // event of a tap. A down event returns false, because
                // SimpleOnGestureListener.onDown does, so a touch is not taken at its start.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The row check comes first, so events that land on no row never reach the detector.
        if (childView != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(childView);
            // NO_POSITION appears for a row whose adapter position is not settled, such as one
            // being removed. The tap is then ignored and left unconsumed.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(childView, position);
                // Returning true intercepts the gesture. RecyclerView then sends the rest of it to
                // onTouchEvent below, which does nothing.
                return true;
            }
        }
        // Returning false lets RecyclerView go on scrolling and dispatching as if this listener
        // were absent.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
