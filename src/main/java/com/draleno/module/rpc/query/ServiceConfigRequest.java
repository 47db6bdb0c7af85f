/*
 * Holds a service configuration submission: type, channel, terminal and password strings plus a
 * list of ServiceItem entries, each mapped by Gson to its lowercase JSON key. The outer class and
 * its nested item both implement Serializable with fixed serialVersionUID values. Instances
 * written by Java serialization stay readable as long as those numbers are kept and fields change
 * only in compatible ways.
 */
package com.draleno.module.rpc.query;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceConfigRequest implements Serializable {
    private static final long serialVersionUID = 5974169809038854043L;
    @SerializedName("type")
    private String type;
    @SerializedName("channel")
    private String channel;
    @SerializedName("terminal")
    private String terminal;
    @SerializedName("password")
    private String password;
    /**
     * The given list reference is stored as is, so later changes the caller makes to that list
     * appear in the request.
     */
    @SerializedName("serviceconfig")
    private List<ServiceItem> serviceConfig;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setServiceConfig(List<ServiceItem> serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<ServiceItem> getServiceConfig() {
        return serviceConfig;
    }

    /**
     * Static nested, so an item needs no enclosing ServiceConfigRequest to be created or
     * deserialized.
     */
    public static class ServiceItem implements Serializable {
        private static final long serialVersionUID = 8624230099015681497L;

        /**
         * Gson reads tagid as a JSON number into a primitive int, so a missing key leaves it at 0
         * rather than null.
         */
        @SerializedName("tagid")
        private int tagId;
        @SerializedName("amount")
        private String amount;


        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmount() {
            return amount;
        }
    }

}
