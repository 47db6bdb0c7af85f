/*
 * Gives annotated attachments their type number and a reflective JSON writer. getType reads the
 * AttachmentType annotation and falls back to 0 when it is absent. toJson writes that number and
 * then every non-null field marked with JsonField, under the name the annotation gives.
 */
package com.qiyukf.unicorn.attachment;

import java.lang.reflect.Field;

import com.qiyukf.unicorn.protocol.attachment.annotation.AttachmentType;
import com.qiyukf.unicorn.protocol.attachment.annotation.JsonField;

import org.json.JSONObject;

public abstract class BaseAttachment extends Attachment {
    public final int getType() {
        AttachmentType attachmentType = getClass().getAnnotation(AttachmentType.class);
        // A subclass without the annotation reports type 0.
        return attachmentType != null ? attachmentType.value() : 0;
    }

    @Override
    public String toJson(boolean z) {
        JSONObject jSONObject = new JSONObject();
        com.qiyukf.nimlib.util.JsonHelper.put(jSONObject, "", getType());
        // getDeclaredFields returns only the fields declared on the concrete runtime class, so
        // fields inherited from intermediate superclasses are not written.
        for (Field field : getClass().getDeclaredFields()) {
            JsonField jsonField = field.getAnnotation(JsonField.class);
            if (jsonField != null) {
                try {
                    field.setAccessible(true);
                    Object obj = field.get(this);
                    // Null fields are left out of the output rather than written as JSON null.
                    if (obj != null) {
                        jSONObject.put(jsonField.name(), obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jSONObject.toString();
    }
}
