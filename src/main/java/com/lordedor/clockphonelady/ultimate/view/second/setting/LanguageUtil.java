/*
 * Stores the user's chosen language as an int in the shared prefs file and applies it to the app's
 * resources. setLanguage and getLanguage read and write the same key, and changleLocale takes the
 * same int that getLanguage returns and turns it into a Locale.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.lordedor.clockphonelady.constant.ConstantValue;

import java.util.Locale;

/**
 * 此类用于封装与语言(切换)相关的工具方法: 0 简体中文, 1 English, 2 繁体中文
 */
public class LanguageUtil {

	/**
	 * 将选择的语言保存到sp中
	 */
	public static void setLanguage(Context context, int language) {
		SharedPreferences sp = context.getSharedPreferences(ConstantValue.SP_NAME, Context.MODE_PRIVATE);
		// commit writes at once, so a getLanguage call right after this sees the new value.
		sp.edit().putInt(ConstantValue.LANGUAGE, language).commit();
	}

	/**
	 * 得到sp中保存的语言,没有保存过就是简体中文
	 */
	public static int getLanguage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(ConstantValue.SP_NAME, Context.MODE_PRIVATE);
		return sp.getInt(ConstantValue.LANGUAGE, ConstantValue.CHINESE);
	}

	/**
	 * 将应用的语言切换为相应的语言
	 */
	public static void changleLocale(Context context, int language) {
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		switch (language) {
		case ConstantValue.ENGLISH:
			config.locale = Locale.ENGLISH;
			break;
		case ConstantValue.TRADITIONAL_CHINESE:
			config.locale = Locale.TRADITIONAL_CHINESE;
			break;
		// Any value that is neither ENGLISH nor TRADITIONAL_CHINESE gets simplified Chinese.
		default:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		}
		// Only resources looked up after this call use the new locale; text already on screen
		// stays as it was until its views are set again.
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
