/*
 * Keeps up to 100 ids in insertion order; when the set grows past that the oldest id is evicted,
 * e.g. the 101st new id pushes out the first.
 */
package com.valradex.util;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 记住最近收到的消息 id，用来丢弃重复推送
 */
public class MessageDeduplicator {

    private static final int MAX_SIZE = 100;

    private static final Set<String> received = new LinkedHashSet<String>();

    public static synchronized boolean isReceived(String msgId) {
        return received.contains(msgId);
    }

    public static synchronized void markReceived(String msgId) {
        // Adding an id that is already present neither grows the set nor moves it to the newest
        // position.
        received.add(msgId);
        if (received.size() > MAX_SIZE) {
            received.remove(received.iterator().next());
        }
    }
}
