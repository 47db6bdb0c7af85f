/*
 * Builds the serialized client message that sets the user's nickname: a SetUser body wrapped in a
 * ClientMsg with a fixed tid and mtype and the current time in seconds.
 */
package com.melvirex.message;

import basic.ProtbufClient;

public class MessageEncoder {

    public static byte[] encodeNick(String nickname) {
        ProtbufClient.SetUser.Builder builder = ProtbufClient.SetUser.newBuilder();
        builder.setNick(nickname);
        ProtbufClient.ClientMsg.Builder msgBuilder = ProtbufClient.ClientMsg.newBuilder();
        msgBuilder.setTid("10000").setTime(System.currentTimeMillis() / 1000)
                .setMtype(6000).setBody(builder.build().toByteString());
        return msgBuilder.build().toByteArray();
    }

}
