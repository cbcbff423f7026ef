package com.vallatec.fx_hang_qing_library.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the library's quote and spread screens.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
