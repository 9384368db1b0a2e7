// Stand-in for Firebase Realtime Database: keeps the value last set under each path, in memory.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    public final Map<String, Object> values = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
