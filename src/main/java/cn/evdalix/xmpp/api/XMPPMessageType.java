/*
 * Groups five string constants, each a seven-digit code tied to the Android app variant named in
 * its comment.
 */
package cn.evdalix.xmpp.api;

public class XMPPMessageType {
	/**安卓版本司机端app**/
	public static final String EHUODI_DRIVER_ANDROID = "1021111";
	/**安卓版本货主端app**/
	public static final String EHUODI_OWNER_ANDROID = "1021211";
	/**安卓版本路鲸司机端app**/
	public static final String LUJING_DRIVER_ANDROID = "1011111";
	/**安卓版本路鲸货主端app**/
	public static final String LUJING_OWNER_ANDROID = "1011211";
	
	/**安卓版本易调度app**/
	public static final String EASY_DISPATCH_ANDROID = "1031111";
	
}
