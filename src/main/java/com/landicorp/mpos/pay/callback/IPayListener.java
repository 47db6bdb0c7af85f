package com.landicorp.mpos.pay.callback;

import com.landicorp.mpos.pay.model.Payback;

/**
* 消费/消费撤销回调
*/
public interface IPayListener {
    /**
    * 交易成功
    * @param payback 数据封装
    */
    void onSuccess(Payback payback);
	
    /**
    * 交易失败
    * @param code 错误类别
    * @param msg 提示字串
    * @param exMsg 异常字串
    */
    void onError(int code, String msg, String exMsg);
}
