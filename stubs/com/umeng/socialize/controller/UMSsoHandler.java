/*
 * Stand-in for the Umeng share SDK (not served by any registry here). Sign-in is not rebuilt, so
 * nothing implements this handler.
 */
package com.umeng.socialize.controller;

import android.content.Intent;

public interface UMSsoHandler {
    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
