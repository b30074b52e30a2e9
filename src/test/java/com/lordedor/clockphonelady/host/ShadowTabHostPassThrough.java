package com.lordedor.clockphonelady.host;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

/** Host fix: lets the real TabHost create its tab content instead of Robolectric's fake. */
@Implements(TabHost.class)
public class ShadowTabHostPassThrough extends ShadowViewGroup {
}
