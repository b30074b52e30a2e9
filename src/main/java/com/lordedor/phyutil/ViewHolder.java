/*
 * Caches the single title TextView of one row.
 */
package com.lordedor.phyutil;

import android.widget.TextView;

class ViewHolder {
	public TextView title;
}
