/*
 * Carries one status string between a setter and a getter, with no JSON key annotation and no
 * check on the value.
 */
package com.draleno.module.rpc.response.ehuodiapi;

public class StatusChangeEvent {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
