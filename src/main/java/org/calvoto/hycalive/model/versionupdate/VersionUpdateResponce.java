/*
 * Reads a version check reply: an error code and a version. Both are strings, so any version
 * comparison must parse them first.
 */
package org.calvoto.hycalive.model.versionupdate;

import com.google.gson.annotations.SerializedName;

public class VersionUpdateResponce {

    @SerializedName("ErrorCode")
    private String errorCode;
    @SerializedName("Version")
    private String version;

    public String getErrorCode() {
        return errorCode;
    }

    public String getVersion() {
        return version;
    }
}
