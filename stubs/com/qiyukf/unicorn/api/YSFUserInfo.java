// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.YSFUserInfo (not served by any registry).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    public String data;
}
