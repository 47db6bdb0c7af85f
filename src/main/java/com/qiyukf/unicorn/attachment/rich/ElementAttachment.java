/*
 * An attachment of type 205 whose template string holds a JSON layout element. After the inherited
 * parsing step, parseJson parses that string, picks one of three element classes by the name the
 * JSON carries, and lets the new element read the same JSON. getElement then returns that element.
 */
package com.qiyukf.unicorn.attachment.rich;

import com.qiyukf.unicorn.attachment.BaseAttachment;
import com.qiyukf.unicorn.protocol.attachment.annotation.AttachmentType;
import com.qiyukf.unicorn.protocol.attachment.annotation.JsonField;
import com.qiyukf.unicorn.protocol.attachment.rich.element.CardLayoutElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.LayoutElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.OrderListElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.PairElement;

import org.json.JSONObject;

@AttachmentType(value = 205)
public class ElementAttachment extends BaseAttachment {
    @JsonField(name = "template")
    private String template;

    /**
     * This field has no JsonField annotation, so BaseAttachment.toJson skips it; it is set only in
     * parseJson.
     */
    private LayoutElement element;

    public final LayoutElement getElement() {
        return this.element;
    }

    @Override
    protected final void parseJson(JSONObject jSONObject) {
        // The superclass step runs first, so template already holds whatever that step assigned
        // before it is parsed here.
        super.parseJson(jSONObject);
        JSONObject json = com.qiyukf.nimlib.util.JsonHelper.parse(this.template);
        String name = com.qiyukf.nimlib.util.JsonHelper.getString(json, "");
        if (name != null) {
            // Only three names are recognized; a null name or any other name returns early and
            // leaves element unchanged, so getElement returns null unless it was set before.
            switch (name) {
                case "order_list":
                    this.element = new OrderListElement();
                    break;
                case "card_layout":
                    this.element = new CardLayoutElement();
                    break;
                case "pair":
                    this.element = new PairElement();
                    break;
                default:
                    return;
            }
            // The element reads the whole template JSON, not only the part that carries its name.
            this.element.fromJson(json);
        }
    }
}
