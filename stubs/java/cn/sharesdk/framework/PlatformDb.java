package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's store of a platform's signed-in user: nobody signs in here, so it holds
 * no user.
 */
public class PlatformDb {

	/**
	 * This is always null here, whereas ShareSDK returns the id of the user who authorized.
	 */
	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}
}
