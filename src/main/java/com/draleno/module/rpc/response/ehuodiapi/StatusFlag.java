/*
 * Wraps one status code kept as text, so compare it with equals against values such as "-1" rather
 * than parsing it.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class StatusFlag {
    @SerializedName("flag")
    private String flag;          //-1:查询出错；0:非up司机；1:up司机申请已提交，但是没有审核通过,2:up司机申请审核已通过，但司机没有接单;3:up司机申请审核已通过，司机已接单

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
