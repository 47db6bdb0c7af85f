/*
 * Base class for rich display elements that stay tied to the attachment they were built from.
 * getName reports the ElementType annotation value, or null when the class has none. toJson
 * delegates to the linked attachment instead of serializing the element's own fields.
 */
package com.qiyukf.unicorn.attachment.rich;

import com.qiyukf.unicorn.attachment.Attachment;
import com.qiyukf.unicorn.attachment.BaseAttachment;
import com.qiyukf.unicorn.protocol.attachment.annotation.ElementType;

public abstract class RichElement extends Attachment {

    private BaseAttachment attachment;

    public final BaseAttachment getAttachment() {
        return this.attachment;
    }

    /**
     * ElementFactory sets this right after it builds and fills the element.
     */
    public final void setAttachment(BaseAttachment attachment) {
        this.attachment = attachment;
    }

    public final String getName() {
        ElementType elementType = getClass().getAnnotation(ElementType.class);
        if (elementType != null) {
            return elementType.value();
        }
        return null;
    }

    @Override
    public String toJson(boolean z) {
        // The output is the source attachment's JSON, so setAttachment must have been called
        // first.
        return this.attachment.toJson(z);
    }
}
