/*
 * Decodes the reply for service 2 command 7. It reads a type byte, then a count and that many
 * Property records, each turned into a SyncEntry. DispatchHandler switches on the type.
 */
package com.qiyukf.nimlib.protocol.response;

import com.qiyukf.nimlib.biz.SyncEntry;
import com.qiyukf.nimlib.biz.response.Response;
import com.qiyukf.nimlib.biz.response.ResponseID;
import com.qiyukf.nimlib.push.packet.marshal.Property;
import com.qiyukf.nimlib.push.packet.pack.PackHelper;
import com.qiyukf.nimlib.push.packet.pack.Unpacker;

import java.util.ArrayList;

@ResponseID(service = 2, commands = "7")
public class TypedListResponse extends Response {

    private byte type;
    private ArrayList<SyncEntry> items;

    @Override
    public final Unpacker unpack(Unpacker protocol) {
        type = protocol.getByte();

        int count = protocol.getCount();
        // Unlike MessageListResponse, items is always created here, so a count of zero yields an
        // empty list, never null.
        items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Property item = PackHelper.unpackProperty(protocol);
            items.add(SyncEntry.fromProperty(item));
        }

        return null;
    }

    public final byte getType() {
        return type;
    }

    public final ArrayList<SyncEntry> getItems() {
        return items;
    }
}
