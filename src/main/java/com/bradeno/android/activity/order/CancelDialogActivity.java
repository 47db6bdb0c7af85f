package com.bradeno.android.activity.order;

/**
 * 货主取消订单后询问司机是否继续接单的弹窗（推送 pdcontinueMergeTradeMessage 打开，extra "id" 为订单号），
 * 与取消全部零担单的弹窗同一界面
 */
public class CancelDialogActivity extends CancelAllDialogActivity {
}
