/*
 * Reads "themeId" from the "userinfo" preferences, defaulting to R.style.Theme1, and applies it to
 * this fragment-hosting activity before calling the subclass's initView.
 */
package com.lordedor.clockphonelady.ultimate.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lordedor.clockphonelady.R;

public abstract class BaseFragmentActivity extends FragmentActivity {

    public SharedPreferences sp;
    public SharedPreferences.Editor editor;
    public int i;
    public int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        themeId = sp.getInt("themeId", R.style.Theme1);
        // Applied before initView so that layouts inflated there use this theme.
        setTheme(themeId);

        initView();
    }

    public abstract void initView();
}
