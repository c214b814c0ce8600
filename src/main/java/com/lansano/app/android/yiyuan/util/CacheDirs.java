/*
 * Thin wrapper returning the application's external cache directory.
 */
package com.lansano.app.android.yiyuan.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * returns the external cache dir of application
 */
public class CacheDirs {
  @TargetApi(Build.VERSION_CODES.FROYO)
  public static File getExternalCache(Context context) {
    // Returns null when external storage is unavailable; getDirSize treats null as size 0.
    return context.getExternalCacheDir();
  }
}
