package com.game.example;

import android.app.Activity;
import android.os.Bundle;

import com.dorrivan.integrate.DYBSDK;
import com.game.platform.PlatformFirstwave;

/**
 * The game's activity, as far as it joins the module: it starts the platform and hands its
 * onDestroy and permission results on.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformFirstwave.initPlatform(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DYBSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        DYBSDK.onDestroy();
        super.onDestroy();
    }
}
