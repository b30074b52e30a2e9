/*
 * Holds the two titles, message and two images of one news row.
 */
package com.lordedor.phyutil;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	public TextView newsTitle1;
	public TextView newsTitle2;
	public TextView newsMsg;
	public ImageView newsImg1;
	public ImageView newsImg2;
}
