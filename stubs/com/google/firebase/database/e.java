/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (see g.java).
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class e extends Query {

    private static long pushCount;

    e(g database, List<String> path) {
        super(database, path, null);
    }

    /** child(path) */
    public e a(String child) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Data.segments(child));
        return new e(database, childPath);
    }

    /** orderByChild(key) */
    public Query b(String key) {
        return new Query(database, path, key);
    }

    /** push(): a new child under a key that sorts after the ones pushed before it. */
    public e push() {
        synchronized (e.class) {
            pushCount++;
            return a(String.format("-%019d", System.currentTimeMillis() * 1000 + pushCount % 1000));
        }
    }

    /** setValue(value): a map, a bean (public fields and getters) or a plain value; null removes. */
    public void a(Object value) {
        synchronized (database.root) {
            Data.set(database.root, path, Data.toTree(value));
        }
    }

    /** updateChildren(map): each key is a path below this reference. */
    public void a(Map<String, Object> children) {
        for (Map.Entry<String, Object> child : children.entrySet()) {
            a(child.getKey()).a(child.getValue());
        }
    }
}
