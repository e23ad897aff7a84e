/*
 * Shows the enrollment instructions and hands off to TrainActivity. The title depends on the same
 * first-time flag that TrainActivity checks.
 */
package com.megvii.screenlocker.ui.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.megvii.faceid.FacePreviewView;
import com.megvii.screenlocker.R;
import com.megvii.screenlocker.base.App;

import org.pirriperdos.android.base.BaseActivityForJava;

public class TrainDesActivity extends BaseActivityForJava {
    private FacePreviewView.TrainProcessor trainer = null;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_train_des_activity);
    }
    @Override
    public void postCreateView(Bundle savedInstanceState) {
        super.postCreateView(savedInstanceState);
        if ((Boolean)App.firstTime().v())
            getActionBar().setTitle(R.string.first_use_welcome);
        else
            getActionBar().setTitle(R.string.enroll_face);
        findViewById(R.id.des_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TrainDesActivity.this, TrainActivity.class));
                // Finishing after starting TrainActivity takes this screen off the back stack, so
                // leaving training does not return here.
                finish();
            }
        });
        findViewById(R.id.des_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes only this screen and does not start training.
                finish();
            }
        });
    }
}
