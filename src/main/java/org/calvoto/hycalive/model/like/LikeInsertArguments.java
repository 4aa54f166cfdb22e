/*
 * Carries the arguments of a like request. The constructor sets them once, and Gson writes them
 * under the annotated keys as the Arguments object nested in LikeInsertHead.
 */
package org.calvoto.hycalive.model.like;

import com.google.gson.annotations.SerializedName;

public class LikeInsertArguments {

    @SerializedName("ClientCode")
    private String clientCode;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("Platform")
    private String platform;
    @SerializedName("Value")
    private String value;
    @SerializedName("RegisterFrom")
    private String registerFrom;

    /**
     * Parameters are assigned to fields in order, so swapping two strings at a call site compiles
     * without complaint.
     */
    public LikeInsertArguments(String clientCode, String userId, String deviceId, String platform, String value, String registerFrom) {
        this.clientCode = clientCode;
        this.userId = userId;
        this.deviceId = deviceId;
        this.platform = platform;
        this.value = value;
        this.registerFrom = registerFrom;
    }
}
