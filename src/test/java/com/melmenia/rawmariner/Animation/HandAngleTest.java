/*
 * Two tests drive the two switch-animation angle classes frame by frame through run. run calls the
 * hand's getCurrentPosition with the target until isDone reports true, checking on each frame that
 * the hand has not left the short arc from start to target. The value run returns is the last
 * position, so equality with delta 0 asserts an exact stop.
 */
package com.melmenia.rawmariner.Animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The switch animations move each hand the shorter way round and stop exactly on its target. */
public class HandAngleTest {

    @Test
    public void chronoToWatchHandsTakeTheShorterWayAndEndOnTarget() {
        ChronoToWatchAnimationAngle forward = new ChronoToWatchAnimationAngle(350, 0, 10);
        // From 350 to 10 the short way crosses 360. The first step must move above 350 rather than
        // snap straight to 10.
        assertTrue("the first step past 360 does not jump to the target", forward.getCurrentPosition(10) > 350);
        assertEquals(10f, run(forward::getCurrentPosition, forward::isDone, 350, 10, 1), 0f);
        ChronoToWatchAnimationAngle backward = new ChronoToWatchAnimationAngle(10, 0, 350);
        // From 10 to 350 the short way runs down through 0, an arc of 20 degrees traced with
        // direction -1.
        assertEquals(350f, run(backward::getCurrentPosition, backward::isDone, 10, 350, -1), 0f);
    }

    @Test
    public void watchToChronoHandsTurnToTwelveTheShorterWay() {
        WatchToChronoAnimationAngle clockwise = new WatchToChronoAnimationAngle(300, 0, true);
        // The target is given as 360 and the result is taken mod 360, so an end at either 360 or 0
        // passes. Clockwise from 300 the arc is 60 degrees.
        assertEquals(0f, run(clockwise::getCurrentPosition, clockwise::isDone, 300, 360, 1) % 360, 0f);
        WatchToChronoAnimationAngle counterClockwise = new WatchToChronoAnimationAngle(60, 0, false);
        // Counterclockwise from 60 to 0 is also a 60 degree arc, checked with direction -1.
        assertEquals(0f, run(counterClockwise::getCurrentPosition, counterClockwise::isDone, 60, 0, -1), 0f);
    }

    private interface Position {
        float at(float target);
    }

    private interface Done {
        boolean done();
    }

    /** Steps the hand to its target; every step stays on the short arc from start to target. */
    private static float run(Position hand, Done done, float start, float target, int direction) {
        // Arc length along the chosen direction. For example, start 350, target 10, direction 1
        // gives (20 + 360) % 360 = 20. Start 10, target 350, direction -1 gives (-340 + 360) % 360
        // = 20.
        float arc = ((target - start) * direction + 360) % 360;
        float position = start;
        // The 2000-frame cap ends the loop for a hand that never reports done. The assertion after
        // the loop then fails.
        for (int frame = 0; frame < 2000 && !done.done(); frame++) {
            position = hand.at(target);
            // Adding 720 keeps the modulus non-negative. With start 350: a position of 355 gives 5
            // and one of 362 gives 12, both within an arc of 20. A position of 345, a step the
            // wrong way, gives 355 and fails.
            float travelled = ((position - start) * direction + 720) % 360;
            // The 0.001 margin absorbs float rounding at the end of the arc.
            assertTrue("frame " + frame + " at " + position, travelled <= arc + 0.001f);
        }
        assertTrue(done.done());
        return position;
    }
}
