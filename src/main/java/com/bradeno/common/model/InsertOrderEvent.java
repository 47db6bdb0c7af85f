package com.bradeno.common.model;

/**
 * EventBus 事件：司机在插单推送的弹窗里选择查看; it is a ReferenceOrderListEvent, so HomePage opens the order tab.
 */
public class InsertOrderEvent extends ReferenceOrderListEvent {
}
