/*
 * Holds one menu of the category feed: its group and menu names plus the Data items that the list
 * fragments receive through newInstance.
 */
package org.calvoto.hycalive.newsphotosvideos.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ClientData {

    @SerializedName("GroupName")
    private String groupName;
    @SerializedName("MenuName")
    private String menuName;
    @SerializedName("Data")
    private List<Data> data;

    public String getGroupName() {
        return groupName;
    }

    public String getMenuName() {
        return menuName;
    }

    public List<Data> getData() {
        return data;
    }
}
