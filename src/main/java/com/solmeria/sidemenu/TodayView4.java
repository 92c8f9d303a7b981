/*
 * Declares an activity type that only inherits BaseActivity's behaviour.
 */
package com.solmeria.sidemenu;

import com.solmeria.base.BaseActivity;

public class TodayView4 extends BaseActivity {
}
