/*
 * Stand-in for the native face engine (liblockscreen, with libbspatch and libfaceppapi built empty
 * beside it): the real engine can't be had. It implements the natives that the app calls, working
 * from the frames it is given: a face is a template of the luma frame averaged down to a GRID x GRID
 * grid, mean removed and normalised; likeness is the correlation of two templates on 0..100.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

#define GRID 16
#define CELLS (GRID * GRID)
#define MAX_FACES 12      /* registered faces kept; one more drops the oldest */
#define MIN_CONTRAST 4.0f /* grid standard deviation below which a frame holds no face */
#define FEATURE 8         /* genFeature's grid */

static float **faces;     /* templates by handle; handle 0 is never used */
static int handles = 1;   /* next handle */
static int registered[MAX_FACES];
static int count;
static int size_w, size_h;

/* Averages a w x h luma image down to a grid x grid grid of floats. */
static void shrink(const jbyte *img, int w, int h, int grid, float *out) {
    for (int gy = 0; gy < grid; gy++)
        for (int gx = 0; gx < grid; gx++) {
            int x0 = gx * w / grid, x1 = (gx + 1) * w / grid;
            int y0 = gy * h / grid, y1 = (gy + 1) * h / grid;
            long sum = 0, n = 0;
            for (int y = y0; y < y1; y++)
                for (int x = x0; x < x1; x++, n++) sum += (unsigned char) img[y * w + x];
            out[gy * grid + gx] = n ? (float) sum / n : 0;
        }
}

static jint new_handle(float *tpl) {
    faces = realloc(faces, sizeof(float *) * (handles + 1));
    faces[handles] = tpl;
    return handles++;
}

static float *face(jint ptr) {
    return ptr > 0 && ptr < handles ? faces[ptr] : NULL;
}

JNIEXPORT void JNICALL Java_com_megvii_faceid_NativeMethods_init(JNIEnv *env, jclass cls) {
    count = 0;
}

JNIEXPORT jint JNICALL Java_com_megvii_faceid_NativeMethods_createFaceFromBitmap(
        JNIEnv *env, jclass cls, jbyteArray data, jint w, jint h) {
    if (w <= 0 || h <= 0 || (*env)->GetArrayLength(env, data) < w * h) return 0;
    float *tpl = malloc(sizeof(float) * CELLS);
    jbyte *img = (*env)->GetByteArrayElements(env, data, NULL);
    shrink(img, w, h, GRID, tpl);
    (*env)->ReleaseByteArrayElements(env, data, img, JNI_ABORT);
    float mean = 0, norm = 0;
    for (int i = 0; i < CELLS; i++) mean += tpl[i];
    mean /= CELLS;
    for (int i = 0; i < CELLS; i++) {
        tpl[i] -= mean;
        norm += tpl[i] * tpl[i];
    }
    norm = sqrtf(norm);
    if (norm / sqrtf(CELLS) < MIN_CONTRAST) {
        free(tpl);
        return 0;
    }
    for (int i = 0; i < CELLS; i++) tpl[i] /= norm;
    return new_handle(tpl);
}

JNIEXPORT jbyteArray JNICALL Java_com_megvii_faceid_NativeMethods_getFaceRawData(
        JNIEnv *env, jclass cls, jint ptr) {
    float *tpl = face(ptr);
    if (!tpl) return NULL;
    jbyteArray raw = (*env)->NewByteArray(env, sizeof(float) * CELLS);
    (*env)->SetByteArrayRegion(env, raw, 0, sizeof(float) * CELLS, (const jbyte *) tpl);
    return raw;
}

JNIEXPORT jint JNICALL Java_com_megvii_faceid_NativeMethods_createFaceFromRawData(
        JNIEnv *env, jclass cls, jbyteArray raw) {
    if (raw == NULL || (*env)->GetArrayLength(env, raw) != sizeof(float) * CELLS) return 0;
    float *tpl = malloc(sizeof(float) * CELLS);
    (*env)->GetByteArrayRegion(env, raw, 0, sizeof(float) * CELLS, (jbyte *) tpl);
    return new_handle(tpl);
}

JNIEXPORT void JNICALL Java_com_megvii_faceid_NativeMethods_addFace(JNIEnv *env, jclass cls, jint ptr) {
    if (!face(ptr)) return;
    if (count == MAX_FACES) {
        memmove(registered, registered + 1, sizeof(int) * (MAX_FACES - 1));
        count--;
    }
    registered[count++] = ptr;
}

JNIEXPORT jfloat JNICALL Java_com_megvii_faceid_NativeMethods_verifyFace(
        JNIEnv *env, jclass cls, jint ptr, jfloat threshold) {
    float *tpl = face(ptr);
    if (!tpl || count == 0) return 0;
    float best = -1;
    for (int i = 0; i < count; i++) {
        float *other = face(registered[i]), dot = 0;
        if (!other) continue;
        for (int j = 0; j < CELLS; j++) dot += tpl[j] * other[j];
        if (dot > best) best = dot;
    }
    float score = 50 * (1 + best);
    return score < 1 ? 1 : score > 100 ? 100 : score;
}

JNIEXPORT jintArray JNICALL Java_com_megvii_faceid_NativeMethods_getFacePtrList(JNIEnv *env, jclass cls) {
    jintArray list = (*env)->NewIntArray(env, count);
    (*env)->SetIntArrayRegion(env, list, 0, count, registered);
    return list;
}

JNIEXPORT void JNICALL Java_com_megvii_faceid_NativeMethods_clear(JNIEnv *env, jclass cls) {
    count = 0;
}

JNIEXPORT void JNICALL Java_com_megvii_faceid_NativeMethods_releaseFace(JNIEnv *env, jclass cls, jint ptr) {
    if (!face(ptr)) return;
    free(faces[ptr]);
    faces[ptr] = NULL;
}

JNIEXPORT void JNICALL Java_com_megvii_faceid_NativeMethods_setSize(JNIEnv *env, jclass cls, jint w, jint h) {
    size_w = w;
    size_h = h;
}

/* The descriptor: the image of the size last set, averaged down to FEATURE x FEATURE bytes. */
JNIEXPORT jbyteArray JNICALL Java_com_megvii_faceid_NativeMethods_genFeature(
        JNIEnv *env, jclass cls, jbyteArray img) {
    if (size_w <= 0 || size_h <= 0 || (*env)->GetArrayLength(env, img) < size_w * size_h) return NULL;
    float grid[FEATURE * FEATURE];
    jbyte desc[FEATURE * FEATURE];
    jbyte *data = (*env)->GetByteArrayElements(env, img, NULL);
    shrink(data, size_w, size_h, FEATURE, grid);
    (*env)->ReleaseByteArrayElements(env, img, data, JNI_ABORT);
    for (int i = 0; i < FEATURE * FEATURE; i++) desc[i] = (jbyte) (int) grid[i];
    jbyteArray out = (*env)->NewByteArray(env, FEATURE * FEATURE);
    (*env)->SetByteArrayRegion(env, out, 0, FEATURE * FEATURE, desc);
    return out;
}
