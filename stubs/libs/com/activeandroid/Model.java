// Stand-in for ActiveAndroid's Model (com.activeandroid), which no registry serves: the base of the
// stored classes. Subclasses need a no-argument constructor; queries create them by reflection.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the subclass's table. The id is set once the row is saved or loaded.
 */
public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row when it has no id yet, else updates the row with its id.
     */
    public final void save() {
        TableInfo info = ActiveAndroid.getTableInfo(getClass());
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        if (mId == null) {
            long id = database.insert("\"" + info.getName() + "\"", null, info.toValues(this));
            mId = id == -1 ? null : id;
        } else {
            database.update("\"" + info.getName() + "\"", info.toValues(this), "\"" + info.getIdName() + "\"=?",
                    new String[]{mId.toString()});
        }
        ActiveAndroid.notifyChange(getClass());
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = ActiveAndroid.getTableInfo(getClass());
        ActiveAndroid.getDatabase().delete("\"" + info.getName() + "\"", "\"" + info.getIdName() + "\"=?",
                new String[]{mId.toString()});
        mId = null;
        ActiveAndroid.notifyChange(getClass());
    }

    /**
     * Fills this object from the cursor's current row.
     */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = TableInfo.of(getClass());
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        info.load(this, cursor);
    }
}
