package com.bradeno.common.event;

/**
 * EventBus 事件：货主修改了代收货款，订单页据此刷新
 */
public class DelegateAmountUpdatedEvent {
}
