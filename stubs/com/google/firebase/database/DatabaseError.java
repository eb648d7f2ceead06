// Stand-in replacing the Firebase Realtime Database server in memory: a failed read, given to onCancelled.
// The in-memory database never fails, so nothing here creates one; it exists for the listener signatures.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
