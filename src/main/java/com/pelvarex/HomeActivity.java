package com.pelvarex;

import com.solmeria.base.BaseActivity;

/**
 * The screen whose assets CopyTestImageTask copies the test image from.
 */
public class HomeActivity extends BaseActivity {
}
