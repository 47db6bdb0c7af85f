/*
 * A template attachment of type 203 that holds a type code and a template stored as a JSON string;
 * ElementFactory turns it into a rich element based on that code.
 */
package com.qiyukf.unicorn.attachment.rich;

import com.qiyukf.unicorn.attachment.BaseAttachment;
import com.qiyukf.unicorn.protocol.attachment.annotation.AttachmentType;
import com.qiyukf.unicorn.protocol.attachment.annotation.JsonField;

import org.json.JSONObject;

@AttachmentType(value = 203)
public class TemplateAttachment extends BaseAttachment {
    @JsonField(name = "type")
    private String type;
    @JsonField(name = "template")
    private String template;

    /**
     * Parses the stored template, adds or replaces one key, and writes the whole object back as a
     * string; when parsing yields null, the template is left unchanged.
     */
    public final void putField(String str, Object obj) {
        JSONObject json = com.qiyukf.nimlib.util.JsonHelper.parse(this.template);
        if (json != null) {
            com.qiyukf.nimlib.util.JsonHelper.put(json, str, obj);
            this.template = json.toString();
        }
    }

    /**
     * Holds codes such as "01" or "11" that ElementFactory compares against to choose how to build
     * the element.
     */
    public final String getTemplateType() {
        return this.type;
    }

    public final String getTemplate() {
        return this.template;
    }
}
