/*
 * A content provider that answers media-store image URIs from a list of temporary files. Insert
 * creates an empty file and returns a URI whose id is its position plus one; openFile and query
 * find that file again from the id. Update, delete and getType give fixed answers. The full flag
 * is the only other mutable state; while it is set, openFile fails for every URI, which mimics a
 * device with no space left.
 */
package com.belnolor.belnolor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, which Robolectric lacks: keeps each image as a file and answers its
 * path in the DATA column.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Index i holds the file for id i + 1; ids are never reused and files are never removed.
     */
    private final List<File> files = new ArrayList<>();
    /** Whether the storage is full, so that no picture can be written. */
    boolean full;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            // The content values are ignored; each insert gets a fresh empty file.
            files.add(File.createTempFile("media", ".jpg"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The id is the new list size, so the first insert gets id 1.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
    }

    private File file(Uri uri) {
        // An id that was never inserted throws IndexOutOfBoundsException.
        return files.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Reads are refused as well as writes while storage is full.
        if (full) {
            throw new FileNotFoundException("no space left");
        }
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort are ignored: every query returns one row with the file
        // path in DATA.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
        cursor.addRow(new Object[]{file(uri).getPath()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one row changed but stores nothing.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
