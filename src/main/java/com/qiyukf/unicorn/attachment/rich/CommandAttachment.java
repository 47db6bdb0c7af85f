/*
 * A command attachment of type 204 that carries a target string and a params string, both written
 * by BaseAttachment's reflective toJson under their JsonField names.
 */
package com.qiyukf.unicorn.attachment.rich;

import com.qiyukf.unicorn.attachment.BaseAttachment;
import com.qiyukf.unicorn.protocol.attachment.annotation.AttachmentType;
import com.qiyukf.unicorn.protocol.attachment.annotation.JsonField;

@AttachmentType(value = 204)
public class CommandAttachment extends BaseAttachment {
    @JsonField(name = "target")
    private String target;
    @JsonField(name = "params")
    private String params;

    public final void setTarget(String str) {
        this.target = str;
    }

    public final void setParams(String str) {
        this.params = str;
    }
}
