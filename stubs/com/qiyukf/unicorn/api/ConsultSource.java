// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.ConsultSource (not served by any
// registry): where a consultation was opened from.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
