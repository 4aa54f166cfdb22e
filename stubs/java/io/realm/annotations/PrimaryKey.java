// Stand-in for io.realm.annotations.PrimaryKey (Realm Java): marks the field that
// copyToRealmOrUpdate matches on in the in-memory stand-in store (see io.realm.Realm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
