/*
 * Stand-in for Firebase Realtime Database's ValueEventListener (see g.java).
 */
package com.google.firebase.database;

public interface p {

    void onDataChange(b dataSnapshot);

    void onCancelled(c databaseError);
}
