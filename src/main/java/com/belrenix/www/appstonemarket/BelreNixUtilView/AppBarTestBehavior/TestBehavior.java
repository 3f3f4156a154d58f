/*
 * An AppBarLayout behavior subclass that adds nothing and keeps all inherited default behavior.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.AppBarTestBehavior;

import com.google.android.material.appbar.AppBarLayout;

public class TestBehavior extends AppBarLayout.Behavior {
}
