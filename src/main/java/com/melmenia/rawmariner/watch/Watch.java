/*
 * Draws an analog watch face onto a Canvas, choosing an interactive or an ambient pass on each
 * onDraw. One shared instance is built from a Context and a Calendar. onSurfaceChanged must run
 * first to take the scale factor and center from BitmapManager and place the day-of-month text,
 * and initAssetsForTheme and initAmbientAssets then load the bitmaps that drawing uses. Each
 * interactive frame reads preferences to decide whether complications, the date window and the
 * bottom text appear, stacks the dial layers, then draws the hour, minute and second hands, each
 * with an offset shadow.
 */
package com.melmenia.rawmariner.watch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.wearable.complications.rendering.ComplicationDrawable;
import android.util.Log;
import android.util.SparseArray;

import com.melmenia.rawmariner.MyWatchFace;
import com.melmenia.rawmariner.WatchChronoData;
import com.melmenia.rawmariner.common.BitmapManager;
import com.melmenia.rawmariner.lib.EngineInterface;
import com.melmenia.rawmariner.theme.AmbientTheme;
import com.melmenia.rawmariner.theme.CustomTheme;
import com.melmenia.rawmariner.theme.ThemeConstant;
import com.melmenia.rawmariner.util.PreferencesManager;
import com.melmenia.rawmariner.util.UiUtility;

import java.util.ArrayList;
import java.util.Calendar;

public class Watch implements EngineInterface {

	private Typeface eurostile;
	private Typeface eurostileBold;

	private Paint mBackgroundPaint;
	private Paint mAlphaPaint;
	private Paint textPaint;
	private Paint datePaint;

	private Context context;
	private Calendar mCalendar;
	private Resources resources;

	private float mCenterX;
	private float mCenterY;
	private int alphaValue = 10;
	/**
	 * Copied from BitmapManager in onSurfaceChanged; multiplies every fixed pixel offset below,
	 * such as the 5 px hand-shadow drop and the date position.
	 */
	private float scaleFactor;

	private boolean mLowBitAmbient;
	private boolean mBurnInProtection;
	private boolean mAmbient;
	/**
	 * When true, the second hand adds milliseconds for a smooth sweep; when false it jumps once
	 * per whole second.
	 */
	private boolean isSecondStepFluid;
	private boolean animationNeeded;
	private boolean shouldShowDate;
	private boolean isComplicationOn;
	private boolean isRightComplicationOn;
	private Bitmap bBackground, bLogo, bHourHand,
			bHourHandShadow, bMinuteHand, bMinuteHandShadow, bSecondHand,
			bSecondHandShadow, bBottomText, bDateBackground, bDialMinuteTrack,
			bAmbientBg, bAmbientLogo, bAmbientHour, bAmbientHourShadow,
			bAmbientMinute, bAmbientMinuteShadow, bAmbientMinuteTrack,
			bAmbientIndex,bLeftComplicationCircle,bTopComplicationCircle,bRightComplicationCircle,
			bBottomComplicationCircle;
	private ArrayList<Bitmap> bDialIndexs;
	private float dateCordX, dateCordY;
	private String date;
	private UiUtility uiUtility;
	/**
	 * The single shared instance; getInstance creates it once, and later calls ignore their
	 * arguments.
	 */
	private static Watch mWatch;
	private WatchChronoData mWatchChronoData;
	private Matrix matrix;
	private BitmapManager bitmapManager;

	/**
	 * Drawables keyed by complication id, looked up in drawComplications.
	 */
	private SparseArray<ComplicationDrawable> complication;

	private CustomTheme customTheme = ThemeConstant.themeList.get(0);

	/**
	 * Private, so instances come only from getInstance; fonts and paints are built at once, but
	 * size-dependent fields wait for onSurfaceChanged.
	 */
	private Watch(Context context, Calendar calendar) {
		this.context = context;
		this.mCalendar = calendar;
		this.resources = context.getResources();
		onCreate();
	}

	public void setSecondStepFluid(boolean isSecondStepFluid) {
		this.isSecondStepFluid = isSecondStepFluid;
	}

	/**
	 * The context and calendar are used only on the first call; swap the calendar later with
	 * setCalendar.
	 */
	public static Watch getInstance(Context context, Calendar calendar) {
		if (mWatch == null) {
			mWatch = new Watch(context, calendar);
		}
		return mWatch;
	}

