/*
 * Loads, scales and holds the bitmaps, colours and outline paint a watch face draws, as one
 * process-wide instance. initializeInstance must run before getInstance, which otherwise throws.
 * Later initializeInstance calls keep the first instance with its original size, scale and theme.
 * Building the instance loads a font, sets up a stroke paint and runs initWatchAssets. That method
 * decodes each theme drawable at scaleFactor and builds twelve dial indexes, picking short or long
 * images for hours 3, 6 and 9 from stored complication settings. onThemeChange repeats that load
 * for a new theme, and isUiRefresh reads false from its start until the load finishes.
 */
package com.melmenia.rawmariner.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.melmenia.rawmariner.MyWatchFace;
import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.lib.ThemeListener;
import com.melmenia.rawmariner.theme.CustomTheme;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.UiUtility;

import java.util.ArrayList;

public class BitmapManager implements ThemeListener {
    /**
     * The single instance, set only by initializeInstance and never cleared in this class.
     */
    private static BitmapManager commonAssets;
    private final Context context;
    private final String TAG = getClass().getSimpleName();
    private Resources resources;
    private Typeface eurostile;
    /**
     * Static, so the list belongs to the class. Each initWatchAssets call assigns a new
     * twelve-entry list rather than changing the old one.
     */
    private static ArrayList<Bitmap> bDialIndexs;
    /**
     * Multiplies every decoded drawable and the widget text size. It is set once in the
     * constructor and no setter changes it.
     */
    private float scaleFactor;
    private UiUtility uiUtility;
    /**
     * Face size in pixels, fixed at construction. It is used to sample the background's centre
     * pixel and to place the widget text.
     */
    private int height, width;
    private CustomTheme customTheme;
    private Bitmap bChronoText, bBackground, bDateBackground, bDialMinuteTrack, bHourHand, bHourHandShadow;
    private Bitmap bMinuteHand, bMinuteHandShadow, bSecondHand, bSecondHandShadow, bLogo, bBottomText,
            bTimeShadow, bPause, bPlay, bReset, bTransparentSecondHandShadow, bTransparentSecondHand,
            bLeftComplicationCircle, bRightComplicationCircle, bBottomComplicationCircle, bTopComplicationCircle;

    private Bitmap ambientIndex,ambientHour,ambientHourShadow,ambientMinute,ambientMinuteShadow;

    private int textColor, dateTextColor;
    /**
     * Outline paint drawn under the widget text: a 3 px stroke in the bundled font at 20 *
     * scaleFactor. Each asset load recolours it to the background's centre pixel.
     */
    private Paint textPaintBorder;

    /**
     * True after a full asset load, false while onThemeChange is reloading.
     */
    private boolean uiRefresh;

    public boolean isUiRefresh() {
        return uiRefresh;
    }

    public void setUiRefresh(boolean uiRefresh) {
        this.uiRefresh = uiRefresh;
    }

    public static BitmapManager getInstance() {
        if (commonAssets == null) {
            throw new IllegalStateException(BitmapManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first."
                    + "avoid calling it before onSurface changed"
            );
        }

        return commonAssets;
    }

    /**
     * scaleFactor is a boxed Float that the constructor unboxes, so passing null throws
     * NullPointerException on the first call.
     */
    public static void initializeInstance(Context context, Float scaleFactor, int width, int height, CustomTheme theme) {
        if (commonAssets == null) {
            commonAssets = new BitmapManager(context, scaleFactor, width, height, theme);
        }
    }

    private BitmapManager(Context context, Float scaleFactor, int width, int height, CustomTheme theme) {
        this.context = context;
        this.scaleFactor = scaleFactor;
        this.width = width;
        this.height = height;
        this.customTheme = theme;
        // Cached for the getIdentifier and decodeResource lookups in the index loaders.
        this.resources = context.getResources();
        onCreate();
    }

