package com.daldetec.cfn;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class TiantActionUtils {
    private SharedPreferences sharedPrefs;

    public static void showtoast(Context context, String Message) {
        Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();
    }
}
