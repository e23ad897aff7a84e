/*
 * Stores enrolled faces in an SQLite table, one row per face holding its raw data and an optional
 * descriptor. The table is created on the file's first open, and the inner Faces object reads and
 * writes through its enclosing helper's database, so each Faces belongs to one helper instance.
 */
package com.megvii.faceid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces database: each row holds a face's native raw data and its descriptor, which may be null.
 */
class DbHelper extends SQLiteOpenHelper {
    final Faces faces = new Faces();

    DbHelper(Context context) {
        super(context, "faces.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // desc is quoted in every statement because DESC is an SQL keyword; as an integer primary
        // key, _id is the row id.
        db.execSQL("create table faces (_id integer primary key, face blob, \"desc\" blob)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static class Face {
        long _id;
        byte[] face;
        byte[] desc;
    }

    class Faces {
        List<Face> getAll() {
            List<Face> all = new ArrayList<>();
            // Rows come back in ascending _id order; a NULL descriptor column yields a null desc.
            Cursor cursor = getReadableDatabase().rawQuery("select _id, face, \"desc\" from faces order by _id", null);
            while (cursor.moveToNext()) {
                Face f = new Face();
                f._id = cursor.getLong(0);
                f.face = cursor.getBlob(1);
                f.desc = cursor.getBlob(2);
                all.add(f);
            }
            cursor.close();
            return all;
        }

        long add(byte[] face, byte[] desc) {
            ContentValues values = new ContentValues();
            values.put("face", face);
            // The key keeps its quotes so that the insert names the quoted column; a null desc is
            // stored as NULL, and insert returns the new row id, or -1 when it fails.
            values.put("\"desc\"", desc);
            return getWritableDatabase().insert("faces", null, values);
        }

        void delete(long id) {
            getWritableDatabase().delete("faces", "_id = ?", new String[]{String.valueOf(id)});
        }

        void deleteAll() {
            getWritableDatabase().delete("faces", null, null);
        }
    }
}
