// Stand-in for Firebase Realtime Database's DatabaseReference: one path of the in-memory FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Returns nothing here, where the library returns a Task.
     */
    public void setValue(Object value) {
        synchronized (database.values) {
            database.values.put(path, value);
        }
    }
}
