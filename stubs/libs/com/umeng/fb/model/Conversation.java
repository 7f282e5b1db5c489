// Stand-in for UMeng feedback's Conversation (com.umeng.fb.model), which no registry serves.
package com.umeng.fb.model;

/**
 * A feedback thread, known by its id.
 */
public class Conversation {
    private final String mId;

    public Conversation(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
