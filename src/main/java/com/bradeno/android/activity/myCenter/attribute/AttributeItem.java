/*
 * Holds one named attribute and its state as strings. Gson maps them from the capitalised JSON
 * keys AttributeState and AttributeName, and Serializable lets instances travel in Intents or
 * Bundles.
 */
package com.bradeno.android.activity.myCenter.attribute;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttributeItem implements Serializable {

    /**
     * 属性状态
     **/
    @SerializedName("AttributeState")
    private String attributeState;

    /**
     * 属性名称
     **/
    @SerializedName("AttributeName")
    private String attributeName;

    /**
     * Arguments come state first, then name, matching the field order.
     */
    public AttributeItem(String attributeState, String attributeName) {
        this.attributeState = attributeState;
        this.attributeName = attributeName;
    }

    public String getAttributeState() {
        return attributeState;
    }

    public void setAttributeState(String attributeState) {
        this.attributeState = attributeState;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }
}
