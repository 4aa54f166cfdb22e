// Stand-in for io.realm.RealmList (Realm Java): a list field of a stored object, here a plain ArrayList.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
