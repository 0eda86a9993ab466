package com.alrelor.gfxfpstool;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * Robolectric's content resolver calls the old five-argument query, which DocumentsProvider makes
 * final and refuses; this forwards it to the form DocumentsProvider serves.
 */
@Implements(DocumentsProvider.class)
public class ShadowDocumentsProvider extends ShadowContentProvider {
    @RealObject
    private DocumentsProvider realObject;

    @Implementation
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return realObject.query(uri, projection, (Bundle) null, null);
    }
}
