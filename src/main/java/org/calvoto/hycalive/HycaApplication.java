/*
 * Initializes Realm once when the app process starts, before any activity asks for a default Realm
 * instance.
 */
package org.calvoto.hycalive;

import android.app.Application;

import io.realm.Realm;

public class HycaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
