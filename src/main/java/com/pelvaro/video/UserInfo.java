package com.pelvaro.video;

/**
 * Represents information about a user.
 */
public final class UserInfo {
	
	/**
	 * Private, and the class is final with no factory, so instances cannot be created from
	 * ordinary code outside this class.
	 */
	private UserInfo(String userId, String displayName)
	{
		this._userId = userId;
		this._displayName = displayName;
	}
	
	/**
	 * The unique id for the user.
	 */
    private String _userId;

	/**
	 * The user's display name.
	 */
    private String _displayName;
	
	public String getUserId() { return _userId; }
	public String getDisplayName() { return _displayName; }

}