    private void onCreate() {
        uiUtility = new UiUtility(context.getResources(), scaleFactor);
        // The font must exist under that asset path; Typeface.createFromAsset fails when it is
        // absent.
        eurostile = Typeface.createFromAsset(context.getAssets(), "fonts/eurostile_demi.otf");
        textPaintBorder = new Paint();
        textPaintBorder.setStrokeWidth(3f);
        textPaintBorder.setStyle(Paint.Style.STROKE);
        textPaintBorder.setTypeface(eurostile);
        textPaintBorder.setTextSize(20 * scaleFactor);
        textPaintBorder.setAntiAlias(true);
        // Runs after the paint is created because initWatchAssets sets the paint's colour.
        initWatchAssets(customTheme);
    }

    private void initWatchAssets(CustomTheme theme) {
        // Must precede the index loading below, since initImageArray reads
        // PreferencesManager.getInstance(). It is also repeated on every theme change.
        PreferencesManager.initializeInstance(context);

        // Loads hours 1 to 12 into list positions 0 to 11. With watchNo 2, hour 4 comes from the
        // drawable "index_h4_2".
        bDialIndexs = initIndexImagesArray("index_h", theme.getWatchNo(), 12);
        bChronoText = uiUtility.getScaledBitmapFromRes(theme.getChronoTextId());
        bBackground = uiUtility.getScaledBitmapFromRes(theme.getBackgroundId());
        bDateBackground = uiUtility.getScaledBitmapFromRes(theme.getbDateBackgroundId());
        bDialMinuteTrack = uiUtility.getScaledBitmapFromRes(theme.getbDialMinuteTrackId());
        bHourHand = uiUtility.getScaledBitmapFromRes(theme.getbHourHandId());
        bHourHandShadow = uiUtility.getScaledBitmapFromRes(theme.getbHourHandShadowId());
        bMinuteHand = uiUtility.getScaledBitmapFromRes(theme.getbMinuteHandId());
        bMinuteHandShadow = uiUtility.getScaledBitmapFromRes(theme.getbMinuteHandShadowId());
        bSecondHand = uiUtility.getScaledBitmapFromRes(theme.getbSecondHandId());
        bSecondHandShadow = uiUtility.getScaledBitmapFromRes(theme.getbSecondHandShadowId());
        bLogo = uiUtility.getScaledBitmapFromRes(theme.getbLogoId());
        bBottomText = uiUtility.getScaledBitmapFromRes(theme.getbBottomTextId());
        bTimeShadow = uiUtility.getScaledBitmapFromRes(theme.getChronoTimeShadowId());
        bPause = uiUtility.getScaledBitmapFromRes(theme.getButtonPauseId());
        bPlay = uiUtility.getScaledBitmapFromRes(theme.getButtonStartId());
        bReset = uiUtility.getScaledBitmapFromRes(theme.getButtonResetId());

        // Ambient bitmaps use fixed drawables, so they are the same for every theme.
        ambientIndex = uiUtility.getScaledBitmapFromRes(R.drawable.ambient_index);
        ambientHour = uiUtility.getScaledBitmapFromRes(R.drawable.ambient_hour);
        ambientHourShadow = uiUtility.getScaledBitmapFromRes(R.drawable.ambient_hour_shadow);
        ambientMinute = uiUtility.getScaledBitmapFromRes(R.drawable.ambient_minute);
        ambientMinuteShadow = uiUtility.getScaledBitmapFromRes(R.drawable.ambientt_minute_shadow);

        bTransparentSecondHand = uiUtility.getScaledBitmapFromRes(theme.getbChronometerSecondHandId());
        bTransparentSecondHandShadow = uiUtility.getScaledBitmapFromRes(theme.getbChronometerSecondHandShadow());
        // Stored as the theme returns it. dateTextColor, by contrast, is resolved through
        // Resources.getColor.
        textColor = theme.getThemeColorId();
        // Border colour is sampled at (width / 2, height / 2) of the scaled background. That point
        // must lie inside the bitmap, or getPixel throws IllegalArgumentException.
        textPaintBorder.setColor(bBackground.getPixel(width / 2, height / 2));
        dateTextColor = context.getResources().getColor(theme.getDateTextColorId());

        bLeftComplicationCircle = uiUtility.getScaledBitmapFromRes(theme.getComplicationBgLeftId());
        bRightComplicationCircle = uiUtility.getScaledBitmapFromRes(theme.getComplicationBgRightId());
        bBottomComplicationCircle = uiUtility.getScaledBitmapFromRes(theme.getComplicationBgBottomId());

        // Set only after every field above has been replaced, so a true value means the load
        // completed.
        uiRefresh = true;
        Log.e(TAG, "Theme changed: color : " + bBackground.getPixel(width / 2, height / 2));

    }

