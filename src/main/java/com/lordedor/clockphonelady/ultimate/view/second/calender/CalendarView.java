/*
 * Month-grid adapter for a calendar that shows menstrual-cycle data. Each cell holds a
 * "day.lunarText" string, with leading days of the previous month and trailing days of the next.
 * The constructors work out the target year and month and call getCalendar, which fills the month
 * metrics and then getweek, which builds dayNumber plus the tag and first-bleeding cell indexes
 * read from the DAOs. getView then colours each cell. It reads the cycle settings from the
 * "userinfo" preferences and lets setShengliDays paint period and ovulation ranges, and later
 * steps override earlier backgrounds. A "com.calender.changed" broadcast reruns getweek for the
 * shown month and redraws the grid.
 */
package com.lordedor.clockphonelady.ultimate.view.second.calender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedor.clockphonelady.R;
import com.lordedor.clockphonelady.constant.GloableParams;
import com.lordedor.clockphonelady.utils.MyLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends BaseAdapter {
	/**
	 * Row height in pixels, applied to every cell through AbsListView.LayoutParams in getView.
	 */
	private int height;
	private ScheduleDAO dao = null;
	private boolean isLeapyear = false; // 是否为闰年
	private int daysOfMonth = 0; // 某月的天数
	private int dayOfWeek = 0; // 某月第一天是星期几
	private int lastDaysOfMonth = 0; // 上一个月的总天数
	private Context context;
	/**
	 * Reallocated in getweek to 35 or 42 entries, and getCount returns its length, so the grid
	 * shows five or six rows.
	 */
	private String[] dayNumber = new String[42]; // 一个gridview中的日期存入此数组中
	
	private static String[] week = {"周日","周一","周二","周三","周四","周五","周六"};

	private SpecialCalendar sc = null;
	private LunarCalendar lc = null;

	private Resources res = null;
	private Drawable drawable = null;

	private String currentYear = "";
	private String currentMonth = "";
	private String currentDay = "";

	/**
	 * Uses no zero padding, so sys_month and sys_day compare equal to String.valueOf(month) and
	 * String.valueOf(day) in getweek.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	/**
	 * Grid index of today's cell. It is set only when getweek lays out the system month and stays
	 * -1 otherwise.
	 */
	private int currentFlag = -1; // 用于标记当天
	private int[] schDateTagFlag = null;

	private String showYear = ""; // 用于在头部显示的年份
	private String showMonth = ""; // 用于在头部显示的月份
	private String animalsYear = "";
	private String leapMonth = ""; // 闰哪一个月
	private String cyclical = ""; // 天干地支
	/**
	 * Grid indexes of days that have user tags, filled in match order through the counter flag in
	 * getweek. It is null when the month has no tags.
	 */
	private  int[]  tags;
	/**
	 * Slot k holds the cell index of chuxueList entry k. It is null when the month has no entries.
	 */
	private int[] chuxuetags;
	//系统当前时间
	private String sysDate = "";
	private String sys_year = "";
	private String sys_month = "";
	private String sys_day = "";
	
	private String sch_year = "";
	private String sch_month = "";
	private String sch_day = "";
	
	/**
	 * These view fields are reassigned on each getView call, so setShengliDays, called from
	 * getView, acts on the cell currently being bound.
	 */
	private ImageView iv_pailuan;//排卵期
	private ImageView iv_today;
	private ImageView iv_tag;
	private TextView tv_select;
	/**
	 * Period length in days, cycle length in days and the cycle start instant. setShengliDays
	 * re-parses them from preferences for every cell.
	 */
	private int yuejing_days;
	private long round_day;
	private Date start_time;
	private long start_millis;
	private int current_month_before;
	//接广播，改变样式
	private BroadcastReceiver receiver = new BroadcastReceiver() { 
        public void onReceive(Context context, Intent intent) { 
        
  		  getweek(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
  		  notifyDataSetChanged();
  		  Log.e("xxx", "收到了广播");

         
        } 
   }; 
   
   
	public BroadcastReceiver getReceiver() {
		return receiver;
	}

	/**
	 * The constructors register the receiver held at construction time, so a receiver set here is
	 * not registered by this class.
	 */
	public void setReceiver(BroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * Captures the system date once, split into year, month and day strings that getweek compares
	 * with to find today's cell.
	 */
	public CalendarView() {
		Date date = new Date();
		sysDate = sdf.format(date); // 当期日期
		sys_year = sysDate.split("-")[0]; 
		sys_month = sysDate.split("-")[1];
		sys_day = sysDate.split("-")[2];

	}

	/**
	 * jumpMonth is added to month_c, and the overflow then sets both the final month and the year.
	 */
	public CalendarView(Context context, Resources rs, int jumpMonth,
			int jumpYear, int year_c, int month_c, int day_c,int height) {
		this();
		this.height = height;
		this.context = context;
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		this.res = rs;

		// stepYear is reassigned in both branches below from year_c and the month overflow, so
		// jumpYear does not reach the result.
		int stepYear = year_c + jumpYear;
		int stepMonth = month_c + jumpMonth;
		if(stepMonth >0){
			
				// A multiple of 12 means December of the year before the quotient suggests. For
				// example, stepMonth 24 gives year_c+1, month 12, and stepMonth 13 gives year_c+1,
				// month 1.
				if(stepMonth % 12 == 0) 
				{
					stepYear = year_c + stepMonth / 12 -1;
					stepMonth = 12;
					
				}
				else
				{
					stepYear = year_c + stepMonth / 12;
					stepMonth = stepMonth % 12 ;
				}
		}
		else
		{
					// Java division and remainder truncate toward zero. With month_c 3 and
					// jumpMonth -3, stepMonth 0 gives year_c-1, month 12. With stepMonth -13, the
					// year is year_c-2 and the month is -1+12 = 11.
					stepYear = year_c -1 + stepMonth / 12;
					stepMonth = stepMonth % 12 + 12;
					if (stepMonth % 12 == 0) {

					}
		}

		currentYear = String.valueOf(stepYear); // 得到当前的年份
		currentMonth = String.valueOf(stepMonth); // 得到本月 ，{jumpMonth为滑动的次数，每滑动一次就增加一月或减一月}
		currentDay = String.valueOf(day_c); // 得到当前日期是哪天

		getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
		Log.d("TEST", "currentMonth: " + currentMonth);

		//注册广播
        IntentFilter filter = new IntentFilter("com.calender.changed");	 
        // Registration happens before the adapter is attached. From then on, any
        // "com.calender.changed" broadcast rebuilds the data.
        context.registerReceiver(getReceiver(),filter); 
        
	}

	/**
	 * Shows the given month directly, with no month offset arithmetic.
	 */
	public CalendarView(Context context, Resources rs, int year, int month,
			int day,int height) {
		this();
		this.height = height;
		this.context = context;
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		this.res = rs;

		currentYear = String.valueOf(year); // 得到当前的年份
		currentMonth = String.valueOf(month); // 得到本月
		currentDay = String.valueOf(day); // 得到当前日期是哪天

		getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
		
		//注册广播
        IntentFilter filter = new IntentFilter("com.calender.changed");	 
        context.registerReceiver(getReceiver(),filter); 
		
	}

	@Override
	public int getCount() {
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		// Inflates and returns a fresh cell view rather than a data object.
		return getView(position, null, null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.e("xxx", "更新界面");
		

		// Recycled views keep their earlier visibility and background, which is why the tag icon
		// is reset below before it is set again.
		if(convertView== null){
			convertView= LayoutInflater.from(context).inflate(R.layout.calendar, null);
		}

	    AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height); 
	    convertView.setLayoutParams(param);
		TextView textView = (TextView) convertView.findViewById(R.id.tvtext);
		TextView tv_today = (TextView) convertView.findViewById(R.id.tv_text_today);
		iv_pailuan = (ImageView) convertView.findViewById(R.id.iv_pailuan);
		iv_today = (ImageView) convertView.findViewById(R.id.iv_today);
		iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
		tv_select = (TextView) convertView.findViewById(R.id.tv_select);
		// Splits "solar.lunar" at the dot. Index 0 is the day number and index 1 is the lunar
		// text.
		String d = dayNumber[position].split("\\.")[0];
		String dv = dayNumber[position].split("\\.")[1];
		SpannableString sp = new SpannableString(d);
		sp.setSpan(new StyleSpan(Typeface.NORMAL), 0, d.length(),
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new RelativeSizeSpan(1.2f), 0, d.length(),
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(sp);
		tv_today.setText(dv);
		// Gray is the default for leading and trailing days. Only cells inside the current month
		// range switch to black below.
		textView.setTextColor(Color.GRAY);
		// Current-month cells run from dayOfWeek up to dayOfWeek+daysOfMonth-1. For example, a
		// month that starts on day index 3 and has 30 days covers cells 3 through 32.
		if (position < daysOfMonth + dayOfWeek && position >= dayOfWeek) {
			// 当前月信息显示
			textView.setTextColor(Color.BLACK);// 当月字体设黑
			textView.setBackgroundColor(Color.WHITE);
		}

		
		// Period length, cycle length and start date are all stored as strings. Cycle coloring
		// runs only when all three are present.
		SharedPreferences sp1 = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		String daynum = sp1.getString("daynum", null);
		String roundnum = sp1.getString("roundnum", null);
		String startdate = sp1.getString("startdate", null);

		
		//今天日期
		Calendar c_today = Calendar.getInstance();
		int temp_year = c_today.get(Calendar.YEAR);
		int today_month = c_today.get(Calendar.MONTH)+1;
		int temp_day = c_today.get(Calendar.DATE);
		// This is the cell of today's date only when the shown month is the system month. It is
		// compared only in that case below.
		int today_position = temp_day + dayOfWeek - 1;
		MyLog.d("CALENDER", "today_year = " + temp_year);
		MyLog.d("CALENDER", "currentYear = " + currentYear);
		MyLog.d("CALENDER", "currentMonth = " + currentMonth);
		MyLog.d("CALENDER", "today_position = " + today_position);
		MyLog.d("CALENDER", "today_month = " + today_month);
		
		int year = Integer.parseInt(currentYear);
		int month = Integer.parseInt(currentMonth);
		// 标记生理期
		if(daynum != null && roundnum !=null && startdate != null) 
		{
				// The cycle coloring is applied first, so the past-date whitening, first-bleeding
				// and out-of-month steps below can overwrite it.
				setShengliDays(textView,position,daynum,roundnum,startdate);
		}
		// Cells in months before today's month, and cells before today within today's month, are
		// reset to white, which clears any cycle coloring on past days.
		if(year<temp_year){
			textView.setBackgroundColor(Color.WHITE);
		}else if(year == temp_year){
			if(month<today_month){
				textView.setBackgroundColor(Color.WHITE);
			}else if(month == today_month){
				if(position < today_position){
					textView.setBackgroundColor(Color.WHITE);
				}
			}
		}
		
		//标记用户记录的日期
		if(tags != null && tags.length>0){
			// Hidden first so a recycled view doesn't keep the icon. It is shown if any entry of
			// tags equals this position.
			iv_tag.setVisibility(View.GONE);
		for(int i =0 ;i< tags.length;i++){
			if(tags[i] == position){
				iv_tag.setVisibility(View.VISIBLE);
			}
		 }
		}else{
			iv_tag.setVisibility(View.GONE);
		}
		
		//标记用户出血第一天
		  if(chuxuetags != null && chuxuetags.length >0){
			  MyLog.e("xxx", "数组长度 ="+chuxuetags.length);
			  // When the month has first-bleeding records, every cell is first whitened, which
			  // also removes the cycle colors set earlier, and then only the listed cells get the
			  // calender_yuej background.
			  textView.setBackgroundColor(Color.WHITE);
			  for(int i = 0;i<chuxuetags.length;i++){
				  if(chuxuetags[i] == position ){
					  textView.setBackgroundResource(R.drawable.calender_yuej);
				  }
			  }
		  }
		  
		//非当月模糊
		 if (!(position < daysOfMonth + dayOfWeek && position >= dayOfWeek)) {
			   
			  // Runs after all the other background steps, so leading and trailing cells always
			  // end with common_bg, whatever setShengliDays painted on them.
			  textView.setBackgroundResource(R.drawable.common_bg);
			  textView.setTextColor(android.R.color.transparent);

			}
		 if (currentFlag == position) { // 设置当天的背景
			 
			 iv_today.setVisibility(View.VISIBLE);
			 // The selection overlay on today appears only when the shared selected position is
			 // today or -1.
			 if(GloableParams.position == currentFlag || GloableParams.position == -1){
				 System.out.println("GloableParams.position == " + GloableParams.position);
				 System.out.println("currentFlag == " + currentFlag);
				 // Converts the grid index back to the day of the month. For example, currentFlag
				 // 8 with dayOfWeek 3 gives day 6.
				 String TEXT = currentFlag - dayOfWeek + 1 +"";
				 SpannableString sp_1 = new SpannableString(TEXT);
				 sp_1.setSpan(new StyleSpan(Typeface.NORMAL), 0, TEXT.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sp_1.setSpan(new RelativeSizeSpan(1.2f), 0, TEXT.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				 tv_select.setBackgroundResource(R.drawable.calender_today);
				 tv_select.setVisibility(View.VISIBLE);
				 tv_select.setText(sp_1);
				 
			 }
		
			}
		
		return convertView;
	}

	// 得到某年的某月的天数且这月的第一天是星期几
	public void getCalendar(int year, int month) {
		// Must run before getweek, which needs daysOfMonth, dayOfWeek and lastDaysOfMonth to size
		// and fill the grid.
		isLeapyear = sc.isLeapYear(year); // 是否为闰年
		daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
		dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
		lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1); // 上个月的总天数

		Log.d("DAY", isLeapyear + " ======  " + daysOfMonth + "  ============  "
				+ dayOfWeek + "  =========   " + lastDaysOfMonth);
		getweek(year,month);
	}
	@SuppressWarnings("deprecation")
	private void getweek(int year, int month) {
		// 将一个月中的每一天的值添加入数组dayNuber中
		int j = 1, flag = 0;
		  // Tags and first-bleeding dates are loaded per user id and month. An absent uid is read
		  // as an empty string.
		  CalenderDao  calenderDao = new CalenderDao(context);
		  SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		  String uid = sp.getString("uid", "");
		  ArrayList<CalenderTag> tagList = calenderDao.getTagDate(uid, year, month);
	      if(tagList !=null && tagList.size()>0){
	    	  // The array has one slot per returned tag. Only the slots of tags that match a shown
	    	  // current-month day are filled.
	    	  tags =new int[tagList.size()];
	      }else{
	    	  tags = null;
	      }
	      
	      ShengliDao shengliDao = new ShengliDao(context);
	      ArrayList<CalenderTag> chuxueList = shengliDao.getChuxueDate(uid,year, month);
	      if(chuxueList != null && chuxueList.size() > 0){
	    	  chuxuetags = new int[chuxueList.size()];
	      }else{
	    	  chuxuetags = null;
	      }
	      
		// getEndPosition is the index of the month's last day. For example, a 31-day month that
		// starts at index 6 ends at 36, which needs 42 cells, while a 28-day month that starts at
		// 0 ends at 27, which fits in 35.
		if(getEndPosition() < 35){
			dayNumber = new String[35];
		}else{
			dayNumber = new String[42];
		}
		
		for (int i = 0; i < dayNumber.length; i++) {
			// 判断这个月第一天是星期几，把上个月的最后几天添加到数字之前
			if (i < dayOfWeek) { // 前一个月
				// The first leading cell shows the day that lets the previous month end just
				// before dayOfWeek. For example, with 30 days last month and dayOfWeek 3, cells
				// 0–2 show 28, 29 and 30.
				int temp = lastDaysOfMonth - dayOfWeek + 1;
				String lunarDay = lc.getLunarDate(year, month - 1, temp + i, false);
				dayNumber[i] = (temp + i) + "." + lunarDay;
			}
			else if (i < daysOfMonth + dayOfWeek) { // 本月
				String day1 = String.valueOf(i - dayOfWeek + 1); // 得到的日期
				String lunarDay = lc.getLunarDate(year, month, i - dayOfWeek + 1,
						false);
				// The stored format is the solar day, a dot, and then the lunar text. getView
				// relies on the first dot to split it.
				dayNumber[i] = (i - dayOfWeek + 1) + "." + lunarDay;
				// 对于当前月才去标记当前日期
 				if (sys_year.equals(String.valueOf(year)) && sys_month.equals(String.valueOf(month))&& sys_day.equals(day1)) {
					// 标记当前日期
					currentFlag = i;
				}
			 // Each tag whose year, month and day match this cell records its index at the next
			 // free slot in tags.
			 if(tagList != null && tagList.size()>0){
      	    	 for(int k = 0;k<tagList.size();k++){
      	    		
      	    	    	CalenderTag calenderTag =  tagList.get(k);
      	    	    	int match_year = Integer.parseInt(calenderTag.getYear());
      	    	    	int match_month = Integer.parseInt(calenderTag.getMonth());
      	    	    	int match_day = Integer.parseInt(calenderTag.getDay());
			    		if( match_year == year&& match_month == month && match_day  == Integer.parseInt(day1) ){
                         
			    		     tags[flag] = i;
			    		     flag ++;
			    		    
				           }
                   }
      	     }
      	      if(chuxueList != null && chuxueList.size()>0){
        	    	 for(int k = 0;k<chuxueList.size();k++){
        	    		
        	    	    	CalenderTag calenderTag =  chuxueList.get(k);
        	    	    	int match_year = Integer.parseInt(calenderTag.getYear());
        	    	    	int match_month = Integer.parseInt(calenderTag.getMonth());
        	    	    	int match_day = Integer.parseInt(calenderTag.getDay());
  			    		if( match_year == year&& match_month == month && match_day  == Integer.parseInt(day1) ){
  			    		     // Unlike tags, this writes at the list index k, so the positions in
  			    		     // chuxuetags follow the order of the DAO list.
  			    		     chuxuetags[k] = i;
  			    		    
  				           }
                     }
        	     }
				// 设置年份和月份
				setShowYear(String.valueOf(year));
				// The header fields are set on every current-month cell. The values depend only on
				// year, so the result is the same as setting them once.
				setShowMonth(String.valueOf(month));
				setAnimalsYear(lc.animalsYear(year));
				// A leapMonth of 0 becomes an empty string for the header.
				setLeapMonth(lc.leapMonth == 0 ? "" : String
						.valueOf(lc.leapMonth));
				setCyclical(lc.cyclical(year));
				
			} else { // 下一个月
				// Trailing cells count up from 1 through j, whatever the grid size.
				String lunarDay = lc.getLunarDate(year, month + 1, j, false);
				dayNumber[i] = j + "." + lunarDay;
				j++;
			}
		}
		//农历
		  String abc = "";
		  // Joins all cells with ':' only for the debug log.
		  for(int i=0;i<dayNumber.length;i++){
		      
			  abc += (dayNumber[i])+":";
		     }
		  Log.d("DAYNUMBER", abc);
		  
	}

	 public void matchScheduleDate(int year, int month,int day){
	 }
		
	/**
	 * Returns the raw "solar.lunar" string of the cell, not a date object.
	 */
	public String getDateByClickItem(int position) { // 传入整个数组的位置
		return dayNumber[position];
	}

	/**
	 * Grid index of the first day of the shown month. It equals the first-day weekday from
	 * SpecialCalendar.
	 */
	public int getStartPositon() {
		return dayOfWeek;
	}
	

	/**
	 * Grid index of the last day of the shown month.
	 */
	public int getEndPosition() {
		return (dayOfWeek + daysOfMonth - 1);
	}

	public String getShowYear() {
		return showYear;
	}

	public void setShowYear(String showYear) {
		this.showYear = showYear;
	}

	public String getShowMonth() {
		return showMonth;
	}

	public void setShowMonth(String showMonth) {
		this.showMonth = showMonth;
	}

	public String getAnimalsYear() {
		return animalsYear;
	}

	public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}

	public String getLeapMonth() {
		return leapMonth;
	}

	public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}

	public String getCyclical() {
		return cyclical;
	}

	public void setCyclical(String cyclical) {
		this.cyclical = cyclical;
	}
	
	/**
	 * Works out the latest cycle start and ovulation day near the shown month from a start date
	 * and a cycle length. It then sets this cell's background, and the ovulation icon, when the
	 * position falls in one of those ranges. Months are compared by month number only.
	 */
	public void setShengliDays(TextView textView,int position, String yuejingDaysStr,String roundDayStr,String startDateStr){
         // The period and cycle lengths must be integer strings. A cycle length of 0 makes the
         // divisions below throw ArithmeticException.
         yuejing_days = Integer.parseInt(yuejingDaysStr);
         round_day = Integer.parseInt(roundDayStr);
         SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
 		// If parsing fails, start_time keeps its previous value, and start_millis then stays as it
 		// was on an earlier call.
 		try {
 			start_time = format.parse(startDateStr);
 		} catch (ParseException e) {
 			Log.d("TEST", "日期转换异常");
 			e.printStackTrace();
 		}
 		//起始时间毫秒数
 		if(start_time != null){
 		 start_millis = start_time.getTime();
 		Log.d("TEST", "start_mills: " + start_millis);
 		}
		 Calendar calendar = Calendar.getInstance();
		 Log.d("TEST", "currentYear: " + currentYear);
		 Log.d("TEST", "currentMonth: " + currentMonth);
		 Log.d("TEST", "currentDay: " + currentDay);
         // Calendar months count from 0, so passing the 1-based currentMonth gives the first of
         // the month after the shown one, at the current time of day.
         calendar.set(Integer.parseInt(currentYear), Integer.parseInt(currentMonth), 1);
		 long current_first_day_millis = calendar.getTime().getTime();
		 // Whole days from the start date to that reference day, minus one.
		 int delta_days = (int) ((current_first_day_millis - start_millis)/(86400000)) - 1;
		 Log.d("TEST", "用户填写的生理期距离本月第一天的天数: " + delta_days);
		 
		// Whole cycles passed. If the reference day is 82 days after the start and the cycle is
		// 28, delta_days is 81, 2 cycles have passed, and the latest start lands 56 days after the
		// start date. Integer division truncates toward zero when the start lies later.
		long delta_zhouqi = delta_days/round_day;
		 Log.d("TEST", "经过的周期数: " + delta_zhouqi);
		 long delta_zhouqi_millis = round_day * delta_zhouqi * 86400000;
		 Log.d("TEST", "round_day: " + round_day);
		 Log.d("TEST", "delta_zhouqi_millis: " + delta_zhouqi_millis);
		 long neast_millis = start_millis + delta_zhouqi_millis;
		 Date date_neast = new Date(neast_millis);
		 Log.d("TEST", "最近经期开始时间: " + date_neast.toString());
		 // Date.getMonth is 0-based, hence the +1 before comparing with the 1-based current_month.
		 int neast_month = date_neast.getMonth() + 1;
		 int neast_day = date_neast.getDate();
		 Log.d("TEST", "最近一次来经月: " + neast_month);
		 int current_year = Integer.parseInt(currentYear);
		 int current_month = Integer.parseInt(currentMonth);
		// January wraps to 12 so the previous month compares correctly. The year is not checked.
		if(current_month == 1){
			current_month_before = 12;
		}else{
			current_month_before = current_month - 1;
		}
		 
		 //设置排卵期
		 long  pailuan_millis = start_millis - 14 * 24 * 60 * 60 * 1000;
		 long delta_pailuan_zhouqi = (int) ((current_first_day_millis - pailuan_millis) / (86400000)) - 1;
		 delta_pailuan_zhouqi = delta_pailuan_zhouqi / round_day;
		 
		 
		 
		 long delta_pailuan_zhouqi_millis = round_day * delta_pailuan_zhouqi * 86400000;
		 long neast_pailuan_millis = pailuan_millis + delta_pailuan_zhouqi_millis;
		 Date date_neast_pailuan = new Date(neast_pailuan_millis);
		 Log.d("TEST", "最近一次排卵日: " + date_neast_pailuan.toString());
		 int neast_day_pailuan = date_neast_pailuan.getDate();
		 int neast_month_pailuan = date_neast_pailuan.getMonth() + 1;
		 
		 if(neast_month_pailuan == current_month){
			 Log.d("TEST", "最近一次排卵日是当月");
			 // The cell of day d of the shown month is dayOfWeek + d - 1.
			 if(position == dayOfWeek + neast_day_pailuan - 1){
				 iv_pailuan.setVisibility(View.VISIBLE);
			 }
			 // Colors ten cells, from 5 days before the ovulation day through 4 days after it.
			 if(position >= dayOfWeek + neast_day_pailuan -1 -5 && position < dayOfWeek + neast_day_pailuan +4){
				 textView.setBackgroundResource(R.drawable.calender_pailuan);
			 }
			 // One cycle earlier can fall in the same month when the cycle is shorter than the
			 // month, so that range is marked too.
			 long  neast_before_millis_pailuan = neast_pailuan_millis - round_day * 24 * 60 * 60 * 1000;
			 Date neast_before_date_pailuan = new Date(neast_before_millis_pailuan);
			 Log.d("TEST", "最近排卵日的前一次排卵日: " + neast_before_date_pailuan.toString());
			 int neast_before_day_pailuan = neast_before_date_pailuan.getDate();
			 int neast_before_month_pailuan = neast_before_date_pailuan.getMonth() + 1;
			 if(neast_before_month_pailuan == current_month){
				 Log.e("TEST", "最近排卵日的前一次排卵日在当前月");
				 if(position == dayOfWeek  + neast_before_day_pailuan -1){
					 iv_pailuan.setVisibility(View.VISIBLE);
				 }
				 if(position >= dayOfWeek + neast_before_day_pailuan -1 -5 && position < dayOfWeek + neast_before_day_pailuan +4){
					 textView.setBackgroundResource(R.drawable.calender_pailuan);
				 }
			 }
		 }else if(neast_month_pailuan == current_month_before){
			 Log.d("TEST", "最近排卵日在前一个月");
			 // Ovulation from the previous month: its window ends 4 days after the ovulation day.
			 // Cells up to and including that end day are colored when it falls in this month.
			 long  neast_before_millis_pailuan_end = neast_pailuan_millis + 4 * 24 * 60 * 60 *1000;
			 Date neast_before_pailuan_end = new Date(neast_before_millis_pailuan_end);
			 int neast_before_pailuan_end_month = neast_before_pailuan_end.getMonth() + 1;
		    		if(neast_before_pailuan_end_month == current_month){
		    			int neast_before_pailuan_end_day = neast_before_pailuan_end.getDate();
		    			// This also matches leading previous-month cells, but getView later
		    			// overwrites those with common_bg.
		    			if(position < dayOfWeek  + neast_before_pailuan_end_day){
		    				textView.setBackgroundResource(R.drawable.calender_pailuan);
		    				Log.d("TEST", "if_4");
		    			}
		    		}
		 }
		 else{
			 Log.d("TEST", "最近排卵日在当前月前二个月之前");
		 }
		 
		 
         if(neast_month == current_month){
			 Log.d("TEST", "最近一次来经日开始月是当前月");
			// Colors yuejing_days cells, starting at the cell of the latest start day.
			if(position >= (dayOfWeek + neast_day -1) && position < (dayOfWeek + neast_day -1 + yuejing_days) ) {
			 textView.setBackgroundResource(R.drawable.calendar_cell_yuejingqi);
			 Log.d("TEST", "if_2");
			 }
			 
			    // Going back one cycle and forward one period gives the day after the previous
			    // period's last day.
			    long end_before_millis = neast_millis - (round_day - yuejing_days) * 24 * 3600 * 1000;
			    Date end_before_date = new Date(end_before_millis);
				 Log.d("TEST", "最后一次月经来经日之前的月经结束日: " + end_before_date.toString());
			    // After the -1, this is the last day of the previous period within its month.
			    int end_before_day = end_before_date.getDate() -1;
			    Log.d("TEST", "最后一次月经来经日之前的月经结束日在该月是第几天: " + end_before_day);
			    int end_before_month = end_before_date.getMonth() + 1;
			    Log.d("TEST", "dayOfWeek: " + dayOfWeek);
			    Log.d("TEST", "neast_day - 1: " + (neast_day - 1));
			    if(end_before_month == current_month){
					 Log.d("TEST", "最近一次来经日之前的结束月是当前月");
			    	 // Colors yuejing_days cells ending at the cell of end_before_day.
			    	 if(position < (dayOfWeek + end_before_day) && position >= (end_before_day - yuejing_days+dayOfWeek)){
			    		 textView.setBackgroundResource(R.drawable.calendar_cell_yuejingqi);
			    		 Log.d("TEST", "if_1");
			    	 }
			    }
		}
		 else if(neast_month == current_month_before){
			 Log.e("TEST", "最近一次月经期是上一个月");
			 // A period that started last month may run into this one. neast_millis_end is the day
			 // after its last day, so cells before that day are coloured.
			 long  neast_millis_end = neast_millis + yuejing_days * 24 * 60 * 60 * 1000;
			 Date neast_millis_end_date = new Date(neast_millis_end);
			 int neast_end_month = neast_millis_end_date.getMonth() + 1;
		    		if(neast_end_month == current_month){
		    			Log.e("TEST", "最近一次月经期结束日在当月");
		    			int neast_end_month_day = neast_millis_end_date.getDate();
		    			if(position < dayOfWeek  + neast_end_month_day - 1){
		    				textView.setBackgroundResource(R.drawable.calendar_cell_yuejingqi);
		    				Log.d("TEST", "if_3");
		    			}
		    		}
		 }
		 else{
			 Log.e("TEST", "最近一次月经期是上二个月或之前");
		 }
	}
}
