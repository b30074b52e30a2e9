/*
 * Reminder settings screen with a back button and four SlipSwitch toggles. All four switches get
 * the same three drawables. Only switchperiod gets a listener, which shows a toast naming its new
 * state. Nothing in this class saves the switch states.
 */
package com.lordedor.settingact;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lordedor.clockphonelady.R;

public class SettingNotify extends FragmentActivity{
	private Button back;
	private SlipSwitch switchperiod,switchtime,switchnews,switchhealth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingnotify);
		initViews();
	}
	private void initViews(){
		back=(Button)findViewById(R.id.setnotbackbtn);
		back.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				SettingNotify.this.finish();
			}		
		});
		switchperiod=(SlipSwitch)findViewById(R.id.switchperiod);
		// The same three drawables are passed in the same order to each switch, so all four look
		// alike.
		switchperiod.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch_on, R.drawable.btn_slip);
		switchtime=(SlipSwitch)findViewById(R.id.switchtime);
		switchtime.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch_on, R.drawable.btn_slip);
		switchnews=(SlipSwitch)findViewById(R.id.switchnews);
		switchnews.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch_on, R.drawable.btn_slip);
		switchhealth=(SlipSwitch)findViewById(R.id.switchhealth);
		switchhealth.setImageResource(R.drawable.bkg_switch, R.drawable.bkg_switch_on, R.drawable.btn_slip);
		
		// The callback receives the state after the change and only shows a message. No setting is
		// written here.
		switchperiod.setOnSwitchListener(new SlipSwitch.OnSwitchListener() {   
	          @Override  
	          public void onSwitched(boolean isSwitchOn) {   
	              if (isSwitchOn) {   
	                 Toast.makeText(SettingNotify.this, "开关已经开启",300).show();  
	              } else {   
	                 Toast.makeText(SettingNotify.this, "开关已经关闭",300).show();  
	              }  
	          }  
	      });
	}
}
