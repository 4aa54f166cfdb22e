/*
 * Pairs a method name with LoginArguments to form the body that APIServices.getLoginDetails posts
 * to loginMcUser.
 */
package org.calvoto.hycalive.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginHead {

    @SerializedName("MethodName")
    private String methodName;
    @SerializedName("Arguments")
    private LoginArguments arguments;

    public LoginHead(String methodName, LoginArguments arguments) {
        this.methodName = methodName;
        this.arguments = arguments;
    }
}
