/*
 * Stand-in for the org.pirriperdos.android library's pattern storage (the library can't be had):
 * only the members that the app calls.
 */
package org.pirriperdos.android.view;

import android.content.Context;

import java.util.List;

/**
 * Keeps the lock pattern as its cells' indices in the app's preferences.
 */
public class LockPatternUtils {
    private static final String PREFS = "lock_pattern";

    public static boolean hasPattern(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains("pattern");
    }

    public static void saveLockPattern(Context context, List<LockPatternView.Cell> pattern) {
        StringBuilder cells = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) cells.append(cell.row * 3 + cell.column);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("pattern", cells.toString()).commit();
    }
}
