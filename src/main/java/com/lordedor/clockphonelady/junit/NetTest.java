/*
 * Exercises the network and database helpers from an AndroidTestCase, which supplies the Context
 * each helper needs. The test-prefixed methods are those a JUnit 3 runner picks up. They print or
 * log results rather than assert, so each passes unless a call throws.
 */
package com.lordedor.clockphonelady.junit;

import android.test.AndroidTestCase;

import com.lordedor.clockphonelady.ultimate.dao.UserInfoDao;
import com.lordedor.clockphonelady.ultimate.domain.ConEntity;
import com.lordedor.clockphonelady.utils.DeviceUuidFactory;
import com.lordedor.clockphonelady.utils.HttpUtil;
import com.lordedor.clockphonelady.utils.MyLog;

import java.util.List;

public class NetTest extends AndroidTestCase{
	String TAG = "NetTest";
	/**
	 * Sends a GET with the device UUID as the un query parameter; the response is not inspected,
	 * and only the UUID is logged.
	 */
	public void testRequest() throws Exception {
		
		DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(
				getContext());
		// 拿到设备uuid code
		String urlString = "http://www.app.example/html/api/rand_login.php?un="
				+ deviceUuidFactory.getUuid();
		
		HttpUtil.requestByGet(urlString);

		MyLog.i(TAG, "设备的标示码 : " + deviceUuidFactory.getUuid());
	}
	
	public void testSave() {
		UserInfoDao dao = new UserInfoDao(getContext());
		// insertUser returns a long row id, which is printed for both inserts.
		long id1 = dao.insertUser(new ConEntity("xxx", "111", "测试用户", "yyy", "2013-10-22", "25", "123456", "25", "5"));
		long id2 = dao.insertUser(new ConEntity("yyy", "222", "测试用户2", "zzz", "2013-10-33", "26", "1234567", "26", "6"));
		System.out.println("junitid1:"+id1+"--id2:"+id2);
	}
	
	public void testDelete() {
		UserInfoDao dao = new UserInfoDao(getContext());
		
		// Uses the same "111" value given to the first entity in testSave, so running testSave
		// first leaves a row for this call to remove.
		int counts = dao.deleteUser("111");
		System.out.println("junit删除了count: " + counts + "条数据");
	}
	
	public void testUpdate() {
		UserInfoDao dao = new UserInfoDao(getContext());
		ConEntity user = new ConEntity();
		user.setUid("222");
		user.setDaynum("30");
		user.setStartDate("2022-22-22");
		user.setAge("33");
		user.setRoundnum("3");
	}
	
	/**
	 * Without the test prefix, this and the two query methods below are not run automatically by
	 * the JUnit 3 runner.
	 */
	public void queryAll(){
		UserInfoDao dao = new UserInfoDao(getContext());
		List<ConEntity> users= dao.queryAll();
		
		for (ConEntity user : users) {
			System.out.println("junit" + user.toString());
		}
	}
	
	public void queryOne() {
		UserInfoDao dao = new UserInfoDao(getContext());
		ConEntity user =dao.queryOne("222");
	}
	
	public void queryPlat() {
		UserInfoDao dao = new UserInfoDao(getContext());
		// Looks up "777" and only logs the returned string.
		String userPlat =dao.queryPlatform("777");
		
		MyLog.d("junit", "platform: " + userPlat);
	}
}
