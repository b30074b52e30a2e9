package com.lordedor.clockphonelady;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.lordedor.clockphonelady.ultimate.serviece.Privacy_Service;
import com.lordedor.clockphonelady.ultimate.view.main.MainActivity;
import com.lordedor.clockphonelady.ultimate.view.welcome.Enter_First_Activity;

/**
 * The launcher: measures the screen for the older screens, starts the privacy lock when it is on,
 * then opens the first-run entry on the first start and the main screen after that (MainActivity
 * writes isFirst false).
 */
public class LoadingAct extends Activity {

	public static int WIDTH;
	public static int HEIGHT;
	public static int DPIS;
	public static boolean isFirst;
	private static float density;

	/** dp in pixels on this screen, as measured at start. */
	public static int dip2px(float dp) {
		return (int) (dp * density + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		WIDTH = metrics.widthPixels;
		HEIGHT = metrics.heightPixels;
		DPIS = (int) metrics.density;
		density = metrics.density;
		SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
		isFirst = prefs.getBoolean("isFirst", true);
		if (prefs.getBoolean("isPrivacy", false)) {
			startService(new Intent(this, Privacy_Service.class));
		}
		startActivity(new Intent(this, isFirst ? Enter_First_Activity.class : MainActivity.class));
		finish();
	}
}
