/*
 * Turns template and link attachments into rich display elements. The constructor maps each
 * registered class's ElementType annotation string to that class. For a template attachment, type
 * "01" gives a TemplateTextElement holding the raw template text. Type "11" parses the template
 * JSON, looks up a class by the name it carries, and lets a new instance read that JSON. A link
 * attachment already holds parsed JSON and goes straight to the lookup. Each element it produces
 * keeps a reference back to its source attachment, and null is returned when nothing matches or
 * construction fails.
 */
package com.qiyukf.unicorn.attachment.rich;

import android.text.TextUtils;

import com.qiyukf.unicorn.protocol.attachment.rich.element.ButtonElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.DetailElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.FormElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.ImageElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.ListElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.OrderListElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.ProductElement;
import com.qiyukf.unicorn.protocol.attachment.rich.element.TemplateTextElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ElementFactory {

    private static ElementFactory instance;

    /**
     * Keyed by ElementType value, and a duplicate value keeps the class registered last. Action
     * classes are registered here too and can be produced the same way as elements.
     */
    private Map<String, Class<? extends RichElement>> elementTypes = new HashMap();

    private ElementFactory() {
        register(ButtonElement.class);
        register(OrderListElement.class);
        register(ImageElement.class);
        register(ListElement.class);
        register(com.qiyukf.unicorn.protocol.attachment.rich.element.TextElement.class);
        register(com.qiyukf.unicorn.protocol.attachment.rich.element.LinkElement.class);
        register(FormElement.class);
        register(TemplateTextElement.class);
        register(DetailElement.class);
        register(ProductElement.class);
        register(com.qiyukf.unicorn.protocol.attachment.rich.element.CardLayoutElement.class);
        register(com.qiyukf.unicorn.protocol.attachment.rich.element.BubbleElement.class);
        register(com.qiyukf.unicorn.protocol.attachment.rich.element.PairElement.class);
        register(com.qiyukf.unicorn.protocol.attachment.rich.action.SubmitAction.class);
        register(com.qiyukf.unicorn.protocol.attachment.rich.action.SelectAction.class);
        register(com.qiyukf.unicorn.protocol.attachment.rich.action.ConfirmAction.class);
    }

    public static ElementFactory getInstance() {
        if (instance == null) {
            instance = new ElementFactory();
        }
        return instance;
    }

    /**
     * Classes without an ElementType annotation are skipped and can never be produced.
     */
    private void register(Class<? extends RichElement> cls) {
        com.qiyukf.unicorn.protocol.attachment.annotation.ElementType elementType = cls.getAnnotation(com.qiyukf.unicorn.protocol.attachment.annotation.ElementType.class);
        if (elementType != null) {
            this.elementTypes.put(elementType.value(), cls);
        }
    }

    public final RichElement createElement(TemplateAttachment attachment) {
        try {
            // TextUtils.equals accepts null, so a missing type falls through both checks and the
            // method returns null.
            if (TextUtils.equals(attachment.getTemplateType(), "01")) {
                TemplateTextElement element = new TemplateTextElement();
                // On this path the template stays as raw text and is never parsed as JSON.
                element.setTemplate(attachment.getTemplate());
                element.setAttachment(attachment);
                return element;
            }
            if (TextUtils.equals(attachment.getTemplateType(), "11")) {
                JSONObject json = com.qiyukf.nimlib.util.JsonHelper.parse(attachment.getTemplate());
                // A name that was never registered, or one that is absent, leaves cls null, and
                // the method falls through to return null.
                Class<? extends RichElement> cls = this.elementTypes.get(com.qiyukf.nimlib.util.JsonHelper.getString(json, ""));
                if (cls != null) {
                    RichElement element = (RichElement) cls.newInstance();
                    element.fromJson(json);
                    // This back reference is what RichElement.toJson serializes, so it must be set
                    // before the element is written out.
                    element.setAttachment(attachment);
                    return element;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final RichElement createElement(LinkAttachment attachment) {
        try {
            // The name lookup runs directly on the already-parsed template object, whereas the
            // "11" template path first parses a string.
            Class<? extends RichElement> cls = this.elementTypes.get(com.qiyukf.nimlib.util.JsonHelper.getString(attachment.getTemplate(), ""));
            if (cls != null) {
                RichElement element = (RichElement) cls.newInstance();
                element.fromJson(attachment.getTemplate());
                element.setAttachment(attachment);
                return element;
            }
        } catch (Exception e) {
            // Reflection or parsing failures are printed and end in the shared null return below.
            e.printStackTrace();
        }
        return null;
    }
}
