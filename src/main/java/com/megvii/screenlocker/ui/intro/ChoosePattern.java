/*
 * Ends the first run when the pattern is saved, then lets the base class close the screen.
 */
package com.megvii.screenlocker.ui.intro;

import com.megvii.screenlocker.base.App;

/**
 * The pattern choice of the first run: saving the pattern ends the first run.
 */
public class ChoosePattern extends com.megvii.screenlocker.ui.main.ChoosePattern {
    @Override
    protected void onPatternSaved() {
        App.firstTime().set(false);
        super.onPatternSaved();
    }
}
