/*
 * Drives the settings activity in Robolectric the way a user would. Each test resets process state
 * and stored preferences through start, builds ActivityConfig, then taps rows of the current
 * fragment's RecyclerView with synthetic touch events or clicks its buttons. It checks which
 * fragment holds fragment_holder, the stored preference strings and the config DataMap that
 * ConfigWatchFaceUtil hands back. Every input helper ends by idling the main looper, so posted
 * fragment changes and callbacks have run before the assertions. Chooser and promotion results are
 * fed back with receiveResult, and a purchase is reported by calling onPurchasesUpdated directly.
 */
package com.melmenia.rawmariner.config;

import static com.melmenia.rawmariner.Host.pref;
import static com.melmenia.rawmariner.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.wearable.DataMap;
import com.melmenia.rawmariner.Host;
import com.melmenia.rawmariner.R;
import com.melmenia.rawmariner.config.ambient.AmbientColorFragment;
import com.melmenia.rawmariner.config.color.ColorFragment;
import com.melmenia.rawmariner.config.complication.ComplicationFragment;
import com.melmenia.rawmariner.config.date.DateFragment;
import com.melmenia.rawmariner.config.premium.EnjoyFreePremiumFragment;
import com.melmenia.rawmariner.config.reset.ResetDialogFragment;
import com.melmenia.rawmariner.config.settings.SettingsFragment;
import com.melmenia.rawmariner.config.timeout.ScreenTimeFragment;
import com.melmenia.rawmariner.config.timeout.WarningDialogFragment;
import com.melmenia.rawmariner.promo.PromotionInputActivity;
import com.melmenia.rawmariner.util.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The settings activity's jobs, through its screens as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Preference key for premium status: tests seed it with "1" to act as a paying user, and a
     * free user reads as "0" by default.
     */
    private static final String PREMIUM = "rawmarinner.melmenia.premium.user";
    /**
     * Set by start and read by every helper, so each test must call start before touching any
     * screen.
     */
    private ActivityConfig activity;

    /**
     * Seeds preferences from alternating key and value arguments, e.g. start(PREMIUM, "1",
     * "premium_menu", "0") writes two pairs. PreferencesManager is cleared first, so a test sees
     * only the values it names plus the app's defaults. The values are written before the activity
     * is built, so its setup reads them.
     */
    private void start(Intent intent, String... keysAndValues) {
        Host.freshProcess();
        prefs();
        PreferencesManager.getInstance().clear();
        prefs(keysAndValues);
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // fragment transactions it posted finish, so screen() finds the first fragment.
        activity = Robolectric.buildActivity(ActivityConfig.class, intent).setup().get();
        idle();
    }

    private void start(String... keysAndValues) {
        start(new Intent(), keysAndValues);
    }

    /**
     * Runs the tasks now queued on the main looper; every input helper ends with it so fragment
     * changes and callbacks have happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Screens are told apart by the class of the fragment in fragment_holder, since each screen
     * change replaces the fragment there.
     */
    private Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    private RecyclerView list(int id) {
        return screen().getView().findViewById(id);
    }

    private View row(int listId, int position) {
        RecyclerView list = list(listId);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // row is scrolled into view and layout is run first; without this, far rows such as 9 or
        // 10 could throw.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapRow(int listId, int position) {
        View row = row(listId, position);
        // getX and getY are relative to the list, so this is the row's centre in the list's
        // coordinates: a row at y 100 that is 40 tall is tapped at y 120.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        RecyclerView list = list(listId);
        // The tap goes through the RecyclerView as a down and an up 50 ms apart at one point, the
        // path a finger takes, rather than calling performClick on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void click(int id) {
        screen().getView().findViewById(id).performClick();
        idle();
    }

    private String label(int position) {
        return ((TextView) row(R.id.setting_list, position).findViewById(R.id.label)).getText().toString();
    }

    private int configThemeId() {
        // A one-element array lets the lambda hand back the map. The idle makes the callback run
        // before the map is read; if the callback never arrives, config[0] stays null and the read
        // throws.
        DataMap[] config = new DataMap[1];
        ConfigWatchFaceUtil.fetchConfigDataMap(null, map -> config[0] = map);
        idle();
        // What this reads follows the last change: 513 after a colour, 701 after hiding the date,
        // 901 after switching on animation.
        return config[0].getInt("THEME_ID");
    }

    /**
     * A free user's list has 11 rows, two more than a premium user's, with Buy Premium at 9 and
     * Promotion Code at 10. Premium-only rows get a grey label, while the others stay white.
     */
    @Test
    public void freeUserListGreysPremiumRowsAndOffersPremium() {
        start();
        assertEquals(11, list(R.id.setting_list).getAdapter().getItemCount());
        TextView color = row(R.id.setting_list, 1).findViewById(R.id.label);
        assertEquals(Color.parseColor("#606060"), color.getCurrentTextColor());
        TextView screenTime = row(R.id.setting_list, 2).findViewById(R.id.subtitle);
        assertEquals("5 second", screenTime.getText().toString());
        assertEquals(Color.WHITE, screenTime.getCurrentTextColor());
        assertEquals("Buy Premium", label(9));
        assertEquals("Promotion Code", label(10));

        // Rows 1, 6 and 7 are the premium-only rows tried here. Each gets a fresh start, and
        // ShadowToast.reset runs first, so shownToastCount counts only this row's toasts.
        for (int premiumRow : new int[] {1, 6, 7}) {
            ShadowToast.reset();
            start();
            tapRow(R.id.setting_list, premiumRow);
            // The second tap repeats the first at once, so only one toast should appear and the
            // list should stay on screen.
            tapRow(R.id.setting_list, premiumRow);
            assertEquals(activity.getString(R.string.msg_buy_premium), ShadowToast.getTextOfLatestToast());
            assertEquals("a repeat within 3.5 s is not shown", 1, ShadowToast.shownToastCount());
            assertTrue(screen() instanceof SettingsFragment);
        }
    }

    /**
     * A premium user's first tap on a premium row shows EnjoyFreePremiumFragment and stores
     * premium_menu as "0". Its OK button then opens the tapped setting, here row 6, the ambient
     * colour screen.
     */
    @Test
    public void premiumUserFirstTapShowsEnjoyPremiumThenTheSetting() {
        start(PREMIUM, "1");
        assertEquals(9, list(R.id.setting_list).getAdapter().getItemCount());
        TextView color = row(R.id.setting_list, 1).findViewById(R.id.label);
        assertEquals(Color.WHITE, color.getCurrentTextColor());

        tapRow(R.id.setting_list, 6);
        assertTrue(screen() instanceof EnjoyFreePremiumFragment);
        assertEquals("0", pref("premium_menu"));
        click(R.id.btn_ok);
        assertTrue(screen() instanceof AmbientColorFragment);
    }

    @Test
    public void colorChoiceIsStoredAndSentToTheFace() {
        // Seeding premium_menu as "0" skips the Enjoy Premium screen, as the previous test shows,
        // so the tap opens ColorFragment directly.
        start(PREMIUM, "1", "premium_menu", "0");
        tapRow(R.id.setting_list, 1);
        assertTrue(screen() instanceof ColorFragment);
        tapRow(R.id.recyclerViewSecondTheme, 3);
        assertEquals("513", pref("user_theme_id"));
        assertEquals(513, configThemeId());
        assertTrue(screen() instanceof SettingsFragment);
        assertEquals("Navy Blue", ((TextView) row(R.id.setting_list, 1).findViewById(R.id.subtitle)).getText().toString());

        // A second colour choice must not leave earlier copies of the settings screen on the back
        // stack; exactly one entry remains.
        tapRow(R.id.setting_list, 1);
        tapRow(R.id.recyclerViewSecondTheme, 2);
        assertEquals("back leaves the settings, not stale copies of them",
                1, activity.getFragmentManager().getBackStackEntryCount());
    }

    /**
     * Screen time asks through WarningDialogFragment first: cancel returns to the list with
     * nothing stored, and OK opens ScreenTimeFragment.
     */
    @Test
    public void screenTimeWarnsThenStoresTheChosenTime() {
        start();
        tapRow(R.id.setting_list, 2);
        assertTrue(screen() instanceof WarningDialogFragment);
        click(R.id.btn_cancel);
        assertTrue(screen() instanceof SettingsFragment);

        tapRow(R.id.setting_list, 2);
        click(R.id.btn_ok);
        assertTrue(screen() instanceof ScreenTimeFragment);
        // Row 4 of the time list stores both the seconds, "30", and the row's id, "606". The
        // settings subtitle follows, from the default "5 second" to "30 second".
        tapRow(R.id.screen_recycler_view, 4);
        assertEquals("30", pref("screen_time"));
        assertEquals("606", pref("screen_time_id"));
        assertEquals("30 second", ((TextView) row(R.id.setting_list, 2).findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void dateCanBeHidden() {
        start();
        tapRow(R.id.setting_list, 3);
        assertTrue(screen() instanceof DateFragment);
        // The date screen's list also has the id setting_list, so tapRow finds it there; row 2
        // hides the date.
        tapRow(R.id.setting_list, 2);
        assertEquals("0", pref("user_date_value"));
        assertEquals(701, configThemeId());
    }

    @Test
    public void secondStepsCanBeSet() {
        start();
        tapRow(R.id.setting_list, 4);
        tapRow(R.id.recyclerViewSecondTheme, 2);
        // The reset test shows 801 as the default; row 2 stores 802, and the settings subtitle
        // changes to "steps".
        assertEquals("802", pref("second_step_id"));
        assertEquals("steps", ((TextView) row(R.id.setting_list, 4).findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void animationCanBeSwitchedOn() {
        start();
        tapRow(R.id.setting_list, 5);
        tapRow(R.id.recyclerViewSecondTheme, 1);
        // Animation is checked twice: in preferences and in the map sent to the face.
        assertEquals("1", pref("animation_status_value"));
        assertEquals(901, configThemeId());
    }

    @Test
    public void ambientColorChoiceIsStored() {
        start(PREMIUM, "1", "premium_menu", "0");
        tapRow(R.id.setting_list, 6);
        tapRow(R.id.recyclerViewSecondTheme, 3);
        // Ambient colour stores both an id and a name; row 3 of its list gives 553 and "Night".
        assertEquals("553", pref("user_ambient_theme_id"));
        assertEquals("Night", pref("user_ambient_theme_name"));
    }

    @Test
    public void complicationSlotOpensChooserAndItsResultSetsTheFlags() {
        // The left slot starts set, so should_show_complication later depends on both slots.
        start(PREMIUM, "1", "premium_menu", "0", "complication_left", "1");
        tapRow(R.id.setting_list, 7);
        assertTrue(screen() instanceof ComplicationFragment);
        click(R.id.right_complication);
        // Tapping a slot starts the provider chooser for a result; the right slot is complication
        // id 1.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ComplicationHelperActivity.ACTION_START_PROVIDER_CHOOSER, chooser.getAction());
        assertEquals(1, chooser.getIntExtra(ComplicationHelperActivity.EXTRA_COMPLICATION_ID, -1));

        // The result carries a ComplicationProviderInfo under this extra key; a short-text
        // provider marks the slot as set and shows its background.
        Intent chosen = new Intent().putExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO",
                new ComplicationProviderInfo(Icon.createWithResource(activity, R.drawable.ic_promo),
                        ComplicationData.TYPE_SHORT_TEXT));
        // receiveResult finds the pending request by its intent, so the chooser intent captured
        // above is passed back here and again below.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, chosen);
        idle();
        assertEquals("1", pref("complication_right"));
        assertEquals("1", pref("should_show_complication"));
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.right_complication_background).getVisibility());

        Intent empty = new Intent().putExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO",
                new ComplicationProviderInfo(null, ComplicationData.TYPE_EMPTY));
        // A provider of type TYPE_EMPTY clears the right slot, but should_show_complication stays
        // "1" because the left slot is still set.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, empty);
        idle();
        assertEquals("0", pref("complication_right"));
        assertEquals("the left slot still shows", "1", pref("should_show_complication"));

        // A result with no provider info clears the left slot too; with both slots at "0",
        // should_show_complication becomes "0".
        click(R.id.left_complication);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("0", pref("complication_left"));
        assertEquals("0", pref("should_show_complication"));
    }

    @Test
    public void resetWritesEveryDefaultAndTellsTheFace() {
        // Every setting is seeded away from its default, so each assertion after the reset proves
        // a write took place.
        start(PREMIUM, "1", "user_theme_id", "514", "screen_time", "60", "second_step_id", "802",
                "user_date_value", "0", "should_show_complication", "1", "complication_left", "1");
        tapRow(R.id.setting_list, 8);
        assertTrue(screen() instanceof ResetDialogFragment);
        // Cancel in ResetDialogFragment must return to the list and leave the theme at 514.
        click(R.id.btn_cancel);
        assertTrue(screen() instanceof SettingsFragment);
        assertEquals("514", pref("user_theme_id"));

        tapRow(R.id.setting_list, 8);
        click(R.id.btn_ok);
        assertEquals("511", pref("user_theme_id"));
        assertEquals("Meteor Grey", pref("user_theme_name"));
        assertEquals("5", pref("screen_time"));
        assertEquals("1", pref("animation_status_value"));
        assertEquals("801", pref("second_step_id"));
        assertEquals("1", pref("user_date_value"));
        assertEquals("0", pref("should_show_complication"));
        assertEquals("0", pref("complication_left"));
        assertEquals(2018, configThemeId());
    }

    @Test
    public void buyPremiumEndsUnpaidAndOnlyAReportedPurchaseSetsPremium() throws Exception {
        start();
        // Tapping Buy Premium completes no purchase under the test runner, so the flag stays "0"
        // and the free list keeps its 11 rows.
        tapRow(R.id.setting_list, 9);
        assertEquals("0", PreferencesManager.getInstance().getValue(PREMIUM, "0"));
        assertEquals(11, list(R.id.setting_list).getAdapter().getItemCount());

        // test code alone may report a purchase as made
        activity.onPurchasesUpdated(Collections.singletonList(
                new Purchase("{\"productId\":\"rawmariner_premium\"}", "")));
        idle();
        // The purchase's JSON names the product rawmariner_premium, with an empty signature. Once
        // it is handled, the flag is "1" and the list drops to the premium user's 9 rows.
        assertEquals("1", pref(PREMIUM));
        assertEquals(9, list(R.id.setting_list).getAdapter().getItemCount());
    }

    @Test
    public void promotionCodeGoesToTheStoreAndRefreshesTheList() {
        start();
        Fragment before = screen();
        // Promotion Code starts PromotionInputActivity for a result; that activity is then built
        // on its own to test its checks.
        tapRow(R.id.setting_list, 10);
        Intent promotion = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PromotionInputActivity.class.getName(), promotion.getComponent().getClassName());

        PromotionInputActivity input = Robolectric.buildActivity(PromotionInputActivity.class).setup().get();
        input.findViewById(R.id.btn_ok).performClick();
        // An empty code only raises a toast and leaves the input screen open.
        assertEquals(input.getString(R.string.msg_promotion_code_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!input.isFinishing());
        ((EditText) input.findViewById(R.id.promo_code)).setText("CODE 1");
        input.findViewById(R.id.btn_ok).performClick();
        // The code is URL-encoded into a redeem link, so "CODE 1" becomes code=CODE%201; the
        // activity then sets RESULT_OK and finishes.
        assertEquals("market://redeem?code=CODE%201", shadowOf(input).getNextStartedActivity().getDataString());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertTrue(input.isFinishing());

        // A RESULT_OK back in the settings activity puts a new SettingsFragment in place of the
        // old one, so the list is rebuilt rather than reused.
        shadowOf(activity).receiveResult(promotion, Activity.RESULT_OK, null);
        idle();
        assertNotSame(before, screen());
        assertTrue(screen() instanceof SettingsFragment);
    }

    @Test
    public void swipeRightDismissesAListScreenAndAShortOneDoesNot() {
        start();
        tapRow(R.id.setting_list, 3);
        View frame = screen().getView();
        // A 40 px drag is too short to dismiss, so the date screen stays.
        swipe(frame, 40);
        assertTrue(screen() instanceof DateFragment);
        // Two thirds of the width is long enough to dismiss the date screen and return to the
        // list.
        swipe(frame, frame.getWidth() * 2 / 3);
        assertTrue(screen() instanceof SettingsFragment);
    }

    /**
     * Sends a down at x 10, a move halfway and an up at 10 plus distance on one horizontal line;
     * e.g. distance 40 gives x 10, 30 and 50. The move lets a drag be recognised before the
     * release.
     */
    private static void swipe(View view, int distance) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10 + distance / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10 + distance, y, 0));
        idle();
    }

    @Test
    public void urlExtraOpensThatAppsStorePage() {
        // A package name in KEY_URL makes the activity open that app's store page as soon as it
        // starts, before any tap.
        start(new Intent().putExtra(ActivityConfig.KEY_URL, "com.example.app"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.app", store.getDataString());
    }
}
