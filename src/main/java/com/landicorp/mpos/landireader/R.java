package com.landicorp.mpos.landireader;

/*
Class representing resources of the project.
*/
public final class R {

	public static final class attr {
	}
	
	public static final class drawable {
		/**app图标*/
		public static int ic_launcher = 2130837504;
	}
	
	public static final class string {
		/**应用程序名称*/
		public static int app_name = 2130903040;
	}
	
	public static final class style {
		/**
        Base application theme.
    	*/
        public static int AppBaseTheme = 2130968576;
		/**Application theme.*/
		public static int AppTheme = 2130968577;
	}
	
}