	public void setCalendar(Calendar calendar) {
		this.mCalendar = calendar;
	}

	/**
	 * Loads both typefaces from assets and sets up the paints; datePaint gets its color later from
	 * the theme in initAssetsForTheme and drawIndex.
	 */
	private void onCreate() {

		eurostile = Typeface.createFromAsset(context.getAssets(),
				"fonts/eurostile_demi.otf");
		eurostileBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/eurostile_bold.ttf");

		mBackgroundPaint = new Paint();
		mBackgroundPaint.setFilterBitmap(true);
		mBackgroundPaint.setAntiAlias(true);

		mAlphaPaint = new Paint();
		mAlphaPaint.setFilterBitmap(true);
		mAlphaPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setTypeface(eurostile);
		textPaint.setColor(Color.RED);
		textPaint.setAntiAlias(true);

		datePaint = new Paint();
		datePaint.setTypeface(eurostile);
		datePaint.setAntiAlias(true);
		mWatchChronoData = WatchChronoData.getInstance(context);
	}

	/**
	 * Must run before initAssetsForTheme and any draw, because those use bitmapManager, matrix,
	 * the center and the date coordinates set here.
	 */
	@Override
	public void onSurfaceChanged() {
		bitmapManager = BitmapManager.getInstance();
		scaleFactor = bitmapManager.getScaleFactor();
		mCenterX = bitmapManager.getWidth() / 2;
		mCenterY = bitmapManager.getHeight() / 2;
		matrix = new Matrix();

		// Pads the day to two digits, e.g. day 7 gives "07" and day 23 gives "23", so the text can
		// be measured for placement.
		if (mCalendar.get(Calendar.DATE) < 10) {
			date = "0" + mCalendar.get(Calendar.DATE);
		} else {
			date = mCalendar.get(Calendar.DATE) + "";
		}
		initDateCoordinate(date);
	}

	/**
	 * x sits 97 scaled px left of the right edge, e.g. scale 1 and width 400 give 303. The
	 * baseline is the center plus half the text height plus 1 px, which centers the digits on the
	 * horizontal midline. Both values are also stored in WatchChronoData.
	 */
	private void initDateCoordinate(String date) {
		datePaint.setTextSize(35f * scaleFactor);
		Rect bounds = new Rect();
		datePaint.getTextBounds(date, 0, date.length(), bounds);
		dateCordX = (mCenterX * 2) - 97f * scaleFactor;
		dateCordY = mCenterY + (bounds.height() / 2) + 1f * scaleFactor;
		WatchChronoData.getInstance(context).setDateCordX(dateCordX);
		WatchChronoData.getInstance(context).setDateCordY(dateCordY);

	}

	public void initAssetsForTheme(CustomTheme customTheme) {
		Log.e("Watch", "updating bitmaps");
		// Copies the current bitmap references from BitmapManager, so bitmapManager must already
		// be set by onSurfaceChanged.
		this.bDialIndexs = bitmapManager.getbDialIndexs();

		this.bBackground = bitmapManager.getbBackground();
		this.bDateBackground = bitmapManager.getbDateBackground();
		this.bLogo = bitmapManager.getbLogo();
		this.bDialMinuteTrack = bitmapManager.getbDialMinuteTrack();
		this.bHourHand = bitmapManager.getbHourHand();
		this.bHourHandShadow = bitmapManager.getbHourHandShadow();
		this.bMinuteHand = bitmapManager.getbMinuteHand();
		this.bMinuteHandShadow = bitmapManager.getbMinuteHandShadow();
		// The second hand and its shadow use BitmapManager's transparent variants.
		this.bSecondHand = bitmapManager.getbTransparentSecondHand();
		this.bSecondHandShadow = bitmapManager
				.getbTransparentSecondHandShadow();
		this.bLogo = bitmapManager.getbLogo();
		bBottomText=bitmapManager.getbBottomText();

		// Date color comes from the theme here and is set again in drawIndex on each frame.
		datePaint.setColor(bitmapManager.getDateTextColor());
		bLeftComplicationCircle=bitmapManager.getbLeftComplicationCircle();
		bRightComplicationCircle=bitmapManager.getbRightComplicationCircle();
		bBottomComplicationCircle=bitmapManager.getbBottomComplicationCircle();
		Log.e("Watch", "update done!");
	}

