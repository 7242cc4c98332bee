/*
 * Holds shared keys, page names and settings for the base library. Most are compile-time string
 * constants; the last two fields are mutable statics that any code in the process can reassign.
 */
package com.solronex.library_base.constant;

public class AppBaseConstant {
	public static final String OS_WAKE_TIME = "os_wake_time";
	public static final String DB_DIST_NAME = "read_adventure_dist_db";


	public static final String AROUT_WITH_URL = "with_url";
	public static final String POP_DISMISS = "DISMISS";
	public static final String POP_CANCEL = "CANCEL";
	public static final String POP_OK = "OK";

	public static final String PRIVACY_HTML = "https://www.company.example/policy/privacy.html";
	public static final String PROTOCAL_HTML = "https://www.company.example/policy/userProtocal.html";
	public static final String CHILDREN_HTML = "https://www.company.example/policy/children.html";
	public static final String SP_PRIVACY = "push_privacy";
	public static String contentManifest = "";

	/**
	 * A boxed Boolean that starts as true; if it were set to null, reading it as a boolean would
	 * throw.
	 */
	public static Boolean cacheEnable = true;
}
