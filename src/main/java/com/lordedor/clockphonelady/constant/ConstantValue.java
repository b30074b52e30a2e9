/*
 * Collects string and int constants in one interface: the SharedPreferences file name and its
 * keys, dotted identifier strings, click-event names, language codes, on/off flags held as "1"/"0"
 * strings, and integer codes 1 to 16 for recorded attributes. Interface fields are implicitly
 * public static final, so classes use them through the interface name or by implementing it. Only
 * the exact values matter to code that matches on them, so changing a value changes what it
 * matches.
 */
package com.lordedor.clockphonelady.constant;

/**
 * 这是一个数据声明的接口， 我们程序中 定义的一些常量， 都可以在这个接口中声明
 */
public interface ConstantValue {
	/** sharedpreference name */

	public static final String SP_NAME = "userinfo";

	// 是否已经注册或者已经签到
	public static final String CHECKED_BEFORE = "checked_before";

	/**
	 * Every dotted string in this group and the next is distinct from the others. Each one works
	 * only through its exact text, so a changed value must also change wherever the same literal
	 * is compared.
	 */
	public static final String ALL_PLAN_CHANGE = "com.cniis.all_plan_change";
	public static final String FOLLOW_PLAN_SUCCESS = "com.cniis.follow_plan_success";
	public static final String CANCEL_PLAN_SUCCESS = "com.cniis.cancel_plan_success";

	public static final String LOGIN_SUCCESS = "com.cniis.login_success";
	public static final String REGIST_SUCCESS = "com.cniis.regist_success";
	public static final String LOGIN_BEGIN = "com.cniis.login_begin";
	public static final String LOGIN_FALSE = "com.cniis.login_false";
	public static final String REFRESH_HOME = "com.cniis.refresh_home";
	public static final String XUAN_ZE_STAR = "com.cniis.xuanze_star";
	public static final String MESSAGE_ID = "com.cniis.message_id";

	/**
	 * application
	 */
	public static final String share_app = "share_click";
	/**
	 * Event names that all end in _click. Like the preference keys, they are plain strings with no
	 * checking, so a typo in a matching literal elsewhere fails silently.
	 */
	public static final String app_good = "app_click";
	public static final String exit_app = "exit_click";
	public static final String setting_app = "setting_click";
	public static final String cloud_app = "cloud_click";
	public static final String btn_addfriends = "btn_addfriends_click";
	public static final String friends_info = "friends_info_click";
	public static final String account_manager = "account_manager_click";
	public static final String remind_me = "remind_click";
	public static final String btn_test_click = "btn_test_click";
	public static final String btn_theme_changed = "btn_theme_changed_click";
	public static final String personinfo_click = "personinfo_click";
	public static final String Theme_Changed = "com.cniis.theme_changed";

	// sharedpreference key
	public static final String UNAME = "uname"; // 用户名字
	/**
	 * Several keys are spelled the same as columns of the userinfo table in DbHelper: uname,
	 * username, faceurl, roundnum, startdate, daynum, age and uid. SP_NAME also equals that table
	 * name. Renaming one side leaves the other as it was.
	 */
	public static final String USERNAME = "username";// 用户姓名
	public static final String FACEURL = "faceurl";// 用户头像地址
	/** is the loginstatus */
	public static final String IS_LOGIN = "islogin";
	public static final String ROUNDNUM = "roundnum"; // 周期
	public static final String STARTDATE = "startdate";// 最后一次月经开始时间
	public static final String DAYNUM = "daynum";// 天数
	public static final String AGE = "age";// 年龄
	public static final String UID = "uid";// userid
	public static final String FOLLOW_TIME = "follow_time";// 关注时间
	public static final String LAST_CLOUD = "last_cloud"; // 最后的恩云数量
	public static final String QIANDAO_TIME = "qian_time"; // 签到时间戳
	public static final String TYPE = "type";// 用户类型
	public static final String CITYNAME = "city";// 城市
	public static final String LANGUAGE = "language";// 语言
	public static final String BIRTHDAY = "birthday";// 生日
	public static final String HEIGHT = "height";// 身高
	public static final String CONSTITUTION = "constitution";// 体质
	public static final String GENDER = "gender";// 性别
	public static final String MOSHI = "moshi";// 模式
	public static final String PIFU = "pifu";// 肤色
	public static final String JOB = "job";// 工作情况
	public static final String IDENTITY = "identity";
	public static final String POSITION = "position";// 标记点
	public static final String STAR_INDEX = "star_index";
	public static final String STAR_INFO = "star_info";
	public static final String TYPE_OF_TEST = "typeoftest";// 测试类型
	public static final String TODAY = "today";// 今日
	public static final String QQ = "qq";
	public static final String SINA = "sinaweibo";
	public static final String RENREN = "renren";
	public static final String SIZE = "list_size";
	public static final String TYPE_URL = "type_url";
	public static final String CLOCK = "CLOCK";
	public static final String IS_PRIVACY = "isPrivacy";

	public static final String PRIVACY_PASSWORD = "privacy_password";

	/**
	 * Language codes run 0, 1, 2 with no gaps, so they can be used directly as indexes into a
	 * three-element array.
	 */
	public static final int CHINESE = 0;
	public static final int ENGLISH = 1;
	public static final int TRADITIONAL_CHINESE = 2;

	/**
	 * These flags are Strings rather than booleans, matching the VARCHAR type of the shake and
	 * alarmSwitch columns in DbHelper's defineRemind table. Compare them with equals, not ==.
	 */
	public static final String SHAKE_OPEN = "1"; // 震动开
	public static final String SHAKE_CLOSE = "0"; // 震动关

	public static final String SWITCH_OPOEN = "1"; // 开关开
	public static final String SWITCH_CLOSE = "0"; // 开关关

	/**
	 * Attribute codes 1 to 16 are distinct and consecutive, and none is 0. Several share a name
	 * with a column of DbHelper's calender table, such as color, number, clot, tongjing, bform,
	 * bcolor, aoye and mianmo. No mapping between code and column is made here.
	 */
	public static final int COLOR = 1; // 颜色
	public static final int NUMBER = 2; // 数量
	public static final int CLOT = 3; // 血块
	public static final int TONGJING = 4; // 痛经
	public static final int BDCOLOR = 5; // 白带颜色
	public static final int BDNUMBER = 6; // 白带数量
	public static final int QIWEI = 7; // 气味
	public static final int NONGDU = 8; // 浓度
	public static final int SHAPE = 9; // 形状
	public static final int AIAI = 10;
	public static final int BFORM = 11; // 大便形态
	public static final int BCOLOR = 12;// 大便颜色
	public static final int BQIWEI = 13;// 大便气味
	public static final int AOYE = 14;// 熬夜
	public static final int MIANMO = 15;// 面膜
	public static final int SPORT = 16;// 运动
}
