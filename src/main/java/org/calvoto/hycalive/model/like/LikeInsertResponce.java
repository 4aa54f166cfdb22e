/*
 * Reads the Code value from the reply to a like request.
 */
package org.calvoto.hycalive.model.like;

import com.google.gson.annotations.SerializedName;

public class LikeInsertResponce {

    @SerializedName("Code")
    private String code;

    public String getCode() {
        return code;
    }
}
