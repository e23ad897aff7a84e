/*
 * Runs face enrollment on a camera preview and decides where the user goes afterwards. onResume
 * starts a training run of Config.trainSize samples and attaches progress and finish callbacks.
 * Progress drives the circular bar and the hint text, while finish either sends first-time users
 * straight to the intro pattern screen or enables the Next button. onPause cancels any running
 * trainer, drops pending callbacks and finishes the activity, so leaving the screen abandons the
 * enrollment.
 */
package com.megvii.screenlocker.ui.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.megvii.faceid.Config;
import com.megvii.faceid.FacePreviewView;
import com.megvii.screenlocker.R;
import com.megvii.screenlocker.base.App;
import com.megvii.screenlocker.ui.main.ChoosePattern;

import org.pirriperdos.android.base.BaseActivityForJava;
import org.pirriperdos.android.view.CircleProgressBar;
import org.pirriperdos.android.view.LockPatternUtils;

public class TrainActivity extends BaseActivityForJava {
    private FacePreviewView.TrainProcessor trainer = null;
    private TextView trainDes = null;
    /**
     * Restores the rotate hint, and it runs only after a full second passes with no progress
     * callback.
     */
    private Runnable trainDesUpdater =  new Runnable() {
        @Override
        public void run() {
            trainDes.setText(R.string.train_slowly_rotate);
        }
    };
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_train_activity);
        // trainDes is bound together with the layout because both the updater and the training
        // callbacks write to it.
        trainDes = (TextView) findViewById(R.id.train_des);
    }
    @Override
    public void postCreateView(Bundle savedInstanceState) {
        super.postCreateView(savedInstanceState);
        if ((Boolean)App.firstTime().v())
            getActionBar().setTitle(R.string.first_use_welcome);
        else
            getActionBar().setTitle(R.string.enroll_face);
        final CircleProgressBar bar = (CircleProgressBar) findViewById(R.id.train_progress);
        bar.setProgress(0);
        // The maximum is the same Config.trainSize value that onResume passes to startTrain.
        bar.setMax(Config.trainSize);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Next stays disabled until the trainer's finish callback enables it. After that it opens
        // pattern setup only when no lock pattern exists yet.
        findViewById(R.id.next).setEnabled(false);
        findViewById(R.id.next).setClickable(false);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LockPatternUtils.hasPattern(TrainActivity.this))
                    startActivity(new Intent(TrainActivity.this, ChoosePattern.class));
                finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        FacePreviewView view = (FacePreviewView) findViewById(R.id.preview);
        final CircleProgressBar bar = (CircleProgressBar) findViewById(R.id.train_progress);
        trainer = view.startTrain(Config.trainSize);
        trainer.onFinish(new Runnable() {
            @Override
            public void run() {
                // Clearing trainer marks the run as complete, so onPause does not cancel it.
                trainer = null;
                handler().removeCallbacks(trainDesUpdater);
                trainDes.setText(R.string.lock_locking);
                if ((Boolean)App.firstTime().v()) {
                    startActivity(new Intent(TrainActivity.this, com.megvii.screenlocker.ui.intro.ChoosePattern.class));
                    finish();
                } else {
                    findViewById(R.id.next).setEnabled(true);
                    findViewById(R.id.next).setClickable(true);
                }
            }
        });
        trainer.onProgress(new FacePreviewView.OnProgress() {
            @Override
            public void onProgress(int progress) {
                trainDes.setText(R.string.train_normal);
                // Removing and re-posting the updater restarts the one-second timer on every
                // progress step.
                handler().removeCallbacks(trainDesUpdater);
                postDelayed(trainDesUpdater, 1000L);
                bar.setProgress(progress);
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        if (trainer != null)
            trainer.cancel();
        // Passing null removes every pending callback and message on the handler, including a
        // queued trainDesUpdater.
        handler().removeCallbacksAndMessages(null);
        finish();
    }
}
