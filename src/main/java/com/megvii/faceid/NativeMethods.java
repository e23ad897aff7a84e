/*
 * Declares the JNI entry points of the native face library, whose shared libraries Verifier loads
 * before init; faces are passed as int handles that callers free with releaseFace, treating 0 from
 * createFaceFromBitmap as no face.
 */
package com.megvii.faceid;

class NativeMethods {
    public static native void init();

    public static native void addFace(int ptr);

    public static native float verifyFace(int ptr, float threshold);

    public static native void release();

    public static native void clear();

    public static native int[] getFacePtrList();

    public static native int createFaceFromBitmap(byte[] data, int w, int h);

    public static native int createFaceFromRawData(byte[] data);

    public static native void releaseFace(int ptr);

    public static native byte[] getFaceRawData(int ptr);

    public static native float getFaceBlurriness();

    public static native int[] getFaceInfo();

    public static native void setSize(int w, int h);

    public static native byte[] genFeature(byte[] img);
}
