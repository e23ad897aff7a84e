/*
 * Lets tests drive the face engine without a real camera. freshEngine resets its static state by
 * reflection and starts it again, picture and uniform build NV21-sized frames, and feed pushes one
 * frame through the shadow camera's preview callback and waits until its work has settled.
 */
package com.megvii.faceid;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.Set;

/**
 * Test helper: a fresh face engine, 640x480 NV21 frames, and feeding them to the shadow camera that
 * FacePreviewView opened.
 */
public class CameraFeed {
    private static final int W = 640, H = 480;

    /** A new Verifier on this test's application, with no camera left open by another test. */
    public static void freshEngine() throws Exception {
        // Both helpers of the previous singleton, its own and its extractor's, are closed before
        // the reference is dropped.
        Verifier old = (Verifier) staticField(Verifier.class, "me").get(null);
        if (old != null) {
            ((DbHelper) field(old, "db")).close();
            ((DbHelper) field(field(old, "extractor"), "db")).close();
        }
        staticField(Verifier.class, "me").set(null, null);
        staticField(FacePreviewView.class, "camera").set(null, null);
        staticField(FacePreviewView.class, "previewWidth").set(null, -1);
        FacePreviewView.init(RuntimeEnvironment.getApplication());
    }

    /** A picture of 16x16 random blocks; each seed gives a different one. */
    public static byte[] picture(int seed) {
        Random random = new Random(seed);
        byte[][] blocks = new byte[16][16];
        for (byte[] row : blocks) random.nextBytes(row);
        // NV21 size is a full Y plane plus half as much chroma: 640*480*3/2 = 460800 bytes. Only
        // the Y plane is filled, so chroma stays 0.
        byte[] frame = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++) frame[y * W + x] = blocks[y * 16 / H][x * 16 / W];
        return frame;
    }

    /** A frame of one grey: no face in it. */
    public static byte[] uniform() {
        byte[] frame = new byte[W * H * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        return frame;
    }

    /**
     * Hands a frame to the preview callback and waits until it is processed, the threads that its
     * processing started (the storing of an enrollment) have ended, and its posts have run.
     */
    public static void feed(FacePreviewView view, byte[] frame) throws Exception {
        FacePreviewView.Processor processor = (FacePreviewView.Processor) field(view, "processor");
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        shadowOf((Camera) staticField(FacePreviewView.class, "camera").get(null)).invokePreviewCallback(frame);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 2 ms; reaching the 10 s deadline ends the wait silently, without failing the
        // test.
        while (processor.isWorking && processor.thread.isAlive()
                && !(processor instanceof FacePreviewView.VerifyProcessor && ((FacePreviewView.VerifyProcessor) processor).failed)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(2);
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) thread.join(10000);
        }
        // Runs after the joins, so whatever those threads posted to the main looper is queued by
        // then.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object field(Object owner, String name) throws Exception {
        // Finds only fields declared on the runtime class itself, not inherited ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static Field staticField(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