	// ambient assets
	public void initAmbientAssets(AmbientTheme ambientTheme) {
		// Each ambient resource is decoded and scaled by the current BitmapManager scale factor;
		// this also needs onSurfaceChanged to have run first.
		UiUtility uiUtility = new UiUtility(resources, bitmapManager.getScaleFactor());
		this.bAmbientBg = uiUtility.getScaledBitmapFromRes(ambientTheme
				.getAmbientBgId());
		this.bAmbientLogo = uiUtility.getScaledBitmapFromRes(ambientTheme
				.getAmbientLogoId());
		this.bAmbientHour = uiUtility.getScaledBitmapFromRes(ambientTheme
				.getAmbientHourId());
		this.bAmbientHourShadow = uiUtility.getScaledBitmapFromRes(ambientTheme
				.getAmbientHourShadow());
		this.bAmbientMinute = uiUtility.getScaledBitmapFromRes(ambientTheme
				.getAmbientMinuteId());
		this.bAmbientMinuteShadow = uiUtility
				.getScaledBitmapFromRes(ambientTheme.getAmbientMinuteShadow());
		this.bAmbientMinuteTrack = uiUtility
				.getScaledBitmapFromRes(ambientTheme.getAmbientMinuteTrack());
		this.bAmbientIndex = uiUtility.getScaledBitmapFromRes(ambientTheme
				.getAmbientIndexId());

	}

	// onDraw
	@Override
	public void onDraw(Canvas canvas, Rect bounds) {
		long now = System.currentTimeMillis();
		// The calendar is refreshed on every frame, and the date text is rebuilt so it rolls over
		// at midnight; its position from initDateCoordinate is kept as is.
		mCalendar.setTimeInMillis(now);

		if (mCalendar.get(Calendar.DATE) < 10) {
			date = "0" + mCalendar.get(Calendar.DATE);
		} else {
			date = mCalendar.get(Calendar.DATE) + "";
		}

		if (mAmbient) {
			drawAmbient(canvas, bounds);
		} else {
			drawNormal(canvas, bounds);
		}
	}

	// draw normal
	private void drawNormal(Canvas canvas, Rect bounds) {
		// Layers go bottom to top: background, indices and date, minute track, logo, widget texts,
		// bottom text, complications, then hands. Each bitmap covers what came before, so
		// reordering changes what is visible.
		this.bitmapManager = BitmapManager.getInstance();
		canvas.save();
		matrix.reset();

		// check if complication is enable
		String should_show_complication = PreferencesManager.getInstance()
				.getValue("should_show_complication", "0");
		isComplicationOn = should_show_complication.equals("1");
		String complication_right = PreferencesManager.getInstance()
				.getValue("complication_right", "0");
		isRightComplicationOn = isComplicationOn && complication_right
				.equals("1");
		
		
		String complication_bottom = PreferencesManager.getInstance()
				.getValue("complication_bottom", "0");
		boolean isBottomComplicationOn = isComplicationOn && complication_bottom
				.equals("1");

		/**
		 * Enable date
		 */
		String user_date_value = PreferencesManager.getInstance().getValue(
				"user_date_value", "1");
		// The date defaults to on but is hidden whenever the right complication shows. The value
		// is kept in a field, so the ambient pass uses the last interactive decision.
		shouldShowDate = user_date_value.equals("1");
		shouldShowDate = (shouldShowDate && !isRightComplicationOn);

		canvas.drawBitmap(bBackground, null, bounds, mBackgroundPaint);

		drawIndex(canvas, bounds, shouldShowDate);

		canvas.drawBitmap(bDialMinuteTrack, null, bounds, mBackgroundPaint);

		 
		canvas.drawBitmap(bLogo, null, bounds, mBackgroundPaint);
		
		// Widget texts appear only when complications are off altogether.
		if (!isComplicationOn) {
			bitmapManager.drawWidgetTexts(canvas, textPaint);
		}
		
		if(!isBottomComplicationOn)
		{
			canvas.drawBitmap(bBottomText, null, bounds, mBackgroundPaint);
		}

		canvas.save();

		drawComplications(canvas);

		// Example: at 12.5 s the fluid mode gives 75° and the stepped mode 72°.
		float seconds = isSecondStepFluid ? mCalendar.get(Calendar.SECOND)
				+ mCalendar.get(Calendar.MILLISECOND) / 1000f : mCalendar
				.get(Calendar.SECOND);
		float secondsRotation = seconds * 6f;
		// 6° per minute plus the seconds fraction, e.g. 15 min 30 s gives 93°.
		float minuteRotation = (mCalendar.get(Calendar.MINUTE) + (seconds / 60f)) * 6f;
		// HOUR runs 0 to 11, giving 30° per hour plus 0.5° per minute, e.g. 3:30 gives 105°.
		float hourRotation = (30 * mCalendar.get(Calendar.HOUR))
				+ (mCalendar.get(Calendar.MINUTE) / 2f);

		/**
		 * Hour hand
		 */
		matrix.reset();
		// The shadow is rotated about the center by the matrix and shifted 5 scaled px down, then
		// drawn at full bitmap size from the origin. The hand itself is drawn into bounds under a
		// rotated canvas, and save/restore keeps that rotation from reaching the next hand.
		matrix.setRotate(hourRotation, mCenterX, mCenterY);
		matrix.postTranslate(0, 5 * scaleFactor);
		canvas.drawBitmap(bHourHandShadow, matrix, mBackgroundPaint);
		canvas.save();
		canvas.rotate(hourRotation, mCenterX, mCenterY);
		canvas.drawBitmap(bHourHand, null, bounds, mBackgroundPaint);
		canvas.restore();

		matrix.reset();
		matrix.setRotate(minuteRotation, mCenterX, mCenterY);
		matrix.postTranslate(0, 5 * scaleFactor);
		canvas.drawBitmap(bMinuteHandShadow, matrix, mBackgroundPaint);
		canvas.save();
		canvas.rotate(minuteRotation, mCenterX, mCenterY);
		canvas.drawBitmap(bMinuteHand, null, bounds, mBackgroundPaint);
		canvas.restore();

		matrix.reset();
		matrix.setRotate(secondsRotation, mCenterX, mCenterY);
		matrix.postTranslate(0, 5 * scaleFactor);
		canvas.drawBitmap(bSecondHandShadow, matrix, mBackgroundPaint);
		canvas.save();
		canvas.rotate(secondsRotation, mCenterX, mCenterY);
		canvas.drawBitmap(bSecondHand, null, bounds, mBackgroundPaint);
		canvas.restore();

	}

