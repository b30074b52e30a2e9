package com.lordedor.clockphonelady.host;

import org.robolectric.annotation.Implements;

import android.widget.TabHost;

/** Host fix: lets the real TabSpec keep its indicator and content. */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpecPassThrough {
}
