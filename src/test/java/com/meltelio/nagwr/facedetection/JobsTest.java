/*
 * Robolectric tests that drive each page and the lock service in-process. They check what was
 * started by popping intents from the shadow application, newest start first. Shared helpers build
 * a page through its full lifecycle, click a view, advance the paused main looper's clock, and
 * assert the next page's class and flags. Timing tests rely on that clock, so a delayed post runs
 * only when idle moves past its time.
 */
package com.meltelio.nagwr.facedetection;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.meltelio.nagwr.facedetection.activities.HowToUse;
import com.meltelio.nagwr.facedetection.activities.MenuPageFAS;
import com.meltelio.nagwr.facedetection.activities.SplashScreenFAS;
import com.meltelio.nagwr.facedetection.activities.StartPageFAS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Used as a mask in next: the check passes when both bits are set, even if other flags are
     * present too.
     */
    static final int REUSE = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
    /**
     * The link Universal builds, given that the tests run under the app's own package name.
     */
    static final String LINK = "https://play.google.com/store/apps/details?id=com.meltelio.nagwr.facedetection";
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * setup runs create, start, post-create, resume and visible, so listeners set in onCreate are
     * live and views are laid out.
     */
    static <T extends Activity> T open(Class<T> page) {
        return Robolectric.buildActivity(page).setup().get();
    }

    static void click(Activity page, int id) {
        page.findViewById(id).performClick();
    }

    /**
     * Runs every delayed post that falls due within this span. idle(0) only drains what is already
     * queued.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops the newest started activity. Passing 0 as flags checks the class alone, because any
     * flags pass a zero mask.
     */
    Intent next(Class<?> page, int flags) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        assertEquals(flags, started.getFlags() & flags);
        return started;
    }

    @Test
    public void splashOpensStartPageAboveThanksDialogAndStartsLockService() {
        // A splash is built and destroyed first. Because only two starts are found after the
        // timer, the destroyed splash starts nothing when its time comes.
        Robolectric.buildActivity(SplashScreenFAS.class).setup().destroy();
        SplashScreenFAS splash = open(SplashScreenFAS.class);
        // Nothing has started at 2900 ms and both pages have started by 3000 ms, so the splash
        // delay lies in (2900, 3000] ms.
        idle(2900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(100);
        // Newest first: the start page was started after the thanks dialog, so the dialog lies
        // beneath it in the task.
        next(StartPageFAS.class, 0);
        next(ExitPageThanksDialog.class, 0);
        assertEquals(ActivateLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startPageLeadsToHowToUseWhoseBackAndNextGoOn() {
        click(open(StartPageFAS.class), R.id.startButton);
        next(HowToUse.class, 0);
        // next only inspects the intent, so a separate HowToUse is built to drive it.
        HowToUse howToUse = open(HowToUse.class);
        click(howToUse, R.id.nextButton);
        next(MenuPageFAS.class, REUSE);
        // The back arrow finishes HowToUse and also starts the start page with both reuse flags.
        click(howToUse, R.id.backArrow);
        assertTrue(howToUse.isFinishing());
        next(StartPageFAS.class, REUSE);
    }

    @Test
    public void menuEntriesOpenTheirPages() {
        MenuPageFAS menu = open(MenuPageFAS.class);
        click(menu, R.id.enablelockLayout);
        next(EnableServiceFAS.class, REUSE);
        click(menu, R.id.settingLayout);
        next(SettingsFAS.class, REUSE);
        click(menu, R.id.previewLayout);
        next(PreviewPages.class, REUSE);
        click(menu, R.id.shareApp);
        // Share goes through a chooser, so the send intent is read back out of it.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Face Detection Style Lock Screen", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject is also the text, followed by the store link on a new line.
        assertEquals("Face Detection Style Lock Screen\n" + LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        click(menu, R.id.ratemeLayout);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(LINK, rate.getDataString());
    }

    @Test
    public void enableSwitchStoresStateAndStartsService() {
        EnableServiceFAS page = open(EnableServiceFAS.class);
        // No value is saved yet, so the switch starts off and this click turns it on.
        click(page, R.id.lockSwitch);
        assertTrue(pref.getBoolean("LockEnable", false));
        assertNotNull(shadowOf(app).getNextStartedService());
        // A fresh page loads the stored true, so its click turns the lock off.
        click(open(EnableServiceFAS.class), R.id.lockSwitch);
        assertFalse(pref.getBoolean("LockEnable", true));
    }

    @Test
    public void settingsReachTheLockPage() {
        // Spinner positions are zero-based, as background 4 loads backgroundwithout5 and robot 3
        // loads robot4. Lock type 1 gives the visible robot checked below.
        SettingsFAS settings = open(SettingsFAS.class);
        ((Spinner) settings.findViewById(R.id.lockTypeSpinner)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.backgroundSpinner)).setSelection(4);
        ((Spinner) settings.findViewById(R.id.robotSpinner)).setSelection(3);
        click(settings, R.id.soundCheck);
        click(settings, R.id.vibrationCheck);
        // The lock page reads the stored choices as it is created, so it is opened only after they
        // are written.
        ShowLockPage lock = open(ShowLockPage.class);
        assertEquals(R.drawable.backgroundwithout5, shadowOf(lock.findViewById(R.id.imageBackground).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, lock.robotImage.getVisibility());
        assertEquals(R.drawable.robot4, shadowOf(lock.robotImage.getBackground()).getCreatedFromResId());
        assertTrue(pref.getBoolean("SoundPlay", false) && pref.getBoolean("VibrationPlay", false));
    }

    @Test
    public void previewLeadsToSuccessPageAfterTheLockPage() {
        PreviewPages preview = open(PreviewPages.class);
        Intent lock = next(ShowLockPage.class, 0);
        // A cancelled result is enough, because PreviewPages moves on whatever the lock page
        // returns.
        shadowOf(preview).receiveResult(lock, Activity.RESULT_CANCELED, null);
        next(SucessFullyScanned.class, 0);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void successPageLeadsToEnableLockOrThroughInterstitialToMenu() {
        SucessFullyScanned success = open(SucessFullyScanned.class);
        // The back arrow opens the enable page with both reuse flags.
        click(success, R.id.backArrow);
        next(EnableServiceFAS.class, REUSE);
        // The close path runs through the stub interstitial, which closes as soon as it is shown,
        // so the menu start is seen without waiting.
        click(success, R.id.close_thankyoupage_button);
        assertTrue(success.isFinishing());
        next(MenuPageFAS.class, REUSE);
    }

    @Test
    public void menuBackAsksToExit() {
        MenuPageFAS menu = open(MenuPageFAS.class);
        // Back on the menu finishes it and opens the exit page.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        next(ExitPageFAS.class, REUSE);
        ExitPageFAS exit = open(ExitPageFAS.class);
        click(exit, R.id.yesButton);
        next(ExitPageThanksDialog.class, REUSE);
        click(exit, R.id.noButton);
        assertTrue(exit.isFinishing());
        next(MenuPageFAS.class, REUSE);
        ExitPageThanksDialog thanks = open(ExitPageThanksDialog.class);
        click(thanks, R.id.closeButton);
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void screenOffShowsLockPageOnlyWhenEnabled() {
        // create alone registers the receiver. LockEnable is still unset here, so the first
        // screen-off starts nothing.
        ServiceController<ActivateLockService> service = Robolectric.buildService(ActivateLockService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered through the main looper, which is drained before the check.
        idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());
        pref.edit().putBoolean("LockEnable", true).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        next(ShowLockPage.class, Intent.FLAG_ACTIVITY_NEW_TASK);
        // Once destroyed, the receiver is gone, so nothing starts even though the lock is enabled.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    static void touch(ShowLockPage lock, int action) {
        // One touch at (10, 10), with zero down and event times and no meta state, sent straight
        // to the thumb area.
        lock.thumbLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void holdingThumbUnlocksAfterThreeAndAHalfSecondsWithSoundAndVibrationAsSet() {
        // Every media source reports 5000 ms and no preparation delay, so the shadow player can
        // prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        pref.edit().putBoolean("SoundPlay", true).putBoolean("VibrationPlay", true).apply();
        ShowLockPage lock = open(ShowLockPage.class);
        // No real surface appears in the test, so its callbacks are called by hand. After
        // surfaceChanged, the camera preview is running.
        lock.surfaceCreated(lock.surfaceHolder);
        lock.surfaceChanged(lock.surfaceHolder, 0, 100, 100);
        assertTrue(shadowOf(lock.camera).isPreviewing());
        // Back is swallowed; the lock page does not finish.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        touch(lock, MotionEvent.ACTION_DOWN);
        assertTrue(lock.mp.isPlaying());
        assertTrue(shadowOf(lock.vibrator).isVibrating());
        idle(3000);
        // Releasing at 3000 ms, before the hold completes, stops the vibration and releases the
        // player, which moves it to END.
        touch(lock, MotionEvent.ACTION_UP);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lock.mp).getState());
        assertFalse(shadowOf(lock.vibrator).isVibrating());
        // Another second passes with no unlock, so the release also dropped the pending hold
        // timer.
        idle(1000);
        assertFalse(lock.isFinishing());
        touch(lock, MotionEvent.ACTION_DOWN);
        // A fresh, unbroken hold of 3500 ms completes, the page finishes, and vibration stops with
        // it.
        idle(3500);
        assertTrue(lock.isFinishing());
        assertFalse(shadowOf(lock.vibrator).isVibrating());
    }

    @Test
    public void plainLockPageHoldsSilentlyWhenSoundAndVibrationAreOff() {
        // With lock type unset, background 2 loads background3 and leaves the robot hidden.
        pref.edit().putInt("Background", 2).apply();
        ShowLockPage lock = open(ShowLockPage.class);
        assertEquals(R.drawable.background3, shadowOf(lock.findViewById(R.id.imageBackground).getBackground()).getCreatedFromResId());
        assertNotEquals(View.VISIBLE, lock.robotImage.getVisibility());
        touch(lock, MotionEvent.ACTION_DOWN);
        // With sound off, no player is ever created.
        assertNull(lock.mp);
        assertFalse(shadowOf(lock.vibrator).isVibrating());
        // CANCEL ends a hold just as UP does, so 3500 ms later the page is still open.
        touch(lock, MotionEvent.ACTION_CANCEL);
        idle(3500);
        assertFalse(lock.isFinishing());
        touch(lock, MotionEvent.ACTION_DOWN);
        idle(3500);
        assertTrue(lock.isFinishing());
    }
}
