/*
 * A link attachment of type 202 with target, params and a template kept as an already-parsed
 * JSONObject; ElementFactory reads that object to choose and fill a rich element.
 */
package com.qiyukf.unicorn.attachment.rich;

import com.qiyukf.unicorn.attachment.BaseAttachment;
import com.qiyukf.unicorn.protocol.attachment.annotation.AttachmentType;
import com.qiyukf.unicorn.protocol.attachment.annotation.JsonField;

import org.json.JSONObject;

@AttachmentType(value = 202)
public class LinkAttachment extends BaseAttachment {
    @JsonField(name = "target")
    private String target;
    @JsonField(name = "params")
    private String params;
    /**
     * transient affects only Java serialization; the JsonField annotation still makes
     * BaseAttachment.toJson write this field, as a nested JSON object rather than a string.
     */
    @JsonField(name = "template")
    private transient JSONObject template;

    public final void setTarget(String str) {
        this.target = str;
    }

    public final JSONObject getTemplate() {
        return this.template;
    }

    public final void setParams(String str) {
        this.params = str;
    }

    public final void setTemplate(JSONObject jSONObject) {
        this.template = jSONObject;
    }
}
