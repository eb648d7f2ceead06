// Stand-in replacing the Firebase Realtime Database server in memory: hears the whole data at a location or query.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
