// Stand-in for io.realm.RealmModel (Realm Java): the type of every stored class (see io.realm.Realm).
package io.realm;

public interface RealmModel {
}
