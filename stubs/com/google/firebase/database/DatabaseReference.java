/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase.java).
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    private static long pushCount;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    /** The location at child (one key or several joined by '/') below this one. */
    public DatabaseReference child(String child) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Data.segments(child));
        return new DatabaseReference(database, childPath);
    }

    /** A read of this location with its children ordered by the value of their child named key. */
    public Query orderByChild(String key) {
        return new Query(database, path, key);
    }

    /** A new child under a key that sorts after the ones pushed before it. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            pushCount++;
            return child(String.format("-%019d", System.currentTimeMillis() * 1000 + pushCount % 1000));
        }
    }

    /** Stores value here: a map, a bean (public fields and getters) or a plain value; null removes. */
    public void setValue(Object value) {
        synchronized (database.root) {
            Data.set(database.root, path, Data.toTree(value));
        }
    }

    /** Sets each value at its key, a path below this reference; the other children stay. */
    public void updateChildren(Map<String, Object> children) {
        // Each key is a separate write here, not one atomic update as in real Firebase.
        for (Map.Entry<String, Object> child : children.entrySet()) {
            child(child.getKey()).setValue(child.getValue());
        }
    }
}
