/*
 * Declares, as a constant for code to use, the permission name string that the Baidu location SDK
 * requires.
 */
package com.ixlaria.goodstaxi.zi;

/**
 * 自定义类清单
 * 
 */
public final class Manifest {
	public static final class permission {

		/**
		 * @attr description
		 *       应用程序必须具有使用百度提供的定位服务SDK的权限，否则使用SDK无法获得定位信息
		 */
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
	}
}
