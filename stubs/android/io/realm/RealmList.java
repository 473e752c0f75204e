// Stand-in for the Realm library's RealmList, whose real version needs native code built for
// phones. A plain list; Realm.copyToRealm stores the RealmObjects it holds.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
