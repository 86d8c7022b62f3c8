/*
 * Provides a static helper that shows a short toast with the given message in the given context.
 */
package com.daldetec.cfn;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class TiantActionUtils {
    private SharedPreferences sharedPrefs;

    public static void showtoast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