    public void drawWidgetTexts(Canvas canvas, Paint textPaint) {
        String widgetText = MyWatchFace.WIDGET_TEXT;
        // Changes the caller's paint. This size equals the one textPaintBorder received in
        // onCreate, so the outline and fill glyphs line up.
        textPaint.setTextSize(20 * scaleFactor);

        // Bounds are measured with textPaint only, and both draws use the x derived from them.
        Rect bounds = new Rect();
        textPaint.getTextBounds(widgetText, 0, widgetText.length(), bounds);
        // Must match getWidgetYPosition. This is the text baseline, 60 * scaleFactor below half the
        // width, the middle of a square face.
        float yPos = width / 2 + 60 * scaleFactor;
        // Integer division centres the text on half the height: height 400 and text width 121 give
        // 200 - 60 = 140.
        float xPos = height / 2 - bounds.width() / 2;
        // The stroke is drawn first so the filled text lands on top of the outline.
        canvas.drawText(widgetText, xPos, yPos, textPaintBorder);
        canvas.drawText(widgetText, xPos, yPos, textPaint);
    }

    /**
     * Same formula as yPos in drawWidgetTexts: width 400 and scaleFactor 1.5 give 200 + 90 = 290.
     */
    public float getWidgetYPosition() {
        return width / 2 + 60 * scaleFactor;
    }

    /**
     * Clears uiRefresh before reloading. initWatchAssets sets it back only at its end, so a load
     * that throws leaves it false.
     */
    @Override
    public void onThemeChange(CustomTheme theme) {
        uiRefresh = false;
        initWatchAssets(theme);
    }

    /**
     * Appends i to name with no separator and loops from startIndex to watchNo inclusive. For
     * example, name "x" with watchNo 3 loads "x1", "x2" and "x3". It returns an empty list when
     * startIndex exceeds watchNo.
     */
    private ArrayList<Bitmap> initImageArray(String name, int watchNo, int startIndex) {
        ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>();
        for (int i = startIndex; i <= watchNo; i++) {
            Bitmap scaledBitmap = getScaledBitmap(BitmapFactory.decodeResource(resources,
                    resources.getIdentifier(name + i,
                            "drawable", context.getPackageName())));

            arrayList.add(scaledBitmap);
        }
        return arrayList;
    }

    /**
     * Starts at 1, so the list holds watchNo bitmaps.
     */
    private ArrayList<Bitmap> initImageArray(String name, int watchNo) {
        return initImageArray(name, watchNo, 1);
    }

    /**
     * lastIndex is the last hour loaded, starting from 1.
     */
    public ArrayList<Bitmap> initIndexImagesArray(String name, int watchNo, int lastIndex) {
        // Starts at hour 1, so lastIndex 12 yields twelve bitmaps with hour h at position h - 1.
        return initImageArray(name, watchNo, lastIndex, 1);
    }

