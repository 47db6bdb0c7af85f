/*
 * Callback contract that decides whether a received message batch is accepted.
 */
package com.melvirex.message;

import basic.ProtbufClient;

public interface MessageFilter {
    boolean accept(ProtbufClient.Msgs msgs);
}
