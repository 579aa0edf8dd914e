/*
 * Stand-in for Firebase Realtime Database (FirebaseDatabase), which no registry here serves. It keeps
 * one in-memory tree per process; references read and write it, and single-value reads are answered
 * on the main thread after the call returns. Only the part the marketing library calls is here:
 * FirebaseDatabase, DatabaseReference, Query, ValueEventListener, DataSnapshot, DatabaseError and
 * @Exclude. No network, no persistence.
 */
package com.google.firebase.database;

import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The stored tree: nested maps with String, Long, Double or Boolean leaves. */
    final TreeMap<String, Object> root = new TreeMap<>();

    /**
     * No FirebaseApp is needed here; the real call throws without one.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Data.segments(path));
    }
}
