/*
 * The engine keeps the latest SurfaceHolder and a drawScheduled flag, which invalidate and the
 * Choreographer frame callback share. Any number of invalidate calls before the next frame
 * therefore yield one draw. A surface change or an ambient change calls invalidate. At the frame,
 * draw locks the canvas, calls onDraw (empty here, meant to be overridden) with the surface frame
 * as bounds, and posts the result. onDestroy removes a pending callback so that no draw runs after
 * teardown.
 */
package com.melmenia.rawmariner.lib;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.wearable.watchface.WatchFaceService;
import android.view.Choreographer;
import android.view.SurfaceHolder;

/**
 * A watch face service whose engine draws on the canvas of the surface it is given: invalidate()
 * schedules one draw on the next frame, which calls onDraw with the surface's bounds.
 */
public abstract class CanvasWatchFaceService extends WatchFaceService {

    public class Engine extends WatchFaceService.Engine {
        private SurfaceHolder surfaceHolder;
        /**
         * True from posting the frame callback until that callback runs.
         */
        private boolean drawScheduled;
        private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // Cleared before drawing, so an invalidate made during onDraw posts the next frame
                // instead of being dropped.
                drawScheduled = false;
                draw();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            surfaceHolder = holder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The holder is taken again here because the host may hand over a different one on a
            // change.
            surfaceHolder = holder;
            invalidate();
        }

        /** The face is drawn again in the new mode. */
        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            invalidate();
        }

        @Override
        public void onDestroy() {
            // Removed before super.onDestroy, so a frame already posted cannot draw on a torn-down
            // engine.
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            super.onDestroy();
        }

        public void invalidate() {
            // Example: three invalidate calls within one frame post a single callback, because the
            // second and third find the flag already set.
            if (!drawScheduled) {
                drawScheduled = true;
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
        }

        private void draw() {
            // A frame before onCreate is dropped. The flag is already false, so a later invalidate
            // still schedules a draw.
            if (surfaceHolder == null) {
                return;
            }
            Canvas canvas = surfaceHolder.lockCanvas();
            // lockCanvas can return null when the surface is not ready. The frame is then skipped,
            // and nothing is unlocked.
            if (canvas == null) {
                return;
            }
            // The finally block posts the canvas even if onDraw throws, so the surface is not left
            // locked.
            try {
                onDraw(canvas, surfaceHolder.getSurfaceFrame());
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }
    }
}
