// Stand-in for ActiveAndroid's From (com.activeandroid.query), which no registry serves: the
// table, condition and order of a Select or a Delete. Values always go as SQL parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ActiveAndroid's From, this offers only where and orderBy, with no join, groupBy, having,
 * limit or offset.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private Object[] mArgs = new Object[0];
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String where, Object... args) {
        mWhere = where;
        mArgs = args;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /**
     * Runs a Select and returns its rows as model objects, or runs a Delete and returns null.
     */
    public <T extends Model> List<T> execute() {
        TableInfo info = ActiveAndroid.getTableInfo(mType);
        if (mDelete) {
            ActiveAndroid.getDatabase().execSQL("DELETE FROM \"" + info.getName() + "\"" + whereSql(), mArgs);
            ActiveAndroid.notifyChange(mType);
            return null;
        }
        return select(info, "");
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = select(ActiveAndroid.getTableInfo(mType), " LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String whereSql() {
        return mWhere == null ? "" : " WHERE " + mWhere;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> select(TableInfo info, String limit) {
        String sql = "SELECT * FROM \"" + info.getName() + "\"" + whereSql()
                + (mOrderBy == null ? "" : " ORDER BY " + mOrderBy) + limit;
        String[] args = new String[mArgs.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArgs[i];
            args[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args);
        try {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                // Each row becomes a new object, whereas ActiveAndroid reuses its cached instance
                // for a row id already loaded, so two queries of one row give two distinct objects
                // here.
                T row = (T) constructor.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't create " + mType.getName(), e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
