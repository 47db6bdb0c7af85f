package com.draleno.module.daishouhuokuan.bus.event;

/**
 * EventBus 事件：代收货款有变化，收款列表据此刷新
 */
public class CollectionRefreshEvent {
}
