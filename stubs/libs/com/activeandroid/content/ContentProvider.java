// Stand-in for ActiveAndroid's ContentProvider (com.activeandroid.content), which no registry
// serves. Declared in the manifest under the app's package name as its authority; it serves each
// model table read-only for the app's CursorLoaders.
package com.activeandroid.content;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/**
 * Serves content://(package)/(table)[/(id)]. Models notify the table's URI when they change, and
 * the cursors returned here watch it, so loaders reload.
 */
public class ContentProvider extends android.content.ContentProvider {

    /**
     * The URI of a model class's table, or of one row when id is given. It creates the table if
     * needed, so the provider can serve it.
     */
    public static Uri createUri(Class<? extends Model> type, Long id) {
        Uri.Builder builder = new Uri.Builder().scheme("content")
                .authority(ActiveAndroid.getContext().getPackageName())
                .appendPath(ActiveAndroid.getTableInfo(type).getName());
        if (id != null) {
            builder.appendPath(id.toString());
        }
        return builder.build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ActiveAndroid.initialize(getContext());
        String table = uri.getPathSegments().get(0);
        if (uri.getPathSegments().size() > 1) {
            TableInfo info = TableInfo.named(table);
            if (info == null) {
                throw new IllegalArgumentException("Unknown table in " + uri);
            }
            String byId = "\"" + info.getIdName() + "\"=" + ContentUris.parseId(uri);
            selection = selection == null ? byId : byId + " AND (" + selection + ")";
        }
        Cursor cursor = ActiveAndroid.getDatabase().query("\"" + table + "\"", projection, selection, selectionArgs,
                null, null, sortOrder);
        // Changes are notified on the table's URI, so a row's cursor watches that one too.
        cursor.setNotificationUri(getContext().getContentResolver(), uri.buildUpon().path(table).build());
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Rows are written through Model and the query classes, never through this provider.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read-only: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only: " + uri);
    }
}
