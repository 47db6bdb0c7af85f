package com.bradeno.common.model;

/**
 * 货源已分享到车队（EventBus）
 */
public class GoodsSharedEvent {
}
