package com.jalbevik.dashixiong.fragment;

import android.os.Bundle;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.model.User;

public class BaseUserFragment extends android.support.v4.b.i {

    protected com.squareup.a.b_2 eventBus;

    /**
     * Reads Application on every call, so it returns whichever user is current at that moment.
     */
    protected User getUser() {
        return Application.getInstance().getUser();
    }

    /**
     * eventBus is null until this runs; subclasses call super.d first.
     */
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        eventBus = Application.getInstance().getBus();
    }

}
