/*
 * Stand-in for the Wear support library's SwipeDismissFrameLayout: a rightward swipe past a third
 * of its width dismisses it, a shorter one is cancelled; callbacks are told of both.
 */
package android.support.wearable.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeDismissFrameLayout extends FrameLayout {
    private final List<Callback> callbacks = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;

    /**
     * Only this constructor exists, so this layout cannot be inflated from XML, unlike the
     * library's class, which has the attribute-set constructors.
     */
    public SwipeDismissFrameLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackSwipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackSwipe(event);
        return true;
    }

    private boolean trackSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                if (!swiping && dx > touchSlop && dx > Math.abs(event.getRawY() - downY)) {
                    swiping = true;
                    for (Callback callback : callbacks) {
                        callback.onSwipeStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Only drag distance decides here; the library also dismisses on a fast fling
                    // and moves the content with the finger.
                    boolean dismissed = event.getActionMasked() == MotionEvent.ACTION_UP
                            && event.getRawX() - downX > getWidth() / 3f;
                    for (Callback callback : callbacks) {
                        if (dismissed) {
                            callback.onDismissed(this);
                        } else {
                            callback.onSwipeCancelled();
                        }
                    }
                }
                break;
        }
        return swiping;
    }

    public abstract static class Callback {
        public void onSwipeStart() {
        }

        public void onSwipeCancelled() {
        }

        public void onDismissed(SwipeDismissFrameLayout layout) {
        }
    }
}
