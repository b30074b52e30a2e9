/*
 * Collects a user's first cycle details, which are a start date, a period length and a cycle
 * length, through three bottom-anchored wheel-picker dialogs, then saves them and moves on to the
 * main screen. Each dialog's OK button writes its value into a shared string field and mirrors it
 * in a label. The enter button proceeds only once all three fields are set. It then stores them in
 * the "userinfo" preferences alongside a persistent device id, uploads them as JSON on a
 * background task, and opens the main activity without waiting for the upload result.
 */
package com.lordedor.clockphonelady.ultimate.view.welcome;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.ultimate.view.BaseActivity;
import com.lordedor.clockphonelady.ultimate.view.main.MainActivity;
import com.lordedor.clockphonelady.utils.DeviceUuidFactory;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/************************************
* 类名：Enter_First_Activity
* 类的功能描述：首次来月经信息填写页面
***********************************/
public class Enter_First_Activity extends BaseActivity
{
  /**
   * These stay null until the matching dialog's OK button is pressed, and the enter button uses
   * that null state to tell whether the form is complete. All three hold decimal strings.
   */
  private String startdate, daynum, roundnum;
  private TextView tv_enter_1,tv_enter_2,tv_enter_3;
  /**
   * These are assigned again each time the date dialog opens, so setAdapter and addListener always
   * act on the wheels of the dialog that is currently shown.
   */
  private WheelView wv_year, wv_month, wv_day;
  private DeviceUuidFactory deviceUuidFactory;
  private String uid;

