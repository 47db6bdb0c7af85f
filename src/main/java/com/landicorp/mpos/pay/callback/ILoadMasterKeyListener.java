package com.landicorp.mpos.pay.callback;

import com.landicorp.mpos.pay.model.Merchant;

/**
* 签到回调
*/
public interface ILoadMasterKeyListener {
    /**
    * 签到成功
    * @param merchant 商户数据封装
    */
    void onSuccess(Merchant merchant);
	
    /**签到失败*/
    void onError();
}
