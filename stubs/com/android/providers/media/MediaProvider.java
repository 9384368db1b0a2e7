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
        // Only these four columns exist, unlike the device's images table with many more, such as
        // date_added and display_name; a projection or value naming any other column fails here.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " orientation INTEGER DEFAULT 0)");
        return true;
    }

    // The rows content://media/external/images/media addresses, narrowed to one _id for .../media/<id>.
    private String where(Uri uri, String selection) {
        // Only the external images collection is served; any other MediaStore path, such as audio,
        // video or the internal volume, throws here, where the device provider serves those
        // tables.
        if (!uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath()))
            throw new IllegalArgumentException("Unknown URI " + uri);
        if (uri.getPathSegments().size() < 4)
            return selection;
        return selection == null || selection.isEmpty() ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    // The arguments for where(): the row's _id first when the URI names one.
    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 4)
            return selectionArgs;
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (count > 0)
            System.arraycopy(selectionArgs, 0, args, 1, count);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query(TABLE, projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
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
        long id = db.insert(TABLE, null, values);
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
        int count = db.delete(TABLE, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(TABLE, values, where(uri, selection), whereArgs(uri, selectionArgs));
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
