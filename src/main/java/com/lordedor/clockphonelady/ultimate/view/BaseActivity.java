/*
 * Applies the theme id saved under "themeId" in the "userinfo" preferences (default
 * R.style.Theme3) before calling the subclass's initView.
 */
package com.lordedor.clockphonelady.ultimate.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lordedor.clockphonelady.R;

public abstract class BaseActivity extends Activity {

    public SharedPreferences sp;
    public SharedPreferences.Editor editor;
    public int i;

    public int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        themeId = sp.getInt("themeId", R.style.Theme3);
        // Must come before initView, since a theme set after views are inflated does not restyle
        // them.
        setTheme(themeId);

        initView();
    }

    public abstract void initView();
}
