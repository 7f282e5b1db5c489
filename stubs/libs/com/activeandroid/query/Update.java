// Stand-in for ActiveAndroid's Update (com.activeandroid.query), which no registry serves.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts an update: new Update(Type.class).set("a=?", value).where("b=?", key).execute().
 */
public final class Update {
    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> type) {
        mType = type;
    }

    public Set set(String set, Object... args) {
        return new Set(mType, set, args);
    }
}
