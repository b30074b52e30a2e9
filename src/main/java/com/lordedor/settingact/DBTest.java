/*
 * Instrumentation tests that run AccountDao and DbHelper against the app's real database through
 * getContext. Most tests only print results or rely on no exception being thrown, and none make
 * assertions. The delete, update and query tests expect rows such as ids 2 and 6 to exist from
 * earlier inserts, so their output depends on data left behind by earlier runs.
 */
package com.lordedor.settingact;

import android.test.AndroidTestCase;

import com.lordedor.noteutil.DbHelper;

import java.util.List;

public class DBTest extends AndroidTestCase {
	public void testCreateDatabase() {
		DbHelper helper = new DbHelper(getContext());
		// Opening the writable database is the whole test, and it passes if no exception is
		// raised.
		helper.getWritableDatabase();
	}
	public void testInsert(){
		AccountDao dao = new AccountDao(getContext());
		// This uses the constructor with no id, which fills name, balance, flagid and uid.
		dao.insert(new Account("Test1", "xyz","1","611"));
		dao.insert(new Account("Test2", "xyz","1","612"));
		dao.insert(new Account("Test3", "xyz","1","613"));
		dao.insert(new Account("Test4", "xyz","1","614"));
		dao.insert(new Account("Test5", "xyz","1","615"));
		dao.insert(new Account("Test6", "xyz","1","616"));
		dao.insert(new Account("Test7", "xyz","1","617"));
	
		
	
	}
	public void testDelete(){
		AccountDao dao = new AccountDao(getContext());
		// 2l is the long literal 2, which matches the Long id parameter.
		dao.delete(2l);
	}
	public void testUpdate(){
		AccountDao dao = new AccountDao(getContext());
		// The six-argument form sets every field, including dengluflag "0", for row 2.
		dao.update(new Account(2l,"Test2","hahahha","1","612","0"));
	}
	public void testUpdatedenglu(){
		AccountDao dao = new AccountDao(getContext());
		// Only the id and dengluflag are set here, and every other field stays null.
		dao.updateDenglu(new Account(6l,"0"));
	}
	public void testUpdateAll(){
		AccountDao dao = new AccountDao(getContext());
		// The id is null, and dengluflag "0" is the only field given.
		dao.updateAll(new Account(null,"0"));
	}
	public void testQuery(){
		AccountDao dao = new AccountDao(getContext());
		// Each result is printed through println, so an Account shows through its toString.
		System.out.println(dao.query(1l));
		System.out.println(dao.query(2l));
		System.out.println(dao.query(3l));
		System.out.println(dao.query(4l));
		System.out.println(dao.query(5l));
	
	}
	public void testZhao(){
		AccountDao dao = new AccountDao(getContext());
		// The lookup here is by a string argument, not by id.
		System.out.println(dao.queryName("1234567"));
	}
	
	public void testQueryALL(){
		AccountDao dao = new AccountDao(getContext());
		List<Account> persons = dao.queryALL();
		// Each returned account is printed on its own line.
		for (Account p:persons) {
			System.out.println(p);
		}
	}
}
