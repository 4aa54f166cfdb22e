/*
 * Pairs a method name with LikeInsertArguments to form the body that APIServices.getLikeInsert
 * posts to likesCountInsert.
 */
package org.calvoto.hycalive.model.like;

import com.google.gson.annotations.SerializedName;

public class LikeInsertHead {

    @SerializedName("MethodName")
    private String methodName;
    @SerializedName("Arguments")
    private LikeInsertArguments arguments;

    public LikeInsertHead(String methodName, LikeInsertArguments arguments) {
        this.methodName = methodName;
        this.arguments = arguments;
    }
}
