package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform (the sharing services are not rebuilt here): a named target of
 * a share, whose parameters a ShareContentCustomizeCallback may change. Its sign-in signs nobody
 * in: showUser reports an error to the listener.
 */
public class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_FOLLOWING_USER = 6;
	public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
	public static final int ACTION_TIMELINE = 7;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;
	private final PlatformDb db = new PlatformDb();

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Asks the platform who the user is: no platform can be reached here, so it fails. */
	public void showUser(String account) {
		// This stub always reports an error, whereas ShareSDK's showUser asks the platform and
		// reports the user's details to onComplete.
		if (listener != null) {
			listener.onError(this, ACTION_USER_INFOR, new Throwable(name + " sign-in is not available"));
		}
	}

	public PlatformDb getDb() {
		return db;
	}

	/** What is shared to the platform. */
	public static class ShareParams {
		public String text;
	}
}
