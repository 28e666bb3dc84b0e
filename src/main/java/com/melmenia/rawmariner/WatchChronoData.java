/*
 * Holds, in one shared object, the chronograph state the watch face hands on: where the hands
 * stopped, and where the readout and date text go. The animation reads each value through
 * getInstance and a getter. Values are plain fields, so a value never set reads as 0 or false.
 */
package com.melmenia.rawmariner;

import android.content.Context;

public class WatchChronoData {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static WatchChronoData mWatchChronoData;
    private Context context;

    private WatchChronoData(Context context){
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same object and ignore their
     * argument unless setContext is used.
     */
    public static WatchChronoData getInstance(Context context) {
        if (mWatchChronoData == null) {
            mWatchChronoData = new WatchChronoData(context);
        }
        return mWatchChronoData;
    }

    /**
     * Pixel anchor for the date text, drawn into the full-face date bitmap.
     */
    private float  dateCordX;
    private float dateCordY;
    private boolean shouldShowDate;
    private float chronoTextCordX;
    private float chronoTextCordY;
    /**
     * Hand angles in degrees where the chronograph left off, used as tween start points.
     */
    private float chronoSecondPosition;
    private float chronoMinutePosition;
    private float chronoHourPosition;

    public float getDateCordX() {
        return dateCordX;
    }

    public void setDateCordX(float dateCordX) {
        this.dateCordX = dateCordX;
    }

    public float getDateCordY() {
        return dateCordY;
    }

    public void setDateCordY(float dateCordY) {
        this.dateCordY = dateCordY;
    }

    public boolean isShouldShowDate() {
        return shouldShowDate;
    }

    public void setShouldShowDate(boolean shouldShowDate) {
        this.shouldShowDate = shouldShowDate;
    }

    public float getChronoTextCordX() {
        return chronoTextCordX;
    }

    public void setChronoTextCordX(float chronoTextCordX) {
        this.chronoTextCordX = chronoTextCordX;
    }

    public float getChronoTextCordY() {
        return chronoTextCordY;
    }

    public void setChronoTextCordY(float chronoTextCordY) {
        this.chronoTextCordY = chronoTextCordY;
    }

    public float getChronoSecondPosition() {
        return chronoSecondPosition;
    }

    public void setChronoSecondPosition(float chronoSecondPosition) {
        this.chronoSecondPosition = chronoSecondPosition;
    }

    public float getChronoMinutePosition() {
        return chronoMinutePosition;
    }

    public void setChronoMinutePosition(float chronoMinutePosition) {
        this.chronoMinutePosition = chronoMinutePosition;
    }

    public float getChronoHourPosition() {
        return chronoHourPosition;
    }

    public void setChronoHourPosition(float chronoHourPosition) {
        this.chronoHourPosition = chronoHourPosition;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
