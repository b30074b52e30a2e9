package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform (the sharing services are not rebuilt here): a named target of
 * a share, whose parameters a ShareContentCustomizeCallback may change.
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

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** What is shared to the platform. */
	public static class ShareParams {
		public String text;
	}
}
