/*
 * Shows the pattern-drawing screen and checks each completed pattern. A pattern with fewer than
 * MIN_DOTS cells is cleared and a warning is shown; a longer one is saved through LockPatternUtils
 * and onPatternSaved runs. Subclasses hook into onPatternSaved.
 */
package com.megvii.screenlocker.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import com.megvii.screenlocker.R;

import org.pirriperdos.android.base.BaseActivityForJava;
import org.pirriperdos.android.view.LockPatternUtils;
import org.pirriperdos.android.view.LockPatternView;

import java.util.List;

/**
 * Asks for a lock pattern of at least 4 dots, saves it and closes.
 */
public class ChoosePattern extends BaseActivityForJava {
    private static final int MIN_DOTS = 4;
    private TextView headerText;
    private LockPatternView lockPattern;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.choose_lock_pattern);
    }

    @Override
    public void postCreateView(Bundle savedInstanceState) {
        super.postCreateView(savedInstanceState);
        headerText = (TextView) findViewById(R.id.headerText);
        lockPattern = (LockPatternView) findViewById(R.id.lockPattern);
        // The header starts with the draw prompt and changes only to the too-short warning.
        headerText.setText(R.string.pattern_draw);
        lockPattern.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // The limit is inclusive: 3 dots are refused and 4 are saved.
                if (pattern.size() < MIN_DOTS) {
                    // Too short: the user draws again.
                    headerText.setText(R.string.pattern_too_short);
                    lockPattern.clearPattern();
                } else {
                    LockPatternUtils.saveLockPattern(ChoosePattern.this, pattern);
                    onPatternSaved();
                }
            }
        });
    }

    /**
     * The default only finishes the activity; overrides call super so the screen still closes
     * after their own work.
     */
    protected void onPatternSaved() {
        finish();
    }
}
