package com.myphotokeyboard.theme_keyboard.coldyngt.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;

import unnamed.ForegroundWatchTask;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Timer().schedule(new ForegroundWatchTask(getApplicationContext(), true), 0, 1000);
    }
}
