/*
 * Body for a version check. The constructor sets platform and client code once, and Gson writes
 * them under the annotated keys.
 */
package org.calvoto.hycalive.model.versionupdate;

import com.google.gson.annotations.SerializedName;

public class VersionData {

    @SerializedName("Platform")
    private String platform;
    @SerializedName("ClientCode")
    private String clientCode;

    public VersionData(String platform, String clientCode) {
        this.platform = platform;
        this.clientCode = clientCode;
    }
}
