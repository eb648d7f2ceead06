// Stand-in replacing the Firebase Realtime Database server in memory: the exception for database errors.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }
}
