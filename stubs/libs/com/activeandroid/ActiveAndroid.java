// Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: a small ORM on Android's
// SQLite. Each model's table is created the first time the class is used after the database opens.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.content.ContentProvider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the app's database and runs its transactions.
 */
public final class ActiveAndroid {
    private static final String DATABASE_NAME = "Application.db";

    private static volatile Context sContext;
    private static volatile SQLiteDatabase sDatabase;
    /**
     * Tables created in the open database.
     */
    private static final Set<String> sCreatedTables = ConcurrentHashMap.newKeySet();

    private ActiveAndroid() {
    }

    /**
     * Opens the database of the context's application. Called again for the same application it
     * keeps the open database; for another application it reopens.
     */
    public static synchronized void initialize(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sDatabase != null && sContext == application) {
            return;
        }
        dispose();
        sContext = application;
        sDatabase = application.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    public static synchronized void dispose() {
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = null;
        sCreatedTables.clear();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase database = sDatabase;
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return database;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * The table of a model class, created in the open database if it is not there yet.
     */
    public static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = TableInfo.of(type);
        if (!sCreatedTables.contains(info.getName())) {
            getDatabase().execSQL(info.createTableSql());
            sCreatedTables.add(info.getName());
        }
        return info;
    }

    /**
     * Tells the observers of the class's content URI, such as CursorLoaders, that its rows changed.
     */
    public static void notifyChange(Class<? extends Model> type) {
        sContext.getContentResolver().notifyChange(ContentProvider.createUri(type, null), null);
    }
}
