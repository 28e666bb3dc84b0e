/*
 * Moves one hand angle toward 0 or 360 degrees, speeding up and then slowing down, one step per
 * getCurrentPosition call. In the first half of the path each step comes from constant
 * acceleration over a growing time counter and is recorded against the distance covered. In the
 * second half the records are looked up by the distance that remains, so the slowdown mirrors the
 * speedup. isDone turns true once the covered distance has been clamped onto the full path.
 */
package com.melmenia.rawmariner.Animation;

import java.util.ArrayList;

public class WatchToChronoAnimationAngle {
    private final float totalPath;
    private final float initialAngle;
    private float ACCELERATION;
    private float angle = 0, angularDisplacement = 0, mTime = 0;
    private float currentAngularVelocity = 0;
    private float previousAngularVelocity = 0;
    private final float MAX_RADIAL_DISPLACEMENT = 18.0f;
    private final float MIN_RADIAL_DISPLACEMENT = 0.2f;

    private ArrayList<WatchToChronoAnimationAngle.Record> displacements = new ArrayList<Record>();
    private boolean isClockwise;
    private final String TAG = this.getClass().getSimpleName();
    private float distanceToPass = 0.0f, distancePassed = 0.0f;


    /**
     * totalPath is the number of degrees to travel: up to 360 when clockwise, otherwise back to 0.
     * Acceleration is a tenth of it, or 1.5 tenths past 90 degrees, so 87 gives 8.7 and 135 gives
     * 20.25.
     */
    public WatchToChronoAnimationAngle(float angle, float time, boolean isClockwise) {

        this.initialAngle = angle;
        this.angle = angle;
        this.mTime = time;
        this.angularDisplacement = 0.0f;
        this.currentAngularVelocity = 0.0f;
        // Starting the previous velocity at 1 gives the first steps a small nonzero size.
        this.previousAngularVelocity = 1.0f;
        this.isClockwise = isClockwise;

        this.totalPath = isClockwise
                ? 360.0F - angle
                : angle;

        this.ACCELERATION =
                (this.totalPath > 90.0f)
                        ? (this.totalPath * 1.5f) / 10
                        : this.totalPath / 10;
    }


    /**
     * mTime grows 0.01 per call. With acceleration 8.7 the first step has velocity 1 + 8.7*0.01 =
     * 1.087 and displacement 1*0.01 + 0.5*8.7*0.0001, about 0.0104 degrees; steps grow from there
     * up to the 18 degree cap.
     */
    public float getCurrentPosition(float endAngle) {
        mTime += 0.01F;
        // The counterclockwise remainder is the angle itself, which assumes that the end angle is
        // 0.
        distanceToPass = isClockwise
                ? endAngle - this.angle
                : this.angle;

        if (distancePassed >= totalPath / 2) {
            // Second half of the path: replay recorded displacements to slow down
            angularDisplacement = getDecreasingValue(distanceToPass);
            if (angularDisplacement < MIN_RADIAL_DISPLACEMENT)
                angularDisplacement = MIN_RADIAL_DISPLACEMENT;
            distancePassed += angularDisplacement;
        } else {
            // The displacement uses the velocity from before this step, because
            // previousAngularVelocity is updated only afterwards.
            this.currentAngularVelocity = this.calculateCurrentVelocity();
            this.angularDisplacement = this.calculateAngularDisplacement();

            previousAngularVelocity = currentAngularVelocity;

            if (this.angularDisplacement > MAX_RADIAL_DISPLACEMENT)
                this.angularDisplacement = MAX_RADIAL_DISPLACEMENT;
            distancePassed += angularDisplacement;
            // Records are appended in increasing distance order, which the search in
            // getDecreasingValue depends on.
            this.displacements.add(new WatchToChronoAnimationAngle.Record(distancePassed, angularDisplacement));
        }


        // Clamping exactly onto totalPath is what lets isDone compare with ==.
        distancePassed = distancePassed > totalPath ? totalPath : distancePassed;

        if (isClockwise) {
            angle += angularDisplacement;
            angle = angle >= endAngle ? endAngle : angle;

        } else {
            angle -= angularDisplacement;
            angle = angle <= endAngle ? endAngle : angle;
        }

        // Taking % 360 turns a finished clockwise hand at 360 into 0.
        return angle % 360;
    }

    public boolean isDone() {
        return distancePassed == totalPath;
    }

    /**
     * Returns the step recorded at the first distance not below what remains, so with 10 degrees
     * left the hand moves by the step it took on reaching about 10 degrees. With no such record,
     * as on a zero-length path, it returns the 18 degree cap, and the end-angle clamp then holds
     * the hand in place.
     */
    private float getDecreasingValue(float distanceToPass) {
        for (int i = 0; i < displacements.size(); i++) {
            if (distanceToPass <= displacements.get(i).getPassedDistance()) {
                return displacements.get(i).getAngularDisplacement();
            }

        }
        return MAX_RADIAL_DISPLACEMENT;
    }

    private float calculateAngularDisplacement() {
        this.angularDisplacement = previousAngularVelocity * this.mTime +
                (
                        this.ACCELERATION *
                                0.5F * this.mTime * this.mTime
                );
        return this.angularDisplacement;
    }

    private float calculateCurrentVelocity() {
        this.currentAngularVelocity = this.previousAngularVelocity + this.ACCELERATION * this.mTime;
        return this.currentAngularVelocity;
    }

    public void reset() {
        distanceToPass = 0.0f;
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
