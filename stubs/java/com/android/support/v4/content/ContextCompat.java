// Stand-in for the support library's ContextCompat (stubs/): hands on to the framework call.
package com.android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
