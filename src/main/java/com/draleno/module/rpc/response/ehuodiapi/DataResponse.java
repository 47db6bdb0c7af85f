/*
 * Extends ApiResponse with a nested payload, which Gson reads from the JSON key data into a single
 * long.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.draleno.module.rpc.response.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class DataResponse extends ApiResponse {
    @SerializedName("data")
    private DataPayload data2;

    public void setData(DataPayload data) {
        this.data2 = data;
    }

    /**
     * The setter is named setData while the getter is getData2, and both use the same data2 field.
     */
    public DataPayload getData2() {
        return data2;
    }

    public static class DataPayload {
        // JSON key is the field's original name "a"
        @SerializedName("a")
        private long value;

        /**
         * If the payload key is absent, the long keeps its default of 0.
         */
        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }
}
