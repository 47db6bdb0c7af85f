package com.landicorp.mpos.pay.callback;

import com.landicorp.mpos.pay.model.Balance;

/**
* 查询余额回调
*/
public interface ICheckBalanceListener {
    /**
    * 完成查询操作
    * @param balance 余额数据封装
    */
    void onSuccess(Balance balance);
	
    /**查询失败*/
    void onError();
}
