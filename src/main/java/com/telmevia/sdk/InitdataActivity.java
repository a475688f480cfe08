/*
 * Bare activity that only runs the platform onCreate and sets no content of its own.
 */
package com.telmevia.sdk;

import android.app.Activity;
import android.os.Bundle;

public class InitdataActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
