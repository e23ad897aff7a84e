/*
 * Keeps the faces enrolled in the native library in step with database rows. The single instance
 * loads the native libraries and registers each stored face, recording its row id and native
 * handle in faceLinks. TrainSession collects faces and on success replaces all enrolled faces.
 * VerifySession scores frames against the enrolled faces and can enroll its best frame, after
 * which sync drops links whose handles the native list no longer holds and releases them.
 */
package com.megvii.faceid;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

class Verifier {
    /**
     * Created on the first call to singleton; later calls ignore their context.
     */
    private static Verifier me;
    private DbHelper db;
    private Extractor extractor;
    private ArrayList<FaceLink> faceLinks = new ArrayList<>();

    private Verifier(Context context) {
        db = new DbHelper(context);
        extractor = new Extractor(context);
        init();
    }

    static Verifier singleton(Context context) {
        if (me == null) me = new Verifier(context);
        return me;
    }

    private void init() {
        // 加载lib

        System.loadLibrary("bspatch");
        System.loadLibrary("faceppapi");
        System.loadLibrary("lockscreen");


        // 初始化
        NativeMethods.init();
        // 从数据库中读取faces
        for (DbHelper.Face f : db.faces.getAll()) {
            // Each stored raw face becomes a native handle, registered and linked to its row id.
            int ptr = NativeMethods.createFaceFromRawData(f.face);
            NativeMethods.addFace(ptr);
            faceLinks.add(new FaceLink(f._id, ptr));
        }
    }

    private void clear() {
        db.faces.deleteAll();
        faceLinks.clear();
        // The handle list is read before NativeMethods.clear empties the native list, so the
        // handles can still be released.
        int existFaces[] = NativeMethods.getFacePtrList();
        NativeMethods.clear();
        for (int ptr : existFaces) NativeMethods.releaseFace(ptr);
    }

    private void add(int facePtr, byte[] desc) {
        byte[] face = NativeMethods.getFaceRawData(facePtr);
        // db.faces.add returns the new row id used for the link.
        faceLinks.add(new FaceLink(db.faces.add(face, desc), facePtr));
        NativeMethods.addFace(facePtr);
    }

    private void sync() {
        int[] ptrs = NativeMethods.getFacePtrList();

        // Sorted because binarySearch requires it.
        Arrays.sort(ptrs);
        for (int i = 0; i < faceLinks.size(); i++) {
            FaceLink link = faceLinks.get(i);
            if (Arrays.binarySearch(ptrs, link.ptr) < 0) {
                db.faces.delete(link._id);
                NativeMethods.releaseFace(link.ptr);
                // i-- makes the loop check the element that shifted into index i.
                faceLinks.remove(i);
                i--;
            }
        }
        extractor.sync();
    }

    TrainSession train() {
        return new TrainSession();
    }

    VerifySession verify() {
        return new VerifySession();
    }

    class VerifySession {
        /**
         * Only frames scoring above this starting value of 10 are kept as the best.
         */
        float maxScore = 10;
        byte[] maxData;
        int maxWidth, maxHeight;

        float add(byte[] data, int w, int h) {
            int ptr = NativeMethods.createFaceFromBitmap(data, w, h);
            float score = NativeMethods.verifyFace(ptr, Config.threshold);
            if (score > maxScore) {
                // Stores the array reference; Processor builds a fresh array for each frame, so
                // later frames do not overwrite it.
                maxData = data;
                maxWidth = w;
                maxHeight = h;
                maxScore = score;
            }
            // The temporary face is released on every call; only its score is kept.
            NativeMethods.releaseFace(ptr);
            return score;
        }

        void extractorSync(Context context) {
            Verifier.singleton(context).extractor.sync();
        }

        void fail() {
            maxData = null;
        }

        /**
         * Enrolls the best frame as a new native face with its descriptor, then syncs; clearing
         * maxData makes a second call do nothing.
         */
        void adjust() {
            if (maxData != null) {
                Log.e("diff", "更新人脸数据");
                int ptr = NativeMethods.createFaceFromBitmap(maxData, maxWidth, maxHeight);
                byte[] desc = Extractor.getFaceDesc(maxData, maxWidth, maxHeight);
                Verifier.this.add(ptr, desc);
                Verifier.this.sync();
                maxData = null;
            }
        }
    }

    class TrainSession {
        private ArrayList<Integer> tempPtrs = new ArrayList<>();
        private ArrayList<byte[]> tempDescs = new ArrayList<>();

        boolean add(byte[] data, int w, int h) {
            int ptr = NativeMethods.createFaceFromBitmap(data, w, h);
            // 0 means no face was made and nothing is stored.
            if (ptr != 0) {
                tempPtrs.add(ptr);
                // Only every Config.trainDescDuration-th accepted face gets a descriptor; null
                // placeholders keep tempDescs aligned by index with tempPtrs.
                if (tempPtrs.size() % Config.trainDescDuration == 0)
                    tempDescs.add(Extractor.getFaceDesc(data, w, h));
                else
                    tempDescs.add(null);
            }
            return ptr != 0;
        }

        void success() {
            // clear first removes every previously enrolled face; the collected handles then
            // belong to the registry and are not released here.
            new Thread() {
                @Override
                public void run() {
                    Verifier.this.clear();
                    for (int i = 0; i < tempPtrs.size(); i++) {
                        int ptr = tempPtrs.get(i);
                        byte[] desc = tempDescs.get(i);
                        Verifier.this.add(ptr, desc);
                    }
                }
            }.start();
        }

        void fail() {
            // Releases the collected handles, none of which were enrolled.
            for (int ptr : tempPtrs) {
                NativeMethods.releaseFace(ptr);
            }
        }
    }

    /**
     * Pairs a database row id with the native handle of the same face.
     */
    private static class FaceLink {
        long _id;
        int ptr;

        public FaceLink(long _id, int ptr) {
            this._id = _id;
            this.ptr = ptr;
        }
    }
}
