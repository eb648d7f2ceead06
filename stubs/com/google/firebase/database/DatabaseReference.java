// Stand-in replacing the Firebase Realtime Database server in memory: a location in the tree, e.g. "Posts/<id>".
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null, null);
    }

    /** The location below this one; "a/b" means child "a", then its child "b". */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(FirebaseDatabase.join(path, pathString));
    }

    /** The last key of the path, null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Replaces the value here (null removes it). */
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.write(path, value);
        return FirebaseDatabase.afterWrite();
    }

    /** Sets each key (a key may be a path) below this location and keeps the other children. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) FirebaseDatabase.write(FirebaseDatabase.join(path, e.getKey()), e.getValue());
        return FirebaseDatabase.afterWrite();
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
