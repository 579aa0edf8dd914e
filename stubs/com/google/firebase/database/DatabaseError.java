/*
 * Stand-in for Firebase Realtime Database's DatabaseError (see FirebaseDatabase.java); the in-memory
 * store never cancels a read.
 */
package com.google.firebase.database;

/**
 * Empty here; the real class carries a code and a message.
 */
public class DatabaseError {
}
