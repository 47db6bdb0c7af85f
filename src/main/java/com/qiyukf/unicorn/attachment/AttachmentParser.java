/*
 * Turns a raw attachment JSON string into a typed attachment object. The constructor builds a
 * table that maps each registered class's AttachmentType annotation value to that class.
 * parseAttachment reads the integer "cmd" from the JSON, looks up the matching class, creates an
 * instance with its no-argument constructor and lets it read the JSON. Template and link results
 * are handed on to ElementFactory, so callers get a RichElement back instead of the raw
 * attachment. parse is the entry point that the messaging library's parser interface requires, and
 * it only forwards to parseAttachment. One shared instance is created lazily by getInstance.
 */
package com.qiyukf.unicorn.attachment;

import android.util.SparseArray;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.protocol.attachment.annotation.AttachmentType;
import com.qiyukf.unicorn.protocol.attachment.message.EvaluationAttachment;
import com.qiyukf.unicorn.protocol.attachment.message.InputTipAttachment;
import com.qiyukf.unicorn.protocol.attachment.message.NotificationAttachment;
import com.qiyukf.unicorn.protocol.attachment.message.StaffInfoAttachment;
import com.qiyukf.unicorn.protocol.attachment.order.OrderCardAttachment;
import com.qiyukf.unicorn.protocol.attachment.order.OrderDetailAttachment;
import com.qiyukf.unicorn.protocol.attachment.order.OrderLogisticsAttachment;
import com.qiyukf.unicorn.attachment.rich.CommandAttachment;
import com.qiyukf.unicorn.attachment.rich.ElementAttachment;
import com.qiyukf.unicorn.attachment.rich.ElementFactory;
import com.qiyukf.unicorn.attachment.rich.LinkAttachment;
import com.qiyukf.unicorn.attachment.rich.TemplateAttachment;

import org.json.JSONObject;

public final class AttachmentParser implements MsgAttachmentParser {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AttachmentParser instance;

    /**
     * Maps the AttachmentType value of each registered class to the class itself; SparseArray.put
     * overwrites, so a later class with the same value replaces an earlier one.
     */
    private final SparseArray<Class<? extends Attachment>> attachmentTypes = new SparseArray<>();

    /**
     * The order of registration matters only if two classes share a type value, in which case the
     * one registered last wins.
     */
    private AttachmentParser() {
        register(com.qiyukf.unicorn.protocol.attachment.message.SessionStatusAttachment.class);
        register(OrderDetailAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.order.OrderStatusAttachment.class);
        register(EvaluationAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.message.TransferAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.order.OrderQueryAttachment.class);
        register(NotificationAttachment.class);
        register(OrderLogisticsAttachment.class);
        register(StaffInfoAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.order.OrderRefundAttachment.class);
        register(OrderCardAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.order.OrderActionAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.message.CloseSessionAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.message.QueueStatusAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.order.OrderSelectAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.message.RequestStaffAttachment.class);
        register(InputTipAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.message.BotAnswerAttachment.class);
        register(com.qiyukf.unicorn.protocol.attachment.message.SessionUpdateAttachment.class);
        register(TemplateAttachment.class);
        register(LinkAttachment.class);
        register(CommandAttachment.class);
        register(ElementAttachment.class);
    }

    public static AttachmentParser getInstance() {
        if (instance == null) {
            instance = new AttachmentParser();
        }
        return instance;
    }

    /**
     * Classes without an AttachmentType annotation are skipped silently, so parseAttachment can
     * never produce them.
     */
    private void register(Class<? extends Attachment> cls) {
        AttachmentType attachmentType = cls.getAnnotation(AttachmentType.class);
        if (attachmentType != null) {
            this.attachmentTypes.put(attachmentType.value(), cls);
        }
    }

    public final Attachment parseAttachment(String str) {
        try {
            JSONObject json = com.qiyukf.nimlib.util.JsonHelper.parse(str);
            // Example: input {"cmd":204,...} looks up 204 and finds CommandAttachment, which the
            // constructor registered.
            Class<? extends Attachment> cls = this.attachmentTypes.get(com.qiyukf.nimlib.util.JsonHelper.getInt(json, "cmd"));
            if (cls != null) {
                // newInstance needs a no-argument constructor, and the cast assumes the registered
                // class extends BaseAttachment; a failed construction or cast is caught below and
                // yields null.
                BaseAttachment baseAttachment = (BaseAttachment) cls.newInstance();
                baseAttachment.fromJson(json);
                // template and link attachments are replaced by the element they describe
                if (baseAttachment instanceof TemplateAttachment) {
                    // createElement can return null for an unknown template type or element name,
                    // and that null goes straight back to the caller.
                    return ElementFactory.getInstance().createElement((TemplateAttachment) baseAttachment);
                }
                if (baseAttachment instanceof LinkAttachment) {
                    return ElementFactory.getInstance().createElement((LinkAttachment) baseAttachment);
                }
                return baseAttachment;
            }
            // A command value that was never registered gives null rather than an exception.
            return null;
        } catch (Exception e) {
            // Any parsing or reflection failure is printed and turned into null, so callers must
            // check the result for null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final MsgAttachment parse(String str) {
        return parseAttachment(str);
    }
}
