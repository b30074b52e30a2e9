/*
 * When the fragment is created, reads "themeId" from the "SP" preferences file (default
 * R.style.Theme1) and applies it to the host activity.
 */
package com.lordedor.clockphonelady.ultimate.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lordedor.clockphonelady.R;

public  class BaseThemeFragment extends Fragment {

    /**
     * These fields are static, so every instance shares them and the most recently created
     * fragment overwrites them.
     */
    public static SharedPreferences sp;
    public static SharedPreferences.Editor editor;
    public static int i;
    public static int themeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
        themeId = sp.getInt("themeId", R.style.Theme1);
        getActivity().setTheme(themeId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
