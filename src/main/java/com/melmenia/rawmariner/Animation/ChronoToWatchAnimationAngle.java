/*
 * Turns a start angle and a target angle into a sequence of angles that travel the shorter way
 * around the circle, for an animation that speeds up and then slows down. The constructor picks
 * the direction and the arc length. Each call to getCurrentPosition advances one frame. During the
 * first half of the arc, the step grows under constant acceleration and each step is recorded.
 * During the second half, those recorded steps are replayed in reverse order of distance, so the
 * slowdown mirrors the speed-up. isDone reports when the full arc has been covered.
 */
package com.melmenia.rawmariner.Animation;

import java.util.ArrayList;

public class ChronoToWatchAnimationAngle {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Upper limit on the step taken in one frame during the speed-up, and the step used when no
     * recorded step covers the remaining distance.
     */
    private final float MAX_RADIAL_DISPLACEMENT = 18;
    /**
     * Lower limit on each slowdown step, so the motion cannot stall just before the target.
     */
    private final float MIN_RADIAL_DISPLACEMENT = .2f;
    private float angle = 0;
    private float angularDisplacement = 0;
    private float mTime = 0;
    private float currentAngularVelocity = 0;
    private float previousAngularVelocity = 0;
    private float ACCELERATION = 10;
    /**
     * Holds (distance covered, step) pairs in the order the speed-up phase produced them, so
     * passedDistance only grows along the list.
     */
    private ArrayList<Record> displacements = new ArrayList<>();
    private float distanceToPass = 0;
    private float distancePassed = 0;
    private final float initialAngle;
    private final float endAngle;
    private boolean isClockwise;
    private final float totalPath;

    public ChronoToWatchAnimationAngle(float initialAngle, float time, float endAngle) {
        this.initialAngle = initialAngle;
        this.angle = initialAngle;
        this.endAngle = endAngle;
        this.mTime = time;
        this.angularDisplacement = 0;
        this.currentAngularVelocity = 0;
        // A starting velocity of 1 keeps the first step above zero even when time starts at 0.
        this.previousAngularVelocity = 1;

        // Example: start 350 and end 10 give diff -340. The wrapped gap is 10 + 360 - 350 = 20,
        // which is at most 180, so the motion is clockwise with totalPath 20.
        float diff = endAngle - initialAngle;
        if (diff < 0) {
            isClockwise = (endAngle + 360 - initialAngle) <= 180;
        } else {
            isClockwise = diff < 180;
        }

        if (isClockwise) {
            this.totalPath = diff < 0 ? (endAngle + 360 - initialAngle) : diff;
        } else {
            float reverseDiff = initialAngle - endAngle;
            this.totalPath = reverseDiff < 0 ? (initialAngle + 360 - endAngle) : reverseDiff;
        }
        // Longer arcs get a stronger push. A path of 20 gives an acceleration of 2, and a path of
        // 120 gives 120 * 1.5 / 10 = 18.
        this.ACCELERATION = (totalPath > 90 ? totalPath * 1.5f : totalPath) / 10f;
    }

    public float getCurrentPosition(float touchAngle) {
        {
            // Time advances a fixed 0.01 per frame, so the speed-up depends on how many frames are
            // drawn, not on wall time.
            mTime += 0.01f;
            if (isClockwise) {
                // The remaining distance is measured in the chosen direction and wrapped into a
                // positive value. For example, angle 350 and touch 10 give 20.
                distanceToPass = touchAngle - angle < 0 ? (touchAngle + 360) - angle : touchAngle - angle;
            } else {
                distanceToPass = angle - touchAngle < 0 ? (angle + 360 - touchAngle) : (angle - touchAngle);
            }
            // The phase switches once half the arc is covered. Past that point, steps come from
            // the records, not from the physics formulas.
            if (distancePassed >= totalPath / 2) {
                this.angularDisplacement = getDecreasingValue(distanceToPass);
                if (angularDisplacement < MIN_RADIAL_DISPLACEMENT) {
                    angularDisplacement = MIN_RADIAL_DISPLACEMENT;
                }
                distancePassed = distancePassed + angularDisplacement;
            } else {
                // The displacement is computed before previousAngularVelocity is updated, so it
                // uses the previous frame's velocity. Example with time 0 and acceleration 2:
                // mTime is 0.01, the step is 1 * 0.01 + 0.5 * 2 * 0.0001 = 0.0101, and the new
                // velocity is 1.02.
                currentAngularVelocity = calculateCurrentVelocity();
                angularDisplacement = calculateAngularDisplacement();
                previousAngularVelocity = currentAngularVelocity;
                if (angularDisplacement > MAX_RADIAL_DISPLACEMENT)
                    angularDisplacement = MAX_RADIAL_DISPLACEMENT;
                distancePassed = distancePassed + angularDisplacement;
                displacements.add(new Record(distancePassed, angularDisplacement));
            }
            // Clamping to exactly totalPath is what lets the exact equality in isDone become true.
            distancePassed = distancePassed > totalPath ? totalPath : distancePassed;

            if (distancePassed >= totalPath) {
                return touchAngle;
            }
            if (isClockwise) {
                angle += angularDisplacement;
                // Snaps onto the target when the step would reach or pass it.
                angle = angularDisplacement >= distanceToPass ? touchAngle : angle;
            } else {
                angle = angle - angularDisplacement < 0 ? (angle + 360 - angularDisplacement) : angle - angularDisplacement;
                angle = distanceToPass < 0 ? touchAngle : angle;
            }
        }
        // In the clockwise branch the stored angle can grow past 360, so only the returned value
        // is wrapped.
        return angle % 360;
    }

    public boolean isDone() {
        return totalPath == distancePassed;
    }

    private float getDecreasingValue(float distanceToPass) {
        // Returns the step of the first record whose covered distance reaches the remaining
        // distance. As the remaining distance shrinks, earlier and smaller steps are chosen.
        for (int i = 0; i < displacements.size(); i++) {
            if (distanceToPass <= displacements.get(i).getPassedDistance()) {
                return displacements.get(i).getAngularDisplacement();
            }
        }
        return MAX_RADIAL_DISPLACEMENT;
    }

    private float calculateAngularDisplacement() {
        angularDisplacement = previousAngularVelocity * mTime + ACCELERATION * 0.5f * mTime * mTime;
        return angularDisplacement;
    }

    private float calculateCurrentVelocity() {
        currentAngularVelocity = previousAngularVelocity + ACCELERATION * mTime;
        return currentAngularVelocity;
    }

    /**
     * Only the remaining distance is cleared. Covered distance, time and the records are left as
     * they are.
     */
    public void reset() {
        distanceToPass = 0;
    }

    private class Record {
        private float passedDistance;
        private float angularDisplacement;

        Record(float passedDistance, float angularDisplacement) {
            this.passedDistance = passedDistance;
            this.angularDisplacement = angularDisplacement;
        }

        float getPassedDistance() {
            return passedDistance;
        }

        float getAngularDisplacement() {
            return angularDisplacement;
        }

        @Override
        public String toString() {
            return "Record{" +
                    "passedDistance=" + passedDistance +
                    ", angularDisplacement=" + angularDisplacement +
                    '}';
        }
    }
}
