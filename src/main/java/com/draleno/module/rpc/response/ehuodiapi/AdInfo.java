/*
 * Wraps an advertisement payload whose single nested detail object carries two image strings, each
 * bound to a JSON key by Gson.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**广告*/
public class AdInfo {
    @SerializedName("addetail")
    private AdDetail adDetail;

    public AdDetail getAdDetail() {
        return adDetail;
    }

    public void setAdDetail(AdDetail adDetail) {
        this.adDetail = adDetail;
    }

    public static class AdDetail {
        @SerializedName("detailimage")
        private String detailImage;//广告详情图
        @SerializedName("signadimage")
        private String signAdImage;//签到广告图

        public String getDetailImage() {
            return detailImage;
        }

        public void setDetailImage(String detailImage) {
            this.detailImage = detailImage;
        }

        public String getSignAdImage() {
            return signAdImage;
        }

        public void setSignAdImage(String signAdImage) {
            this.signAdImage = signAdImage;
        }

        /**
         * Returns the sign-in ad image field, so callers asking for a generic image URL get the
         * signAdImage value.
         */
        public String getImageUrl() {
            return getSignAdImage();
        }

        /**
         * Returns the detail image field under a link name; changing either field's key also
         * changes what this alias yields.
         */
        public String getLinkUrl() {
            return getDetailImage();
        }
    }
}
