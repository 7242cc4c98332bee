/*
 * Holds the route strings for service providers, one per nested class. Each route joins a private
 * prefix with a name, so "/LibraryPush" plus "/PUSH" gives "/LibraryPush/PUSH".
 */
package com.solronex.library_base.constant;

public class RouterProviderPath {
	public static class LibraryWeb {
		private static final String Library = "/LibraryWeb";
		public static final String MAIN_WEB = Library + "/MAIN_WEB";
	}

	//**********************************************************************
	// push
	//**********************************************************************
	public static class LibraryPush {
		private static final String Library = "/LibraryPush";
		public static final String PUSH = Library + "/PUSH";
	}
	
	//**********************************************************************
	// UM统计
	//**********************************************************************
	public static class LibraryUM {
		private static final String Library = "/LibraryUM";
		/**
		 * "/LibraryUM" joined with "/UM" gives "/LibraryUM/UM".
		 */
		public static final String UM = Library + "/UM";
	}
}
