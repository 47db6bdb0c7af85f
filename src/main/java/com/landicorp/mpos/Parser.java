package com.landicorp.mpos;

/**
 * 
 * 发送返回数据包中获取不同数据标示对象
 * 
 * @category Parser
 */
public class Parser {

	/** 签名标识 */
	public final static String SIGN = "0005";

}
