// Stand-in for the push SDK's protobuf-generated messages (basic.ProtbufClient, built from the vendor's
// .proto, which is not available). The messages are written by hand over protobuf-lite's wire
// format with the members the app calls: ClientMsg, Msgs, MsgsPack and SetUser.
package basic;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtbufClient {

    private ProtbufClient() {
    }

    private abstract static class Message implements Serializable {
        abstract void writeTo(CodedOutputStream out) throws IOException;

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                writeTo(out);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public ByteString toByteString() {
            return ByteString.copyFrom(toByteArray());
        }
    }

    /** One message: 1 tid, 2 time, 3 mtype, 4 body, 5 msgid. */
    public static final class ClientMsg extends Message {
        private String tid = "";
        private long time;
        private int mtype;
        private ByteString body = ByteString.EMPTY;
        private String msgid = "";

        public String getTid() { return tid; }
        public long getTime() { return time; }
        public int getMtype() { return mtype; }
        public ByteString getBody() { return body; }
        public String getMsgid() { return msgid; }

        /**
         * Every field is written, even an empty string or a zero; protobuf's generated messages
         * leave unset fields out, so these bytes can be longer, though they parse back to the same
         * values.
         */
        void writeTo(CodedOutputStream out) throws IOException {
            out.writeString(1, tid);
            out.writeInt64(2, time);
            out.writeInt32(3, mtype);
            out.writeBytes(4, body);
            out.writeString(5, msgid);
        }

        public static ClientMsg parseFrom(byte[] data) throws IOException {
            ClientMsg msg = new ClientMsg();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // Only the field number is matched here; protobuf's generated parsers match the
                // whole tag, wire type included, and keep a field that comes with another wire
                // type as an unknown field instead of reading it as the declared type.
                switch (tag >>> 3) {
                    case 1: msg.tid = in.readString(); break;
                    case 2: msg.time = in.readInt64(); break;
                    case 3: msg.mtype = in.readInt32(); break;
                    case 4: msg.body = in.readBytes(); break;
                    case 5: msg.msgid = in.readString(); break;
                    default: in.skipField(tag);
                }
            }
            return msg;
        }

        public static Builder newBuilder() { return new Builder(); }

        public String toString() {
            return "ClientMsg{mtype=" + mtype + ", msgid=" + msgid + ", time=" + time + "}";
        }

        public static final class Builder {
            private final ClientMsg msg = new ClientMsg();
            /**
             * A null is kept as given, where protobuf's generated setters throw
             * NullPointerException.
             */
            public Builder setTid(String v) { msg.tid = v; return this; }
            public Builder setTime(long v) { msg.time = v; return this; }
            public Builder setMtype(int v) { msg.mtype = v; return this; }
            public Builder setBody(ByteString v) { msg.body = v; return this; }
            public Builder setMsgid(String v) { msg.msgid = v; return this; }
            /**
             * build hands out the builder's own message, so a setter called afterwards changes
             * that message; a message built by protobuf's generated builders does not change.
             */
            public ClientMsg build() { return msg; }
        }
    }

    /** A list of messages: 1 repeated msgList. */
    public static final class Msgs extends Message {
        private final List<ClientMsg> msgList = new ArrayList<ClientMsg>();

        public List<ClientMsg> getMsgListList() { return Collections.unmodifiableList(msgList); }
        public int getMsgListCount() { return msgList.size(); }
        public ClientMsg getMsgList(int index) { return msgList.get(index); }

        void writeTo(CodedOutputStream out) throws IOException {
            for (ClientMsg msg : msgList) {
                out.writeBytes(1, msg.toByteString());
            }
        }

        public static Msgs parseFrom(byte[] data) throws IOException {
            Msgs msgs = new Msgs();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if ((tag >>> 3) == 1) {
                    msgs.msgList.add(ClientMsg.parseFrom(in.readBytes().toByteArray()));
                } else {
                    in.skipField(tag);
                }
            }
            return msgs;
        }

        public static Builder newBuilder() { return new Builder(); }

        public String toString() {
            return "Msgs" + msgList;
        }

        public static final class Builder {
            private final Msgs msgs = new Msgs();
            public Builder addMsgList(ClientMsg v) { msgs.msgList.add(v); return this; }
            public Msgs build() { return msgs; }
        }
    }

    /** A packed (possibly compressed) Msgs: 1 compressMsg policy, 2 body. */
    public static final class MsgsPack extends Message {
        private int compressMsg;
        private ByteString body = ByteString.EMPTY;

        public int getCompressMsg() { return compressMsg; }
        public ByteString getBody() { return body; }

        void writeTo(CodedOutputStream out) throws IOException {
            out.writeInt32(1, compressMsg);
            out.writeBytes(2, body);
        }

        public static MsgsPack parseFrom(byte[] data) throws IOException {
            MsgsPack pack = new MsgsPack();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1: pack.compressMsg = in.readInt32(); break;
                    case 2: pack.body = in.readBytes(); break;
                    default: in.skipField(tag);
                }
            }
            return pack;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final MsgsPack pack = new MsgsPack();
            public Builder setCompressMsg(int v) { pack.compressMsg = v; return this; }
            public Builder setBody(ByteString v) { pack.body = v; return this; }
            public MsgsPack build() { return pack; }
        }
    }

    /** The user's nickname: 1 nick. */
    public static final class SetUser extends Message {
        private String nick = "";

        public String getNick() { return nick; }

        void writeTo(CodedOutputStream out) throws IOException {
            out.writeString(1, nick);
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final SetUser user = new SetUser();
            public Builder setNick(String v) { user.nick = v; return this; }
            public SetUser build() { return user; }
        }
    }
}
