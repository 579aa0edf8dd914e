/*
 * Stand-in for Firebase Realtime Database (FirebaseDatabase), which no registry here serves. It keeps
 * one in-memory tree per process; references read and write it, and single-value reads are answered
 * on the main thread after the call returns. Written from its callers, under the names they call:
 * g = FirebaseDatabase, e = DatabaseReference, Query, p = ValueEventListener, b = DataSnapshot,
 * c = DatabaseError, f / Exclude = @Exclude. No network, no persistence.
 */
package com.google.firebase.database;

import java.util.TreeMap;

public class g {

    private static final g INSTANCE = new g();

    /** The stored tree: nested maps with String, Long, Double or Boolean leaves. */
    final TreeMap<String, Object> root = new TreeMap<>();

    /** getInstance() */
    public static g a() {
        return INSTANCE;
    }

    /** getReference(path) */
    public e a(String path) {
        return new e(this, Data.segments(path));
    }
}
