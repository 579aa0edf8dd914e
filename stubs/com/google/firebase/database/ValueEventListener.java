/*
 * Stand-in for Firebase Realtime Database's ValueEventListener (see FirebaseDatabase.java).
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
