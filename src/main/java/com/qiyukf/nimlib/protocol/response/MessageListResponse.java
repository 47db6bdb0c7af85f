/*
 * Decodes the reply for service 2 command 2. It reads a leading Property of data, then, if bytes
 * remain, a counted list of Property records, each turned into a SyncEntry. LoginSyncHandler reads
 * both the data and the entries.
 */
package com.qiyukf.nimlib.protocol.response;

import com.qiyukf.nimlib.biz.SyncEntry;
import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.biz.response.ResponseID;
import com.qiyukf.nimlib.push.packet.marshal.Property;
import com.qiyukf.nimlib.push.packet.pack.PackHelper;
import com.qiyukf.nimlib.push.packet.pack.Unpacker;

import java.util.ArrayList;

@ResponseID(service = 2, commands = "2")
public class MessageListResponse extends Response {

    private Property data;
    private ArrayList<SyncEntry> messages;

    @Override
    public final Unpacker unpack(Unpacker protocol) {
        data = PackHelper.unpackProperty(protocol);
        // With no bytes left or a count of zero, messages stays null rather than empty, and
        // LoginSyncHandler checks for both cases.
        if (protocol.available() > 0) {
            int count = protocol.getCount();
            if (count > 0) {
                messages = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    Property item = PackHelper.unpackProperty(protocol);
                    messages.add(SyncEntry.fromProperty(item));
                }
            }
        }

        return null;
    }

    public final Property getData() {
        return data;
    }

    public final ArrayList<SyncEntry> getMessages() {
        return messages;
    }

}
