/*
 * Top level of the category feed: a list of ClientData menus under the ClientData key, which is
 * null if the key is absent.
 */
package org.calvoto.hycalive.newsphotosvideos.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CategoryMainModel {

    @SerializedName("ClientData")
    private ArrayList<ClientData> clientData;

    public ArrayList<ClientData> getClientData() {
        return clientData;
    }
}