  @Override
  public void initView()
  {
    setContentView(R.layout.activity_enter_first);

    deviceUuidFactory = new DeviceUuidFactory(this);

    TextView tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setText("首次填写信息");

    ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
    ib_back.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        finish();
      }
    });

    // These are month numbers from 1 to 12 that have 31 and 30 days. February is in neither list,
    // so it falls through to the leap-year check.
    String[] num_big = { "1", "3", "5", "7", "8", "10", "12" };
    String[] num_little = { "4", "6", "9", "11" };
    final List<String> list_big = Arrays.asList(num_big);
    final List<String> list_little = Arrays.asList(num_little);

    LinearLayout ll_enter_1 = (LinearLayout) findViewById(R.id.ll_enter_1);
    LinearLayout ll_enter_2 = (LinearLayout) findViewById(R.id.ll_enter_2);
    LinearLayout ll_enter_3 = (LinearLayout) findViewById(R.id.ll_enter_3);

    tv_enter_1 = (TextView) findViewById(R.id.tv_enter_1);
    tv_enter_2 = (TextView) findViewById(R.id.tv_enter_2);
    tv_enter_3 = (TextView) findViewById(R.id.tv_enter_3);

    ll_enter_1.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {

        final AlertDialog dialog = new AlertDialog.Builder(Enter_First_Activity.this).create();
        dialog.show();
        // The content view is set after show(), and the width and gravity changes below also come
        // after it, when the dialog's window exists.
        dialog.setContentView(R.layout.dialog_set_date_enter);

        // 调整dialog位置
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);// 当月
        int year = calendar.get(Calendar.YEAR);// 当年
        int day = calendar.get(Calendar.DAY_OF_MONTH);// 当日

        wv_year = (WheelView) dialog.findViewById(R.id.ww_time_year_1);
        wv_month = (WheelView) dialog.findViewById(R.id.ww_time_month_1);
        wv_day = (WheelView) dialog.findViewById(R.id.ww_time_day_1);

        wv_year.setWheelBackground(R.color.white);
        wv_year.setWheelForeground(R.color.light_pink_1);
        wv_month.setWheelBackground(R.color.white);
        wv_month.setWheelForeground(R.color.light_pink_1);
        wv_day.setWheelBackground(R.color.white);
        wv_day.setWheelForeground(R.color.light_pink_1);

        // Calendar.MONTH is zero-based, so setAdapter adds 1 before looking the month up. For
        // example, in April month is 3 and the lookup is for "4", which gives 30 days.
        setAdapter(list_big, list_little, month, year);

        // Wheel indices are offsets from the adapter's first value. Year 2010 is index 0, so the
        // current year 2016 is index 6, and a day of 15 is index 14.
        wv_year.setCurrentItem(year - 2010);
        wv_month.setCurrentItem(month);
        wv_day.setCurrentItem(day - 1);

        // Listeners are registered after the initial items are set, so placing the wheels on
        // today's date does not rebuild the day adapter.
        addListener(list_big, list_little);

        View btn_ok = dialog.findViewById(R.id.btn_ok_set_first);
        btn_ok.setOnClickListener(new OnClickListener()
        {

          @Override
          public void onClick(View v)
          {
            // This turns indices back into calendar values. Year index 5, month index 1 and day
            // index 6 give 2015, 2 and 7.
            int year = wv_year.getCurrentItem() + 2010;
            int month = wv_month.getCurrentItem() + 1;
            int day = wv_day.getCurrentItem() + 1;

            tv_enter_1.setText(year + " 年 " + month + " 月 " + day + " 日");
            // The stored date is not zero-padded. The example above produces "2015-2-7", not
            // "2015-02-07".
            startdate = year + "-" + month + "-" + day;
            MyLog.e("TAG", "startdate" + startdate);
            dialog.dismiss();
          }
        });

      }
    });

    ll_enter_2.setOnClickListener(new OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        final AlertDialog dialog = new AlertDialog.Builder(Enter_First_Activity.this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_set_date_enter_1);

        // 调整dialog位置
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        final WheelView ww_number = (WheelView) dialog.findViewById(R.id.ww_number_1);
        ww_number.setWheelBackground(R.color.white);
        ww_number.setWheelForeground(R.color.light_pink_1);
        // This adapter covers 2 to 14 days, so index i means i+2 days. The default index 3 shows 5
        // days.
        ww_number.setViewAdapter(new NumericWheelAdapter(Enter_First_Activity.this, 2, 14));
        ww_number.setCurrentItem(3);

        dialog.findViewById(R.id.btn_ok_set_1).setOnClickListener(new OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            tv_enter_2.setText(ww_number.getCurrentItem() + 2 + " 天");
            daynum = ww_number.getCurrentItem() + 2 + "";
            MyLog.e("TAG", "daynum" + daynum);
            dialog.dismiss();
          }
        });
      }
    });

    ll_enter_3.setOnClickListener(new OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        final AlertDialog dialog = new AlertDialog.Builder(Enter_First_Activity.this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_set_date_enter_1);

        // 调整dialog位置
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        final WheelView ww_number = (WheelView) dialog.findViewById(R.id.ww_number_1);
        ww_number.setWheelBackground(R.color.white);
        ww_number.setWheelForeground(R.color.light_pink_1);
        // This adapter covers 19 to 60 days. The default index 10 shows 29 days, and confirming
        // converts the index with the same +19 offset.
        ww_number.setViewAdapter(new NumericWheelAdapter(Enter_First_Activity.this, 19, 60));
        ww_number.setCurrentItem(10);

        dialog.findViewById(R.id.btn_ok_set_1).setOnClickListener(new OnClickListener()
        {

          @Override
          public void onClick(View v)
          {
            tv_enter_3.setText(ww_number.getCurrentItem() + 19 + " 天");
            roundnum = ww_number.getCurrentItem() + 19 + "";
            MyLog.e("TAG", "roundnum" + roundnum);
            dialog.dismiss();
          }
        });
      }
    });

    findViewById(R.id.btn_enter).setOnClickListener(new OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        SharedPreferences sp = getSharedPreferences("userinfo", 0);
        SharedPreferences.Editor edit = sp.edit();
        // The id is read fresh on every press. It is generated and committed only when it is
        // absent, so later visits reuse the same value.
        uid = sp.getString("uid",null);
        

		if (uid==null) {
			uid=deviceUuidFactory.getUuid();
			edit.putString("uid", uid);
			edit.commit();
		}
		System.out.println("uid == " + uid);
		// If any of the three dialogs was never confirmed, nothing beyond the id is saved, and the
		// user stays on this screen with a toast.
		if (startdate != null && daynum != null && roundnum != null){
			edit.putString("startdate", startdate);
			edit.putString("daynum", daynum);
			edit.putString("roundnum", roundnum);
			edit.commit();
			MyLog.d("CALENDER", "startdate = " + startdate);
			MyLog.d("CALENDER", "daynum = " + daynum);
			MyLog.d("CALENDER", "roundnum = " + roundnum);
			
			Map<String, String> info = new HashMap<String, String>();
			info.put("bate", "3.0");
			info.put("regtype", "android");
			info.put("uid", uid);
			info.put("type", "1");// 1表示为首次填写信息
			info.put("startdate", startdate);
			info.put("daynum", daynum);
			info.put("roundnum", roundnum);
			
			// The map is converted to a JSON object and sent as its string form, with all values
			// as strings, for example "daynum":"5".
			Object json = JSON.toJSON(info);
			System.out.println("json首次 = " + json.toString());
			// The upload runs in the background while the activity finishes right away, so a
			// failed upload is only logged and does not block navigation.
			new UploadAsyncTask().execute(json.toString());
			Intent intent=new Intent(Enter_First_Activity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}else{
			Toast.makeText(Enter_First_Activity.this, "请完善信息后再进入!", Toast.LENGTH_SHORT).show();
		}
      }
    });
  }

  /**
   * This builds the year wheel from 2010 up to the given year and picks the day count for the
   * zero-based month. February uses the Gregorian leap rule: 2016 gives 29 days, and 2100 gives 28
   * because it is divisible by 100 but not by 400.
   */
  private void setAdapter(List<String> list_big, List<String> list_little, int month, int year)
  {
    wv_year.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 2010, year));
    wv_month.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 12));
    if (list_big.contains(String.valueOf(month + 1)))
    {
      wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 31));
    } else if (list_little.contains(String.valueOf(month + 1)))
    {
      wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 30));
    } else
    {
      if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
        wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 29));
      else
        wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 28));
    }
  }

  /**
   * 滑轮滑动
   * 
   * @param list_big
   * @param list_little
   */
  private void addListener(final List<String> list_big, final List<String> list_little)
  {
    // This runs when the year changes. Only February depends on the year, but the day adapter is
    // rebuilt for every month using the same month-length rules as setAdapter.
    OnWheelChangedListener wheelListener_year = new OnWheelChangedListener()
    {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue)
      {
        // The new index is converted to a year so the leap test applies to the year just selected,
        // rather than the year the wheel held before.
        int year_num = newValue + 2010;

        if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
        {
          wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 31));
        } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
        {
          wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 30));
        } else
        {
          if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
            wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 29));
          else
            wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 28));
        }
        // Replacing the adapter can leave the selected day past the new end. For example, with 31
        // January selected (index 30), switching to February 2015 leaves 28 items, so the
        // selection is clamped to index 27, which is day 28.
        int maxDayIndex = wv_day.getViewAdapter().getItemsCount() - 1;
        if (wv_day.getCurrentItem() > maxDayIndex)
          wv_day.setCurrentItem(maxDayIndex);
      }
    };

    OnWheelChangedListener wheelListener_month = new OnWheelChangedListener()
    {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue)
      {
        // The new index is turned into a 1-based month number so it can be matched against the
        // string lists.
        int month_num = newValue + 1;

        if (list_big.contains(String.valueOf(month_num)))
        {
          wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 31));
        } else if (list_little.contains(String.valueOf(month_num)))
        {
          wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 30));
        } else
        {
          if (((wv_year.getCurrentItem() + 2010) % 4 == 0 && (wv_year.getCurrentItem() + 2010) % 100 != 0) || (wv_year.getCurrentItem() + 2010) % 400 == 0)
            wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 29));
          else
            wv_day.setViewAdapter(new NumericWheelAdapter(getApplicationContext(), 1, 28));
        }
        int maxDayIndex = wv_day.getViewAdapter().getItemsCount() - 1;
        if (wv_day.getCurrentItem() > maxDayIndex)
          wv_day.setCurrentItem(maxDayIndex);
      }
    };
    // The listeners are added each time the date dialog opens. Because the wheels are fresh views
    // from that dialog, each wheel carries only one listener.
    wv_year.addChangingListener(wheelListener_year);
    wv_month.addChangingListener(wheelListener_month);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // On the back key the activity finishes here, and the event is still passed to the superclass.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
    {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * This posts the JSON string to the member-info endpoint on a background thread and returns the
   * response body.
   */
  private class UploadAsyncTask extends AsyncTask<String, Void, String>{
	  	private String result;
		@Override
		protected String doInBackground(String... params) {
			try {
				// Only the first parameter is sent. If the request throws, result stays null, and
				// onPostExecute handles that case.
				result = HttpUtil.sendJson("https://api.example/53_memberinfo.php", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The response is only logged. Its content does not affect any state in this activity.
			if (result != null) {
				System.out.println("suijiresult == " + result);
			} else
				System.out.println("result 为null");
		}
	  }
  
  @Override
	protected void onResume() {
		super.onResume();
		// This page is reported under a fixed name as it starts, together with the session resume.
		// onPause ends the same page name so the two calls stay paired.
		MobclickAgent.onPageStart("首次信息填写");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("首次信息填写");
		MobclickAgent.onPause(this);
	}
  
}
