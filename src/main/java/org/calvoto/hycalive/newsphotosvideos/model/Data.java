/*
 * Holds one list item: a title, an image path and a URL. The list fragments trim each one before
 * use and treat a blank value as absent.
 */
package org.calvoto.hycalive.newsphotosvideos.model;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("Title")
    private String title;
    @SerializedName("Image")
    private String image;
    @SerializedName("Url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
