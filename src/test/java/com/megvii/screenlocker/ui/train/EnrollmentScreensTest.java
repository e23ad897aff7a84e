/*
 * Walks the enrollment screens as a user would: the launcher's welcome screen, the training screen
 * fed with camera frames, and the pattern screens. start checks that each screen is the one named
 * by the previous screen's intent, so the tests also cover the navigation between them. Each test
 * starts a fresh face engine and takes its frames from CameraFeed. Patterns are drawn as touch
 * sequences over the pattern view's 3x3 grid.
 */
package com.megvii.screenlocker.ui.train;

import static com.megvii.faceid.CameraFeed.feed;
import static com.megvii.faceid.CameraFeed.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.megvii.faceid.CameraFeed;
import com.megvii.faceid.Config;
import com.megvii.faceid.FacePreviewView;
import com.megvii.screenlocker.R;
import com.megvii.screenlocker.base.App;
import com.megvii.screenlocker.ui.main.ChoosePattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pirriperdos.android.view.LockPatternUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EnrollmentScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CameraFeed.freshEngine();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails early if the intent a screen started points at a different class from the one
        // about to be built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(Activity activity) {
        // Each call takes the next started intent off the shadow's queue and returns null when
        // none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void enroll(TrainActivity train) throws Exception {
        FacePreviewView view = (FacePreviewView) train.findViewById(R.id.preview);
        // Feeds trainSize + 1 frames, the count that ends an enrollment in the first test. No
        // startTrain call is made here, because the activity's own session receives the frames.
        for (int i = 0; i <= Config.trainSize; i++) feed(view, picture(1));
    }

    /** Drags a finger over the pattern's dots, numbered 0 to 8 row by row. */
    private static void draw(Activity screen, int... dots) {
        View pattern = screen.findViewById(R.id.lockPattern);
        for (int i = 0; i < dots.length; i++) {
            // The first dot presses, the last one lifts and the ones between move; a single dot
            // sends only a press.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each dot is hit at the centre of its cell in a 3x3 grid over the view. Dot 5 is
            // column 2, row 1, so x = 2.5 * width / 3 and y = 1.5 * height / 3.
            float x = (dots[i] % 3 + 0.5f) * pattern.getWidth() / 3, y = (dots[i] / 3 + 0.5f) * pattern.getHeight() / 3;
            pattern.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
    }

    private String text(int id) {
        return app.getString(id);
    }

    @Test
    public void firstRunGoesFromTheLauncherThroughEnrollmentToThePattern() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launch intent must resolve to TrainDesActivity, which start checks.
        TrainDesActivity des = start(TrainDesActivity.class, launch);
        assertEquals(text(R.string.first_use_welcome), des.getActionBar().getTitle());
        des.findViewById(R.id.des_next).performClick();
        assertTrue(des.isFinishing());

        TrainActivity train = start(TrainActivity.class, started(des));
        assertEquals(text(R.string.first_use_welcome), train.getActionBar().getTitle());
        TextView hint = (TextView) train.findViewById(R.id.train_des);
        FacePreviewView view = (FacePreviewView) train.findViewById(R.id.preview);
        feed(view, picture(1));
        // Advances the main looper's clock by one second and runs what falls due before the hint
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(text(R.string.train_slowly_rotate), hint.getText().toString());
        // The faceless frame leaves the hint alone and does not count: the screen still needs 11
        // picture frames, as enroll does.
        feed(view, CameraFeed.uniform());   // no face: no progress
        assertEquals(text(R.string.train_slowly_rotate), hint.getText().toString());
        feed(view, picture(1));
        assertEquals(text(R.string.train_normal), hint.getText().toString());
        // Picture frames 3 to 10 are fed here; after them the screen is still open.
        for (int i = 3; i <= Config.trainSize; i++) feed(view, picture(1));
        assertFalse(train.isFinishing());
        feed(view, picture(1));
        // The 11th picture frame ends enrollment and starts the intro pattern screen.
        assertEquals(text(R.string.lock_locking), hint.getText().toString());
        assertTrue(train.isFinishing());

        com.megvii.screenlocker.ui.intro.ChoosePattern intro =
                start(com.megvii.screenlocker.ui.intro.ChoosePattern.class, started(train));
        // Dots 0, 1, 2 and 5 are the top row and then the middle of the right column: four dots,
        // the minimum that is accepted.
        draw(intro, 0, 1, 2, 5);
        assertTrue(intro.isFinishing());
        assertTrue(LockPatternUtils.hasPattern(app));
        assertFalse((Boolean) App.firstTime().v());
    }

    @Test
    public void laterRunEnablesNextWhichAsksForAPatternOnlyWhenNoneIsStored() throws Exception {
        App.firstTime().set(false);
        TrainActivity train = start(TrainActivity.class, new Intent(app, TrainActivity.class));
        assertEquals(text(R.string.enroll_face), train.getActionBar().getTitle());
        View next = train.findViewById(R.id.next);
        // Next stays disabled until a full enrollment has been fed.
        assertFalse(next.isEnabled());
        enroll(train);
        assertTrue(next.isEnabled());
        assertFalse(train.isFinishing());
        next.performClick();
        assertTrue(train.isFinishing());
        ChoosePattern choose = start(ChoosePattern.class, started(train));
        draw(choose, 6, 4, 2, 5);
        assertTrue(choose.isFinishing());

        // With a pattern now stored, next only closes the screen and starts nothing.
        train = start(TrainActivity.class, new Intent(app, TrainActivity.class));
        enroll(train);
        train.findViewById(R.id.next).performClick();
        assertTrue(train.isFinishing());
        assertNull(started(train));
    }

    @Test
    public void shortPatternIsRefused() {
        ChoosePattern choose = start(ChoosePattern.class, new Intent(app, ChoosePattern.class));
        // Three dots on the diagonal fall below the four-dot minimum.
        draw(choose, 0, 4, 8);
        assertEquals(text(R.string.pattern_too_short), ((TextView) choose.findViewById(R.id.headerText)).getText().toString());
        assertFalse(choose.isFinishing());
        assertFalse(LockPatternUtils.hasPattern(app));
    }

    @Test
    public void backAndLeavingCloseTheScreens() throws Exception {
        TrainDesActivity des = start(TrainDesActivity.class, new Intent(app, TrainDesActivity.class));
        des.findViewById(R.id.des_back).performClick();
        assertTrue(des.isFinishing());
        assertNull(started(des));

        ActivityController<TrainActivity> back = Robolectric.buildActivity(TrainActivity.class).setup();
        back.get().findViewById(R.id.back).performClick();
        assertTrue(back.get().isFinishing());
        back.pause();

        // Pausing alone, with no back tap, makes the screen finish.
        TrainActivity train = Robolectric.buildActivity(TrainActivity.class).setup().pause().get();
        assertTrue(train.isFinishing());
        // The cancelled session released the camera: a new one starts.
        assertTrue(new FacePreviewView(train).startTrain(Config.trainSize) != null);
    }
}
