/*
 * Computes face descriptors with the native engine and keeps an in-memory list of the descriptors
 * of the faces stored in the database, which sync rebuilds from scratch.
 */
package com.megvii.faceid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Face descriptors: computed by the engine, and held for the faces stored in the database.
 */
class Extractor {
    private final DbHelper db;
    private final List<byte[]> descs = new ArrayList<>();

    Extractor(Context context) {
        db = new DbHelper(context);
    }

    static byte[] getFaceDesc(byte[] data, int w, int h) {
        NativeMethods.setSize(w, h);
        return NativeMethods.genFeature(data);
    }

    /** Reloads the descriptors of the stored faces. */
    void sync() {
        descs.clear();
        for (DbHelper.Face f : db.faces.getAll()) {
            // Rows without a descriptor are skipped, so descs may hold fewer entries than there
            // are rows.
            if (f.desc != null) descs.add(f.desc);
        }
    }
}
