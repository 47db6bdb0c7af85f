// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.YSFOptions (not served by any registry).
package com.qiyukf.unicorn.api;

public class YSFOptions {

    public UICustomization uiCustomization;
}
