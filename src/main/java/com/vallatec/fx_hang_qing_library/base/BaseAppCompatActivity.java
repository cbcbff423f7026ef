package com.vallatec.fx_hang_qing_library.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the library's AppCompat screens.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
