package org.calvoto.hycalive.realmDB;

import io.realm.RealmObject;

// One clip of the player's playlist.
public class VideoList extends RealmObject {

    private String videoName;

    public String getVideoName() {
        return videoName;
    }
}
