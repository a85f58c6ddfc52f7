package com.bridanix.wxgl.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens without the title bar (splash, login).
 */
public class BaseActivity extends AppCompatActivity {
}