	/**
	 * With flag set and not ambient, this draws the date background and text plus every index
	 * except position 2; otherwise it draws all indices. In the ambient pass it always takes the
	 * second branch.
	 */
	private void drawIndex(Canvas canvas, Rect bounds, boolean flag) {
		if (flag && !mAmbient) {
			datePaint.setColor(bitmapManager.getDateTextColor());
			canvas.drawBitmap(bDateBackground, null, bounds, mBackgroundPaint);
			canvas.drawText(date, dateCordX, dateCordY, datePaint);
			for (int i = 0; i < bDialIndexs.size(); i++) {
				if (i != 2) { // index 2 is left out while the date is shown
					canvas.drawBitmap(bDialIndexs.get(i), null, bounds,
							mBackgroundPaint);
				}
			}

		} else {
			for (int i = 0; i < bDialIndexs.size(); i++) {
				canvas.drawBitmap(bDialIndexs.get(i), null, bounds,
						mBackgroundPaint);
			}
		}

	}

	private void drawAmbient(Canvas canvas, Rect bounds) {
		// Ambient has no second hand, but the minute hand still moves by the seconds fraction.
		float seconds = mCalendar.get(Calendar.SECOND)
				+ (mCalendar.get(Calendar.MILLISECOND) / 1000f);
		float minuteRotation = (mCalendar.get(Calendar.MINUTE) + (seconds / 60f)) * 6f;
		float hourRotation = (30 * mCalendar.get(Calendar.HOUR))
				+ (mCalendar.get(Calendar.MINUTE) / 2f);

		// The index layers go down first, and the ambient background and everything after are
		// drawn over them.
		drawIndex(canvas, bounds, shouldShowDate);
		canvas.drawBitmap(bAmbientBg, null, bounds, mBackgroundPaint);
		canvas.drawBitmap(bAmbientLogo, null, bounds, mBackgroundPaint);
		canvas.drawBitmap(bAmbientMinuteTrack, null, bounds, mBackgroundPaint);
		canvas.drawBitmap(bAmbientIndex, null, bounds, mBackgroundPaint);

		// Hour hand rotating
		matrix.reset();
		matrix.setRotate(hourRotation, mCenterX, mCenterY);
		matrix.postTranslate(0, 5 * scaleFactor);
		canvas.drawBitmap(bAmbientHourShadow, matrix, mBackgroundPaint);
		canvas.save();
		canvas.rotate(hourRotation, mCenterX, mCenterY);
		canvas.drawBitmap(bAmbientHour, null, bounds, mBackgroundPaint);
		canvas.restore();

		// Minute hand rotating
		matrix.reset();
		matrix.setRotate(minuteRotation, mCenterX, mCenterY);
		matrix.postTranslate(0, 5 * scaleFactor);
		canvas.drawBitmap(bAmbientMinuteShadow, matrix, mBackgroundPaint);
		canvas.save();
		canvas.rotate(minuteRotation, mCenterX, mCenterY);
		canvas.drawBitmap(bAmbientMinute, null, bounds, mBackgroundPaint);
		canvas.restore();

	}

