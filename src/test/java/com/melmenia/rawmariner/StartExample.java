/*
 * A single test runs the whole start-up path and asserts nothing, so it fails only on an
 * exception; for example, FileOutputStream throws when the target directory is missing. It moves
 * the paused clock to 10:10:30, starts the service and engine on a 400 x 400 holder and saves the
 * face after 30 frames. It then taps to switch to the chronograph and saves that after 150 frames,
 * hides the face, builds the settings activity, draws its decor view into a bitmap and saves that
 * as well.
 */
package com.melmenia.rawmariner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;
import android.view.View;

import com.melmenia.rawmariner.config.ActivityConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the watch face and its settings the way Wear OS does, with Robolectric as the host, and
 * writes what the screen shows to target/watch-face.png, target/chronograph.png and
 * target/settings.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h400dp")
public class StartExample {
    /**
     * One frame is 16 ms, as in Host.
     */
    private static final Duration FRAME = Duration.ofMillis(16);

    @Test
    public void start() throws IOException {
        // With the Choreographer paused, drawing happens only as frames advances the looper. The
        // screenshots therefore depend on the frame count, not on real time.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
        // the host's clock starts at the epoch: set it to 10:10:30
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10 * 3600 + 10 * 60 + 30));
        MyWatchFace service = Robolectric.setupService(MyWatchFace.class);
        WatchFaceService.Engine engine = (WatchFaceService.Engine) service.onCreateEngine();
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(400, 400);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 400, 400);
        engine.onVisibilityChanged(true);
        // 30 frames take 480 ms.
        frames(30);
        write(holder.bitmap, "target/watch-face.png");

        // (200, 120) is the point WatchFaceTest taps to reach the chronograph. It too waits 150
        // frames, 2.4 s, before checking the chronograph screen.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 200, 120, System.currentTimeMillis());
        frames(150);
        write(holder.bitmap, "target/chronograph.png");
        engine.onVisibilityChanged(false);

        // setup drives the activity through create, start, resume and becoming visible. The 10
        // frames that follow let layout and drawing settle.
        ActivityConfig activity = Robolectric.buildActivity(ActivityConfig.class).setup().get();
        frames(10);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap settings = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(settings));
        write(settings, "target/settings.png");
    }

    /** The host's display: one frame every 16 ms. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
    }

    private static void write(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