    // Indexes 3, 6 and 9 use a short image when the complication at that position is shown, a long one otherwise.
    public ArrayList<Bitmap> initImageArray(String name, int watchNo, int lastIndex, int firstIndex) {
        ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>();
        String rawMarinerPremiumUser = "rawmarinner.melmenia.premium.user";
        String showComplication = "should_show_complication";
        String value = PreferencesManager.getInstance().getValue(rawMarinerPremiumUser, "0");
        boolean isPremiumUser = value.equals("1");
        // Master switch for complications; a value other than "1" forces all three position flags
        // below to false.
        boolean showComplicationBool = PreferencesManager.getInstance().getValue(showComplication, "0").equals("1");
        // Each position flag requires both the master switch and its own key set to "1". The
        // default "0" covers a missing key.
        boolean showComplicationLeft = showComplicationBool && PreferencesManager.getInstance().getValue("complication_left", "0").equals("1");
        boolean showComplicationRight = showComplicationBool && PreferencesManager.getInstance().getValue("complication_right", "0").equals("1");
        boolean showComplicationBottom = showComplicationBool && PreferencesManager.getInstance().getValue("complication_bottom", "0").equals("1");
        // Each hour adds exactly one bitmap, so list position is always i - firstIndex.
        for (int i = firstIndex; i <= lastIndex; i++) {

            // Hours 3, 6 and 9 name either a short drawable, name + i + "_" + watchNo, or a long
            // one with "long_" inserted before watchNo. With watchNo 2, hour 3 is "index_h3_2" or
            // "index_h3_long_2".
            if (i == 3 || i == 6 || i == 9)
                switch (i) {
                    case 3:
                        // Hour 3 follows the right complication.
                        if (showComplicationRight)
                            arrayList.add(getScaledBitmap(BitmapFactory.decodeResource(resources,
                                    resources.getIdentifier(name + i + "_" + watchNo,
                                            "drawable", context.getPackageName()))));
                        else
                            arrayList.add(getScaledBitmap(BitmapFactory.decodeResource(resources,
                                    resources.getIdentifier(name + i + "_" + "long_" + watchNo,
                                            "drawable", context.getPackageName()))));
                        break;

                    case 6:
                        // Hour 6 follows the bottom complication.
                        if (showComplicationBottom)
                            arrayList.add(getScaledBitmap(BitmapFactory.decodeResource(resources,
                                    resources.getIdentifier(name + i + "_" + watchNo,
                                            "drawable", context.getPackageName()))));
                        else
                            arrayList.add(getScaledBitmap(BitmapFactory.decodeResource(resources,
                                    resources.getIdentifier(name + i + "_" + "long_" + watchNo,
                                            "drawable", context.getPackageName()))));
                        break;
                    case 9:
                        // Hour 9 follows the left complication.
                        if (showComplicationLeft)
                            arrayList.add(getScaledBitmap(BitmapFactory.decodeResource(resources,
                                    resources.getIdentifier(name + i + "_" + watchNo,
                                            "drawable", context.getPackageName()))));
                        else
                            arrayList.add(getScaledBitmap(BitmapFactory.decodeResource(resources,
                                    resources.getIdentifier(name + i + "_" + "long_" + watchNo,
                                            "drawable", context.getPackageName()))));
                        break;
                }
            else {
                // Every other hour always uses the short-form name. getIdentifier returns 0 when
                // no drawable has that name.
                Bitmap scaledBitmap = getScaledBitmap(BitmapFactory.decodeResource(resources,
                        resources.getIdentifier(name + i + "_" + watchNo,
                                "drawable", context.getPackageName())));

                arrayList.add(scaledBitmap);
            }
        }
        return arrayList;
    }

    private Bitmap getScaledBitmap(Bitmap src) {
        // Applies the same factor to both axes, keeping the source aspect ratio.
        return getScaledBitmap(src, scaleFactor, scaleFactor);
    }