	/*
	 * Drawing complications on the canvas.
	 */
	private void drawComplications(Canvas canvas) {

		// Each id has its own preference key, and the master switch is checked per id. Ids outside
		// the three cases keep show false and draw nothing.
		for (int i = 0; i < MyWatchFace.COMPLICATION_IDS.length; i++) {
			int complicationId = MyWatchFace.COMPLICATION_IDS[i];
			boolean show = false;
			Bitmap complicationBitmap = null;
			switch (complicationId) {
			case MyWatchFace.LEFT_COMPLICATION_ID:
				String complication_left = PreferencesManager.getInstance()
						.getValue("complication_left", "0");
				show = complication_left.equals("1");
				complicationBitmap=bLeftComplicationCircle;
				break;
			case MyWatchFace.RIGHT_COMPLICATION_ID:
				String complication_right = PreferencesManager.getInstance()
						.getValue("complication_right", "0");
				show = complication_right.equals("1");
				complicationBitmap=bRightComplicationCircle;
				break;
			case MyWatchFace.BOTTOM_COMPLICATION_ID:
				String complication_bottom = PreferencesManager.getInstance()
						.getValue("complication_bottom", "0");
				show = complication_bottom.equals("1");
				complicationBitmap=bBottomComplicationCircle;
				break;
			
			}

			if (PreferencesManager.getInstance()
					.getValue("should_show_complication", "0").equals("1")) {
				if (show) {

					
					// An identity matrix draws the circle at its own pixel size from the top-left
					// corner, then the drawable is painted over it.
					canvas.drawBitmap(complicationBitmap, new Matrix(), mBackgroundPaint);
					
					
					ComplicationDrawable complicationDrawable =complication.get(complicationId);
					Log.e("FullscreenFragHelper","complication drawable: isNull = "+(complicationDrawable==null));
					Log.e("FullscreenFragHelper","Complication color= "+(complicationDrawable==null));
					if (complicationDrawable != null) {
						// getTextColor is used as a color resource id; the icon, text and title
						// all take the same theme color.
						complicationDrawable.setIconColorActive(context
								.getResources().getColor(
										bitmapManager.getTextColor()));
						complicationDrawable.setTextColorActive(context
								.getResources().getColor(bitmapManager.getTextColor()));

						complicationDrawable.setTitleColorActive(context
								.getResources().getColor(bitmapManager.getTextColor()));

						complicationDrawable.draw(canvas, System.currentTimeMillis());
					}

				}
			}
		}
	}

	/**
	 * Must be set before a frame is drawn with complications on, because drawComplications looks
	 * drawables up in this map.
	 */
	public void setComplication(SparseArray<ComplicationDrawable> complication) {
		this.complication = complication;
	}

	public void setAnimationNeeded(boolean animationNeeded) {
		this.animationNeeded = animationNeeded;
	}

	/**
	 * Chooses between drawAmbient and drawNormal on the next onDraw.
	 */
	public void setmAmbient(boolean mAmbient) {
		this.mAmbient = mAmbient;
	}

	public void setmLowBitAmbient(boolean mLowBitAmbient) {
		this.mLowBitAmbient = mLowBitAmbient;
	}

	public void setmBurnInProtection(boolean mBurnInProtection) {
		this.mBurnInProtection = mBurnInProtection;
	}

	public void setShouldShowDate(boolean shouldShowDate) {
		this.shouldShowDate = shouldShowDate;
	}

	
}
