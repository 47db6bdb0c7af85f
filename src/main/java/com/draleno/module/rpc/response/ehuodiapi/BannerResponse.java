/*
 * Holds a parsed banner payload: Gson fills a BannerResponse whose one Banner carries a code, a
 * version and a list of BannerImage entries, each mapped from lowercase JSON keys through
 * @SerializedName. Data flows one way, from JSON into these nested objects. Callers reach the
 * images through getBanner() and then getImgList() or one of its two aliases. No field is checked
 * or given a default, so any missing key leaves its field null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for the "banner" object in the response. It and the nested Banner and BannerImage
 * classes are Serializable.
 */
public class BannerResponse implements Serializable {
    @SerializedName("banner")
    private Banner banner;

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public static class Banner implements Serializable {
        @SerializedName("code")
        private String code;
        @SerializedName("version")
        private String version;
        /**
         * The Java name imgList differs from the JSON key imglist, and only the annotation decides
         * the mapping. Renaming the field is harmless, but changing the annotation breaks parsing.
         */
        @SerializedName("imglist")
        private List<BannerImage> imgList;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setImgList(List<BannerImage> imgList) {
            this.imgList = imgList;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<BannerImage> getImgList() {
            return imgList;
        }

        public static class BannerImage implements Serializable {
            @SerializedName("backgroundurl")
            private String backgroundUrl;
            @SerializedName("img")
            private String img;
            /**
             * Typed Object, so Gson picks the runtime type from the JSON: a number arrives as
             * Double, text as String, an object as a Map and an array as a List. Callers must
             * check with instanceof before casting.
             */
            @SerializedName("frequency")
            private Object frequency;
            @SerializedName("url")
            private String url;

            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public void setFrequency(Object frequency) {
                this.frequency = frequency;
            }

            public void setBackgroundUrl(String backgroundUrl) {
                this.backgroundUrl = backgroundUrl;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public Object getFrequency() {
                return frequency;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Both this and getBannerList return the same list reference as getImgList, not a copy, so
         * a change made through any of them is seen by all three.
         */
        public List<BannerImage> getImglist() {
            return getImgList();
        }

        public List<BannerImage> getBannerList() {
            return getImgList();
        }
    }
}
