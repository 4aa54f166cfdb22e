/*
 * Reads the Code value returned by the device registration PUT.
 */
package org.calvoto.hycalive.model.notification;

import com.google.gson.annotations.SerializedName;

public class DeviceRegisterResponce {

    @SerializedName("Code")
    private String code;

    public String getCode() {
        return code;
    }
}
