/*
 * Shows the camera preview in a TextureView and runs one face session at a time, either training
 * or verification. The camera and the preview size are static, so every instance shares them, and
 * the size is cached in shared preferences. startTrain and startVerify open the camera and install
 * a Processor as the preview callback. The Processor rotates each frame on its own HandlerThread
 * and passes it to a TrainProcessor or VerifyProcessor, which feed a Verifier session and report
 * progress, finish or failure on the UI thread through view.post. A session ends when stop()
 * closes the camera and clears the processor, and that must happen before another session can
 * start.
 */
package com.megvii.faceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.megvii.screenlocker.R;

import java.io.IOException;
import java.util.List;

public class FacePreviewView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Non-null while a session holds the camera; startCamera refuses to open it again until
     * closeCamera nulls it.
     */
    private static Camera camera;
    /**
     * -1 means no preview size is known yet; width and height are in camera sensor orientation,
     * before Processor rotates the frame.
     */
    private static int previewWidth = -1;
    private static int previewHeight = 0;
    /**
     * Set false when a session starts and true by stop(); frame processing, cancel and adjust all
     * check it.
     */
    boolean isStopped = true;
    private Verifier verifier = Verifier.singleton(getContext());
    /**
     * Non-null while a session is active; startTrain and startVerify throw until stop() clears it.
     */
    private Processor processor;

    public FacePreviewView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        //noinspection ConstantConditions
        if (previewWidth == -1) {
            // If nothing is stored both values stay -1, and startCamera picks and saves a size on
            // first open; the other constructors do the same.
            previewWidth = getContext().getSharedPreferences("megvii_face_id_pref", Context.MODE_PRIVATE).getInt("previewWidth", -1);
            previewHeight = getContext().getSharedPreferences("megvii_face_id_pref", Context.MODE_PRIVATE).getInt("previewHeight", -1);

        }
        init(context, null, 0);
    }

    public FacePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        //noinspection ConstantConditions
        if (previewWidth == -1) {
            previewWidth = getContext().getSharedPreferences("megvii_face_id_pref", Context.MODE_PRIVATE).getInt("previewWidth", -1);
            previewHeight = getContext().getSharedPreferences("megvii_face_id_pref", Context.MODE_PRIVATE).getInt("previewHeight", -1);

        }
        init(context, attrs, 0);
    }

    public FacePreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
        //noinspection ConstantConditions
        if (previewWidth == -1) {
            previewWidth = getContext().getSharedPreferences("megvii_face_id_pref", Context.MODE_PRIVATE).getInt("previewWidth", -1);
            previewHeight = getContext().getSharedPreferences("megvii_face_id_pref", Context.MODE_PRIVATE).getInt("previewHeight", -1);

        }
        init(context, attrs, defStyle);
    }

    /**
     * Creating the Verifier early loads the native libraries and restores stored faces before any
     * view needs them.
     */
    public static void init(Context context) {
        // 加载lib
        Verifier.singleton(context);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Covers a camera opened before the texture existed by pointing its preview at the new
        // texture.
        if (camera != null) {
            try {
                camera.setPreviewTexture(getSurfaceTexture());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * When true, onMeasure derives width from the given height instead of height from the given
     * width.
     */
    boolean fromHeight = false;

    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FacePreviewView, defStyle, 0);
            // Index 0 is the first attribute of R.styleable.FacePreviewView.
            fromHeight = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
    }

    /**
     * Returns null and starts no session if the camera cannot be opened, including when it is
     * already open.
     */
    public TrainProcessor startTrain(int sampleSize) {
        if (processor != null) throw new IllegalStateException("You should end last session before start new!");
        TrainProcessor trainProcessor = null;
        if (startCamera()) {
            processor = new TrainProcessor(this, sampleSize);
            camera.setPreviewCallback(processor);
            isStopped = false;
            trainProcessor = (TrainProcessor) processor;
        }
        return trainProcessor;
    }

    public VerifyProcessor startVerify(long timeout) {
        if (processor != null) throw new IllegalStateException("You should end last session before start new!");
        Log.d("FaceIdProfile", "Starting verify");
        VerifyProcessor verifyProcessor;
        // startCamera fails if the camera is already open, so a session cannot start over a
        // session that holds it.
        if (!startCamera()) {
            verifyProcessor = null;
        } else {
            isStopped = false;
            processor = new VerifyProcessor(this, timeout);
            camera.setPreviewCallback(processor);
            verifyProcessor = (VerifyProcessor) processor;
        }
        return verifyProcessor;
    }

    /**
     * Clearing processor lifts the guard in startTrain and startVerify, and closing the camera
     * lets startCamera open it again; the result is always true.
     */
    private boolean stop() {
        processor = null;
        isStopped = true;
        return closeCamera();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size 1 collapses the view to 1x1; size 0 uses the preview size swapped, because the
        // display is rotated 90 degrees, so a 640x480 preview measures 480x640.
        if (MeasureSpec.getSize(widthMeasureSpec) == 1) {
            setMeasuredDimension(1, 1);
        } else if (MeasureSpec.getSize(widthMeasureSpec) == 0) {
            setMeasuredDimension(previewHeight, previewWidth);
        } else {
            if (fromHeight) {
                // For a 640x480 preview and a height of 800, width is 800*480/640 = 600.
                setMeasuredDimension(MeasureSpec.getSize(heightMeasureSpec) * previewHeight / previewWidth, MeasureSpec.getSize(heightMeasureSpec));
            } else {
                // For a 640x480 preview and a width of 480, height is 480*640/480 = 640.
                int height = MeasureSpec.getSize(widthMeasureSpec) * previewWidth / previewHeight;
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
            }
        }
    }

    private boolean startCamera() {
        boolean state = false;
        Log.d("FaceIdProfile", "Starting camera");
        // Posted so setKeepScreenOn runs on the UI thread whatever thread calls startCamera.
        post(new Runnable() {
            @Override
            public void run() {
                setKeepScreenOn(true);
            }
        });
        // An already open camera is left alone and the method returns false.
        if (camera == null) {
            try {
                // Opens the camera with the highest id.
                int camid = Camera.getNumberOfCameras() - 1;
                camera = Camera.open(camid);
                // On the first open with no cached size, it picks the supported size closest in
                // pixel count to 640x480 and persists it with the camera id, then re-lays out
                // because onMeasure depends on it.
                if (previewWidth == -1) {
                    Camera.Size size = getBestPreviewSize(camera, 640, 480);
                    previewWidth = size.width;
                    previewHeight = size.height;
                    SharedPreferences sharedPreferences = getContext()
                            .getSharedPreferences("megvii_face_id_pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("previewWidth", previewWidth);
                    editor.putInt("previewHeight", previewHeight);
                    editor.putInt("cameraId", camid);
                    editor.commit();
                    requestLayout();
                }
                camera.setPreviewTexture(getSurfaceTexture());
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPreviewSize(previewWidth, previewHeight);
                // Only the on-screen preview is rotated; frames still arrive unrotated, which is
                // why Processor rotates them.
                camera.setDisplayOrientation(90);
                camera.setParameters(parameters);
                camera.startPreview();
                state = true;
            } catch (Exception e) {
                e.printStackTrace();
                closeCamera();
            }
        }
        return state;
    }

    /**
     * Picks the supported size whose pixel count is closest to width*height, keeping the first on
     * ties. For 640x480 (307200 pixels), 720x480 (345600) differs by 38400.
     */
    private static Camera.Size getBestPreviewSize(Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size result = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // If sizes is empty, result stays null.
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            int difference = Math.abs(size.height * size.width - width * height);
            if (difference < best) {
                best = difference;
                result = size;
            }
        }
        return result;
    }

    /**
     * The callback is cleared before release so no further frames reach the processor; the result
     * is always true.
     */
    private boolean closeCamera() {
        post(new Runnable() {
            @Override
            public void run() {
                setKeepScreenOn(false);
            }
        });
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        return true;
    }

    /**
     * In training, count is the number of accepted samples; in verification it is 0 or 1.
     */
    public interface OnProgress {
        void onProgress(int count);
    }

    /**
     * Receives camera preview frames and processes at most one at a time on its own HandlerThread,
     * keeping that work off the camera callback.
     */
    public static abstract class Processor implements Camera.PreviewCallback {
        OnProgress onProgress;
        Runnable onFinish;
        final FacePreviewView view;
        boolean isWorking = false;
        int frameCount = 0;

        public int frameCount() {
            return frameCount;
        }

        /**
         * Started in the constructor; stop() must be called to quit it.
         */
        HandlerThread thread = new HandlerThread("processor");
        Handler handler;

        public Processor(FacePreviewView view) {
            thread.start();
            handler = new Handler(thread.getLooper());
            this.view = view;
        }

        abstract void process(byte[] data);

        public void onProgress(OnProgress onProgress) {
            this.onProgress = onProgress;
        }

        public void onFinish(Runnable onFinish) {
            this.onFinish = onFinish;
        }

        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            // While a frame is in flight, later frames are dropped, and frameCount counts only the
            // frames that are queued.
            if (!isWorking) {
                isWorking = true;
                frameCount++;
                Log.d("FaceIdProfile", "Frame");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Copies only the luminance plane, transposed with both axes reversed, so
                        // the result is previewHeight wide and previewWidth tall; for 640x480 the
                        // output is 480x640 and its first byte is source row 479, column 639.
                        byte[] rotated = new byte[previewWidth * previewHeight];
                        int k = 0;
                        for (int i = previewWidth - 1; i >= 0; --i) {
                            for (int j = previewHeight - 1; j >= 0; --j) {
                                rotated[k++] = data[j * previewWidth + i];
                            }
                        }
                        // Once the view is stopped, process is skipped and isWorking stays true,
                        // so no later frame is queued.
                        if (!view.isStopped) {
                            process(rotated);
                            isWorking = false;
                        }
                    }
                });
            }
        }

        /**
         * Drops queued frames and quits the looper; a frame already running completes.
         */
        public void stop() {
            handler.removeCallbacksAndMessages(null);
            thread.quit();
        }
    }

    /**
     * Feeds frames to a training session until sampleSize faces are accepted, then commits them as
     * the new enrolled faces.
     */
    public static class TrainProcessor extends Processor {
        int count = 0;
        int sampleSize = 0;
        private final Verifier.TrainSession session;

        TrainProcessor(FacePreviewView view, int sampleSize) {
            super(view);
            this.sampleSize = sampleSize;
            session = view.verifier.train();
        }

        @Override
        void process(byte[] data) {
            // Frames where session.add makes no face are not counted; with sampleSize 5, the frame
            // after the fifth accepted one ends the session.
            if (count < sampleSize) {
                if (session.add(data, previewHeight, previewWidth)) {
                    count++;
                    if (onProgress != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // count is read when the UI thread runs this, so it may already be
                                // higher.
                                onProgress.onProgress(count);
                            }
                        });
                    }
                }
            } else {
                // Closing the camera first stops new frames; success then replaces the stored
                // faces with the collected ones on its own thread.
                view.stop();
                if (onFinish != null) {
                    view.post(onFinish);
                }
                session.success();
                stop();
            }
        }

        /**
         * Throws if already stopped; session.fail releases the collected faces.
         */
        public void cancel() {
            if (view.isStopped) {
                throw new IllegalStateException("You have already canceled!");
            }
            stop();
            view.stop();
            session.fail();
        }
    }

    /**
     * Scores frames against enrolled faces until one passes Config.threshold or the timeout in
     * milliseconds runs out.
     */
    public static class VerifyProcessor extends Processor {
        private final Verifier.VerifySession session;
        private final long duration;
        private final long timeBegin;
        Runnable onFailed;
        /**
         * -1 so the first score of 0 or above 0 triggers a report.
         */
        private int lastProgress = -1;
        boolean failed = false;

        public VerifyProcessor(FacePreviewView view, long duration) {
            super(view);
            timeBegin = System.currentTimeMillis();
            session = view.verifier.verify();
            this.duration = duration;
        }

        public void onFailed(Runnable onFailed) {
            this.onFailed = onFailed;
        }

        public boolean isFailed() {
            return failed;
        }

        @Override
        void process(byte[] data) {
            float result = session.add(data, previewHeight, previewWidth);
            // The timeout is checked before the score, so a passing frame that arrives after
            // duration still fails.
            if (System.currentTimeMillis() - timeBegin > duration) {
                view.stop();

                view.post(onFailed);
                failed = true;
                session.fail();
                stop();
            } else if (result > Config.threshold) {
                Log.d("FaceIdProfile", "Ok!");
                view.stop();
                view.post(onFinish);
                stop();
                Log.d("FaceIdProfile", "I am finishing!");
            } else if (result > 0 && lastProgress != 1) {
                lastProgress = 1;
                if (onProgress != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgress.onProgress(1);
                        }
                    });
                }
            } else if (result == 0 && lastProgress != 0) {
                lastProgress = 0;
                if (onProgress != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgress.onProgress(0);
                        }
                    });
                }
            }
        }

        public void syncExtractor(Context context) {
            session.extractorSync(context);
        }

        /**
         * Only while running: enrolls the session's best frame, if it kept one, then ends the
         * session without callbacks.
         */
        public void adjust() {
            if (!view.isStopped) {
                session.adjust();
                stop();
                view.stop();
            }
        }

        /**
         * Does nothing if already stopped, where TrainProcessor.cancel throws.
         */
        public void cancel() {
            if (!view.isStopped) {
                stop();
                view.stop();
                session.fail();
            }
        }
    }
}
