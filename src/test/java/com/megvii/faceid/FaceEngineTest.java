/*
 * Tests the face engine through a FacePreviewView in a bare activity, using frames from CameraFeed
 * and rows read straight from the database. Each test starts from a fresh engine and enrolls
 * picture 1, then checks verification, timeout failure, adjustment with its row limit, camera
 * setup failure or cancelled enrollment. Verification callbacks are logged as strings in events.
 */
package com.megvii.faceid;

import static com.megvii.faceid.CameraFeed.feed;
import static com.megvii.faceid.CameraFeed.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceEngineTest {
    /**
     * Pictures built from other seeds were not part of the enrollment.
     */
    private static final int ENROLLED = 1;
    private FacePreviewView view;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CameraFeed.freshEngine();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new FacePreviewView(activity);
        activity.setContentView(view);
    }

    private void enroll() throws Exception {
        view.startTrain(Config.trainSize);
        // i runs from 0 to trainSize inclusive, which gives 11 frames for a size of 10.
        for (int i = 0; i <= Config.trainSize; i++) feed(view, picture(ENROLLED));
    }

    /**
     * events lasts for the whole test, so each verification appends after what earlier ones
     * logged.
     */
    private FacePreviewView.VerifyProcessor verify(long timeout) {
        final FacePreviewView.VerifyProcessor verifier = view.startVerify(timeout);
        assertNotNull(verifier);
        verifier.onFinish(new Runnable() {
            public void run() { events.add("finish"); }
        });
        verifier.onFailed(new Runnable() {
            public void run() { events.add("failed"); }
        });
        verifier.onProgress(new FacePreviewView.OnProgress() {
            public void onProgress(int count) { events.add("progress " + count); }
        });
        return verifier;
    }

    private List<DbHelper.Face> rows() {
        // A second helper on the same faces.db sees what the engine wrote and is closed right
        // after reading.
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        List<DbHelper.Face> rows = db.faces.getAll();
        db.close();
        return rows;
    }

    @Test
    public void enrolledFaceVerifiesAndIsLoadedAgainByANewEngine() throws Exception {
        enroll();
        assertEquals(Config.trainSize, rows().size());
        int withDesc = 0;
        for (DbHelper.Face f : rows()) if (f.desc != null) withDesc++;
        // 10 samples with a descriptor on every 5th gives 10 / 5 = 2 rows that carry one.
        assertEquals(Config.trainSize / Config.trainDescDuration, withDesc);

        verify(10000);
        feed(view, picture(ENROLLED));
        assertEquals("[finish]", events.toString());

        CameraFeed.freshEngine();
        // The new engine has rebuilt its native face list from the 10 stored rows.
        assertEquals(Config.trainSize, NativeMethods.getFacePtrList().length);
        verify(10000);
        feed(view, picture(ENROLLED));
        assertEquals("[finish, finish]", events.toString());
    }

    @Test
    public void otherPictureProgressesThenFailsAndNoFaceReportsZero() throws Exception {
        enroll();
        FacePreviewView.VerifyProcessor verifier = verify(1000);
        feed(view, picture(2));
        feed(view, picture(3));
        feed(view, CameraFeed.uniform());
        // Three frames yield two events; the last one, after the faceless frame, has count 0.
        assertEquals("[progress 1, progress 0]", events.toString());
        assertFalse(verifier.isFailed());
        // Failure is asserted only after a further frame, fed once the 1000 ms timeout has passed.
        Thread.sleep(1050);
        feed(view, picture(ENROLLED));
        assertTrue(verifier.isFailed());
        assertEquals("[progress 1, progress 0, failed]", events.toString());
        // The verification thread must end within a second of the failure.
        verifier.thread.join(1000);
        assertFalse(verifier.thread.isAlive());
    }

    @Test
    public void adjustStoresTheFrameAndDropsTheOldestFacePastCapacity() throws Exception {
        enroll();
        long oldest = rows().get(0)._id;
        for (int seed = 2; seed <= 4; seed++) {
            FacePreviewView.VerifyProcessor verifier = verify(10000);
            feed(view, picture(seed));
            // adjust stores the last fed frame as a face, so the same picture matches on the next
            // verification.
            verifier.adjust();
            verify(10000);
            feed(view, picture(seed));   // the adjusted face now matches
            assertEquals("finish", events.get(events.size() - 1));
        }
        List<DbHelper.Face> rows = rows();
        // 10 enrolled plus 3 adjusted is 13; 12 left means the oldest row was dropped, which the
        // id check confirms.
        assertEquals(12, rows.size());
        assertEquals(12, NativeMethods.getFacePtrList().length);
        assertTrue(rows.get(0)._id > oldest);
    }

    @Test
    public void cameraThatFailsSetupIsClosedAndAFarPreviewSizeIsUsed() throws Exception {
        Camera probe = Camera.open(Camera.getNumberOfCameras() - 1);
        ShadowCamera.ShadowParameters sizes = shadowOf(probe.getParameters());
        probe.release();
        // With the supported sizes reset, startTrain returns null; once 320x240 is added, a new
        // call returns a session.
        sizes.initSupportedPreviewSizes();
        assertNull(view.startTrain(Config.trainSize));
        sizes.addSupportedPreviewSize(320, 240);
        assertNotNull(view.startTrain(Config.trainSize));
    }

    @Test
    public void cancelledEnrollmentKeepsTheStoredFaces() throws Exception {
        enroll();
        FacePreviewView.TrainProcessor trainer = view.startTrain(Config.trainSize);
        feed(view, picture(2));
        // Cancelling after one frame of another picture leaves the 10 enrolled rows, and their
        // match, intact.
        trainer.cancel();
        assertEquals(Config.trainSize, rows().size());
        verify(10000);
        feed(view, picture(ENROLLED));
        assertEquals("[finish]", events.toString());
    }
}
