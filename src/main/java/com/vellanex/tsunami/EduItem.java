/*
 * Immutable record that MoreEduParser builds from one app element's name, type, logo and appid
 * attributes. CategoryEduMenu reads the same fields from the EduItems table, where _appid becomes
 * the store link.
 */
package com.vellanex.tsunami;

/**
 * One other educational app: its name, type (such as Free), logo name and store id.
 */
public class EduItem {

	private final String mName;
	private final String mType;
	private final String mLogo;
	private final String mAppId;

	public EduItem(String name, String type, String logo, String appId) {
		mName = name;
		mType = type;
		mLogo = logo;
		mAppId = appId;
	}

	public String getName() {
		return mName;
	}

	public String getType() {
		return mType;
	}

	public String getLogo() {
		return mLogo;
	}

	public String getAppId() {
		return mAppId;
	}
}
