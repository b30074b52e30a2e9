/*
 * Saves and applies the activity theme id under "themeId" in the "userinfo" preferences.
 * getThemeId falls back to Theme3 when nothing is saved. setThemeId commits the id and calls
 * setTheme, so it must run before the activity inflates its layout, as SettingActivity does.
 */
package com.lordedor.clockphonelady.ultimate.view.second.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordedor.clockphonelady.R;

/**  
 * 此类用于封装与自定义主题（切换）相关的工具方法
 */
public class ThemeUtil {
	
	/**
	 * 得到sp中保存的设置的主题ID
	 * @param context
	 * @return
	 */
	public static int getThemeId(Context context){
		SharedPreferences sp = context.getSharedPreferences("userinfo", context.MODE_PRIVATE);
		int themeId = sp.getInt("themeId", R.style.Theme3);//没找到主题id,就使用Theme3
		return themeId;
	}
	
	/**
	 * 将主题ID封装到sp中,并设置相应主题
	 * @param context
	 * @param themeId
	 */
	public static void setThemeId(Context context,int themeId){
		SharedPreferences sp = context.getSharedPreferences("userinfo", context.MODE_PRIVATE);
		//将参数中的themeId设置到sp中
		sp.edit().putInt("themeId", themeId).commit();
		//将相应的主题设置给activity
		context.setTheme(themeId);
	}
	
}
