/*
 * Saves accounts through UserDao and reads them back by id. Saving id 7 twice, the second time
 * with a new password and a token, leaves one entry for 7 that holds the newer fields, so getUsers
 * lists two accounts. An unknown id gives null.
 */
package com.caldario.sspoken.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldario.sspoken.bean.UserInfo;
import com.caldario.sspoken.bean.UserToken;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved accounts the login drop-down and the left menu read. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

	private static UserInfo user(long id, String name, String password) {
		// Built from JSON with only userId and userName, and the password is set afterwards, so
		// user(7, "li", "old") carries no token.
		UserInfo user = new Gson().fromJson("{\"userId\":" + id + ",\"userName\":\"" + name + "\"}", UserInfo.class);
		user.setPassword(password);
		return user;
	}

	@Test
	public void savedUsersAreFoundByIdAndListedOnceEach() {
		UserDao.saveUser(user(7, "li", "old"));
		UserDao.saveUser(user(8, "wang", "pw8"));
		UserInfo again = user(7, "li", "new");
		again.setToken(new Gson().fromJson("{\"access_token\":\"t7\"}", UserToken.class));
		UserDao.saveUser(again);

		UserInfo found = UserDao.findUserById(7);
		assertEquals("li", found.getUserName());
		assertEquals("new", found.getPassword());
		assertEquals("t7", found.getToken().getAccessToken());
		assertEquals("wang", UserDao.getUser(8).getUserName());
		assertNull(UserDao.findUserById(9));
		assertEquals(2, UserDao.getUsers().size());
	}
}
