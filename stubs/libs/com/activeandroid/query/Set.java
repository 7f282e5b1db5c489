// Stand-in for ActiveAndroid's Set (com.activeandroid.query), which no registry serves: the
// assignments and condition of an Update. Values always go as SQL parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

/**
 * Runs an UPDATE on the model's table, binding SET arguments before WHERE arguments, then notifies
 * the table's content observers.
 */
public final class Set {
    private final Class<? extends Model> mType;
    private final String mSet;
    private final Object[] mSetArgs;
    private String mWhere;
    private Object[] mWhereArgs = new Object[0];

    Set(Class<? extends Model> type, String set, Object[] setArgs) {
        mType = type;
        mSet = set;
        mSetArgs = setArgs;
    }

    public Set where(String where, Object... args) {
        mWhere = where;
        mWhereArgs = args;
        return this;
    }

    public void execute() {
        Object[] args = new Object[mSetArgs.length + mWhereArgs.length];
        System.arraycopy(mSetArgs, 0, args, 0, mSetArgs.length);
        System.arraycopy(mWhereArgs, 0, args, mSetArgs.length, mWhereArgs.length);
        String table = ActiveAndroid.getTableInfo(mType).getName();
        ActiveAndroid.getDatabase().execSQL("UPDATE \"" + table + "\" SET " + mSet
                + (mWhere == null ? "" : " WHERE " + mWhere), args);
        ActiveAndroid.notifyChange(mType);
    }
}
