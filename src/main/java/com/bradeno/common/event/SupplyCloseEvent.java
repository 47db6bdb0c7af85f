package com.bradeno.common.event;

/**
 * 抢单弹框已关闭（EventBus）
 */
public class SupplyCloseEvent {
}
