// Stand-in for io.realm.RealmObject (Realm Java): base class of the stored classes. The
// in-memory stand-in store (io.realm.Realm) keeps plain objects, so it adds nothing.
package io.realm;

public abstract class RealmObject {
}
