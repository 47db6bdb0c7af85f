/*
 * Carries one payload from a push channel together with its type and channel number, all fixed at
 * construction. The sequence id and message id are optional and set afterwards; they stay 0 and
 * null until then. MultiPushManager reads only the channel and the content.
 */
package com.draleno.module.pushcenter.model;

/**
 * 推送通道上报给推送中心的一条消息
 */
public class PushMessage {

    private String content;
    private int messageType;
    private int channel;
    private int sequenceId;
    private String messageId;

    public PushMessage(String content, int messageType, int channel) {
        this.content = content;
        this.messageType = messageType;
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getChannel() {
        return channel;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
