// Stand-in for UMeng feedback's UserInfo (com.umeng.fb.model), which no registry serves.
package com.umeng.fb.model;

import java.util.Map;

/**
 * The contact details a feedback user leaves, by key.
 */
public class UserInfo {
    private Map<String, String> mContact;

    public Map<String, String> getContact() {
        return mContact;
    }

    public void setContact(Map<String, String> contact) {
        mContact = contact;
    }
}
