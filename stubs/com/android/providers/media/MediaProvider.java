// Stand-in for the device's MediaStore provider (authority "media"): images table only, in an in-memory SQLite database.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaProvider extends ContentProvider {
    private static final String TABLE = "images";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " title TEXT, _display_name TEXT, _size INTEGER, width INTEGER, height INTEGER,"
                + " orientation INTEGER DEFAULT 0, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " latitude REAL, longitude REAL, bucket_id TEXT, bucket_display_name TEXT, description TEXT)");
        return true;
    }

    // The rows content://media/external/images/media addresses, narrowed to one _id for .../media/<id>.
    private String where(Uri uri, String selection) {
        if (!uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath()))
            throw new IllegalArgumentException("Unknown URI " + uri);
        if (uri.getPathSegments().size() < 4)
            return selection;
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(TABLE, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return uri.getPathSegments().size() < 4 ? "vnd.android.cursor.dir/image"
                    : cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "image/jpeg";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null);
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("date_added"))
            row.put("date_added", System.currentTimeMillis() / 1000);
        long id = db.insert(TABLE, null, row);
        if (id < 0)
            return null;
        Uri inserted = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // As on the device, a row's file goes with it.
        try (Cursor cursor = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext())
                if (cursor.getString(0) != null)
                    new File(cursor.getString(0)).delete();
        }
        int count = db.delete(TABLE, where(uri, selection), selectionArgs);
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(TABLE, values, where(uri, selection), selectionArgs);
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    // Opens the file named in the row's _data column.
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor.moveToFirst())
                path = cursor.getString(0);
        }
        if (path == null)
            throw new FileNotFoundException("No file for " + uri);
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }
}
