/*
 * Describes one form row. Gson maps index, key, label, value, href and edit to string fields of
 * the same names.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class FormItem {
    /**
     * index is text, so sorting rows by it as a string puts "10" before "2". Parse it first to get
     * numeric order.
     */
    @SerializedName("index")
    private String index;

    @SerializedName("key")
    private String key;

    @SerializedName("label")
    private String label;

    @SerializedName("value")
    private String value;

    @SerializedName("href")
    private String href;

    /**
     * edit is kept as a raw string rather than a boolean, so whatever flag value the server sends
     * is stored verbatim and callers must compare it as text.
     */
    @SerializedName("edit")
    private String edit;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
