package com.bradeno.common.model;

/**
 * EventBus 事件：司机在插单推送的弹窗里选择查看
 */
public class InsertOrderEvent {
}
