/*
 * Holds the route strings for screens, grouped by module into nested classes. Each route joins a
 * module prefix with a page name, so Login's "/module_login" plus "/Login" gives
 * "/module_login/Login". The joins add no separator, so each page name must begin with its own
 * slash.
 */
package com.solronex.library_base.constant;

public class RouterActivityPath {
	//******************************************************************
	// login activityurl
	//******************************************************************
	public static class Login {
		/**
		 * Private, so callers see only the full page route and never the bare prefix.
		 */
		private static final String LOGIN = "/module_login";
		public static final String PAGER_LOGIN = LOGIN + "/Login";
	}
	//******************************************************************
	// main activityurl
	//******************************************************************
	public static class Main {
		private static final String MAIN = "/module_main";
		public static final String PAGER_MAIN = MAIN + "/Main";
	}

	//******************************************************************
	// web activityurl
	//******************************************************************
	public static class Web {
		/**
		 * Public, unlike the prefixes of Login, Main, Update, Debug and Pay, so callers can also
		 * use the module prefix on its own.
		 */
		public static final String WEB = "/module_web";
		public static final String  PAGER_ERROR = WEB +  "/Error";
		public static final String PAGER_WEB = WEB +  "/Web";
		public static final String PAGER_CUSTOM_WEB = WEB +  "/CustomWeb";
	}

	//******************************************************************
	// qr activityurl
	//******************************************************************
	public static class QR {
		/**
		 * Public like the Web prefix; "/zxinglib" joined with "/qr" gives "/zxinglib/qr".
		 */
		public static final String ZXING = "/zxinglib";
		public static final String  PAGER_SCAN_CODE = ZXING +  "/qr";
	}

	//**********************************************************************
	// update
	//**********************************************************************
	public static class Update {
		private static final String UPDATE = "/module_update";
		public static final String PAGER_UPDATE = UPDATE + "/Update";
	}

	//**********************************************************************
	// debug
	//**********************************************************************
	public static class Debug {
		private static final String DEBUG = "/library_debug";
		public static final String  PAGER_DEBUG = DEBUG + "/Debug";
	}


	public static class Pay{
		private static final String PAY="/library_pay";
		/**
		 * The private prefix "/library_pay" joined with "/WXPay" gives "/library_pay/WXPay".
		 */
		public static final String PAGER_WX_PAY=PAY+"/WXPay";
	}
}
