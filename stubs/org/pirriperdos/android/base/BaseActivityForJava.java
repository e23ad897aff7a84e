/*
 * Stand-in for the org.pirriperdos.android library's base activity (the library can't be had):
 * only the members that the app calls.
 */
package org.pirriperdos.android.base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * onCreate calls setContentView(Bundle), then postCreateView(Bundle).
 */
public abstract class BaseActivityForJava extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(savedInstanceState);
        postCreateView(savedInstanceState);
    }

    public abstract void setContentView(Bundle savedInstanceState);

    public void postCreateView(Bundle savedInstanceState) {
    }

    /** This activity's handler on the main looper. */
    public Handler handler() {
        return handler;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Puts an action, the drawable and a word, on the right of the action bar. */
    public void setAction2(int drawable, View.OnClickListener listener) {
        TextView action = new TextView(this);
        action.setText("OK");
        action.setGravity(Gravity.CENTER_VERTICAL);
        action.setCompoundDrawablePadding(8);
        action.setPadding(0, 0, 24, 0);
        action.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        action.setOnClickListener(listener);
        ActionBar bar = getActionBar();
        bar.setCustomView(action, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        bar.setDisplayShowCustomEnabled(true);
    }
}
