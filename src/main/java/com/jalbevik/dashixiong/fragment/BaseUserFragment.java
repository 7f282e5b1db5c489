/*
 * Base fragment that reads the stored user from Application on every getUser call and takes the
 * application's Otto bus in onCreate, so that subclasses can register on it.
 */
package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.model.User;

public class BaseUserFragment extends android.support.v4.app.Fragment {

    protected com.squareup.otto.Bus eventBus;

    protected User getUser() {
        return Application.getInstance().getStoredUser();
    }

    /**
     * eventBus is null until this runs; subclasses call super.onCreate first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = Application.getInstance().getBus();
    }

}