    private Bitmap getScaledBitmap(Bitmap src, float widthScale, float heightScale) {
        // The cast truncates: a 101 px side at scale 0.5 becomes 50, not 51.
        int width = (int) (src.getWidth() * widthScale);
        int height = (int) (src.getHeight() * heightScale);
        // Filtering is on for smoother scaling. Bitmap.createScaledBitmap rejects a width or
        // height of 0, which a very small scale can produce.
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Returns the shared list itself. A theme change assigns a new list, so a reference held
     * earlier still points at the old bitmaps.
     */
    public ArrayList<Bitmap> getbDialIndexs() {
        return bDialIndexs;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Bitmap getbLeftComplicationCircle() {
        return bLeftComplicationCircle;
    }

    /**
     * A bitmap set here lasts only until the next initWatchAssets call overwrites it.
     */
    public void setbLeftComplicationCircle(Bitmap bLeftComplicationCircle) {
        this.bLeftComplicationCircle = bLeftComplicationCircle;
    }

    public Bitmap getbRightComplicationCircle() {
        return bRightComplicationCircle;
    }

    public void setbRightComplicationCircle(Bitmap bRightComplicationCircle) {
        this.bRightComplicationCircle = bRightComplicationCircle;
    }

    public Bitmap getbBottomComplicationCircle() {
        return bBottomComplicationCircle;
    }

    public void setbBottomComplicationCircle(Bitmap bBottomComplicationCircle) {
        this.bBottomComplicationCircle = bBottomComplicationCircle;
    }

    public Bitmap getbChronoText() {
        return bChronoText;
    }

    /**
     * The same bitmap also supplies the outline colour, taken from its pixel at half the face
     * width and height.
     */
    public Bitmap getbBackground() {
        return bBackground;
    }

    public Bitmap getbDateBackground() {
        return bDateBackground;
    }

    public Bitmap getbDialMinuteTrack() {
        return bDialMinuteTrack;
    }

    public Bitmap getbHourHand() {
        return bHourHand;
    }

    public Bitmap getbHourHandShadow() {
        return bHourHandShadow;
    }

    public Bitmap getbMinuteHand() {
        return bMinuteHand;
    }

    public Bitmap getbMinuteHandShadow() {
        return bMinuteHandShadow;
    }

    public Bitmap getbSecondHand() {
        return bSecondHand;
    }

    public Bitmap getbSecondHandShadow() {
        return bSecondHandShadow;
    }

    public Bitmap getbLogo() {
        return bLogo;
    }

    public Bitmap getbBottomText() {
        return bBottomText;
    }

    public Bitmap getbTimeShadow() {
        return bTimeShadow;
    }

    public Bitmap getbPause() {
        return bPause;
    }

    public Bitmap getbPlay() {
        return bPlay;
    }

    public Bitmap getbReset() {
        return bReset;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Overwritten by the theme colour on the next asset load.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Bitmap getbTransparentSecondHandShadow() {
        return bTransparentSecondHandShadow;
    }

    public Bitmap getbTransparentSecondHand() {
        return bTransparentSecondHand;
    }

    public Bitmap getAmbientIndex() {
        return ambientIndex;
    }

    /**
     * Overwritten by the fixed drawable on the next asset load.
     */
    public void setAmbientIndex(Bitmap ambientIndex) {
        this.ambientIndex = ambientIndex;
    }

    public Bitmap getAmbientHour() {
        return ambientHour;
    }

    public void setAmbientHour(Bitmap ambientHour) {
        this.ambientHour = ambientHour;
    }

    public Bitmap getAmbientHourShadow() {
        return ambientHourShadow;
    }

    public void setAmbientHourShadow(Bitmap ambientHourShadow) {
        this.ambientHourShadow = ambientHourShadow;
    }

    public Bitmap getAmbientMinute() {
        return ambientMinute;
    }

    public void setAmbientMinute(Bitmap ambientMinute) {
        this.ambientMinute = ambientMinute;
    }

    public Bitmap getAmbientMinuteShadow() {
        return ambientMinuteShadow;
    }

    public void setAmbientMinuteShadow(Bitmap ambientMinuteShadow) {
        this.ambientMinuteShadow = ambientMinuteShadow;
    }

    /**
     * Already resolved to a colour value through Resources.getColor during asset loading.
     */
    public int getDateTextColor() {
        return dateTextColor;
    }
}
