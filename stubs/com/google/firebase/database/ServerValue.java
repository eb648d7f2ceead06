// Stand-in replacing the Firebase Realtime Database server in memory: placeholders the "server" fills in.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    /** Written as {".sv": "timestamp"}; stored as System.currentTimeMillis() (a Long) at the time of the write. */
    public static final Map<String, String> TIMESTAMP =
            Collections.unmodifiableMap(Collections.singletonMap(".sv", "timestamp"));
}
