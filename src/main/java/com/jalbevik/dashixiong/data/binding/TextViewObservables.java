/*
 * Turns a TextView's text into an RxJava Observable: each subscription adds its own TextWatcher,
 * emits the text as it stands, then forwards every change until unsubscribing removes that
 * watcher.
 */
package com.jalbevik.dashixiong.data.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Observables over a TextView's text. Subscribe on the main thread.
 */
public class TextViewObservables {

    /**
     * Emits the current text at once, then the text after every change, until unsubscribed.
     */
    public static Observable<CharSequence> textChanges(final TextView view) {
        return Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(final Subscriber<? super CharSequence> subscriber) {
                final TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Emits from onTextChanged, whose s is the view's full text after the edit,
                    // not just the changed span; the other two callbacks stay empty.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An edit that lands after unsubscription is dropped rather than
                        // delivered.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(s);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                view.addTextChangedListener(watcher);
                // Tied to the subscriber, so unsubscribing detaches the watcher and the view does
                // not keep one listener per finished subscription.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        view.removeTextChangedListener(watcher);
                    }
                }));
                subscriber.onNext(view.getText());
            }
        });
    }
}
