/*
 * Reads the login reply's Code, Description and UserAlreadyLike values as strings. Gson leaves any
 * key missing from the reply as null.
 */
package org.calvoto.hycalive.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginResponce {

    @SerializedName("Code")
    private String code;
    @SerializedName("Description")
    private String description;
    @SerializedName("UserAlreadyLike")
    private String userAlreadyLike;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getUserAlreadyLike() {
        return userAlreadyLike;
    }
}
