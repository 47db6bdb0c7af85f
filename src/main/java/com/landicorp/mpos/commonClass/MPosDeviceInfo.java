/*
 * Public field bag for everything read from a reader: serials, version strings, key versions,
 * identifiers, user data and decoded capabilities. Most string fields start as "", but the rest
 * start null.
 */
package com.landicorp.mpos.commonClass;

/**
 * <strong><code> 设备信息 </code></strong>
 */
public class MPosDeviceInfo {

    /**
     * 设备的各种信息 在读取失败的情况下字符串为""<br>
     */
    public String deviceSN = "";

    public String pinpadSN = "";

    public String productType = "";

    public String productModel = "";

    public String bootSoftVer = "";

    public String ctrlSoftVer = "";

    public String userSoftVer = "";

    public String filesysSoftVer = "";

    public String hardwareVer = "";
    
    /**
     * This field, emvParamVersion, ksn, terminalSn, clientSN, macAddress, macName,
     * manufacturerCode, userData and capability have no initializer, so callers must test them for
     * null rather than for an empty string.
     */
    public byte[] publicKeyVersion;
    
    public byte[] emvParamVersion ;
    
    /**
     * Key Serial Number
     */
    public String ksn;


    //psam卡信息

    /**
     * 保存所服务的终端编号
     */
    public String terminalSn;

    /**
     * 保存所服务的客户端编号
     */
    public String clientSN;

    /**
     * 非接模块证书序列号
     */
    public String hardwareSN = "";

    public String electPercent = "";

    public String macAddress;

    public String macName;

    public Byte manufacturerCode;

    /**
     * userdata
     * @see UserData
     */
    public UserData userData;

    public MPosCapability capability;
}
