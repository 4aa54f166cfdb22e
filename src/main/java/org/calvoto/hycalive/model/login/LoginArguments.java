/*
 * Carries the login request's arguments. The constructor sets them once, and Gson writes them
 * under the annotated keys as the Arguments object of a LoginHead.
 */
package org.calvoto.hycalive.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginArguments {

    @SerializedName("UserName")
    private String userName;
    @SerializedName("Password")
    private String password;
    @SerializedName("EmailId")
    private String emailId;
    @SerializedName("ClientCode")
    private String clientCode;
    @SerializedName("UserLoginMobile")
    private String userLoginMobile;
    @SerializedName("RegisterFrom")
    private String registerFrom;
    @SerializedName("UserId")
    private String userId;

    /**
     * The seven string parameters are assigned in order. Every value, the password included, goes
     * into the JSON body as given, with no trimming or checks.
     */
    public LoginArguments(String userName, String password, String emailId, String clientCode, String userLoginMobile, String registerFrom, String userId) {
        this.userName = userName;
        this.password = password;
        this.emailId = emailId;
        this.clientCode = clientCode;
        this.userLoginMobile = userLoginMobile;
        this.registerFrom = registerFrom;
        this.userId = userId;
    }
}
