/*
 * Body of the device registration PUT in APIServices. The constructor sets token, device ID,
 * platform and app ID once, and Gson writes them under the annotated keys.
 */
package org.calvoto.hycalive.model.notification;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationPush {

    @SerializedName("Token")
    private String token;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("Platform")
    private String platform;
    @SerializedName("AppId")
    private String appId;

    public DeviceRegistrationPush(String token, String deviceId, String platform, String appId) {
        this.token = token;
        this.deviceId = deviceId;
        this.platform = platform;
        this.appId = appId;
    }
}
