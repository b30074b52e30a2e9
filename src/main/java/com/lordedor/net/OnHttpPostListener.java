/*
 * Callback that receives the tag-to-text map from a finished POST, possibly null.
 */
package com.lordedor.net;

import java.util.Hashtable;

public interface OnHttpPostListener {

	public void onHttpPostFinish(Hashtable<String, String> data);

}
