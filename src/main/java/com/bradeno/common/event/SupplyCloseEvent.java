package com.bradeno.common.event;

import com.bradeno.common.model.TextHolder;

/**
 * 抢单弹框已关闭（EventBus）
 */
public class SupplyCloseEvent extends TextHolder {
}
