/*
 * A Robolectric shadow for Activity whose getParent returns the real mParent field, read by
 * reflection, so an activity embedded by LocalActivityManager reports its host.
 */
package com.lordedor.clockphonelady.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;

/** Host fix: an embedded tab activity sees the activity that embeds it as its parent. */
@Implements(Activity.class)
public class ShadowActivityParent extends ShadowActivity {

	@RealObject
	private Activity realActivity;

	@Implementation
	protected Activity getParent() {
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
