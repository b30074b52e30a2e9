package com.lordedor.clockphonelady.ultimate.view.second.calender;

/**
 * 日程表的数据访问；月历只声明它，不调用任何方法。
 */
public class ScheduleDAO {
}
