// Part of the Realm replacement (the served Realm AAR holds only Android native libraries, which no
// host JVM loads): base class of the objects the store keeps.
package io.realm;

/**
 * Empty here, unlike Realm's, which offers isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
