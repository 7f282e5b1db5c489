/*
 * Checks that the event names the screens post reach subscribers listening under the other names.
 * CloseScreensEvent must reach a CompleteEvent handler and QuestionSubmittedEvent an
 * AskFinishedEvent handler. Otto delivers an event to handlers for its own class and its
 * supertypes, so each count of 1 holds only through that class relation.
 */
package com.jalbevik.dashixiong.data;

import static org.junit.Assert.assertEquals;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Test;

public class EventJoinTest {
    public static class Waiter {
        int completed;
        int marked;

        @Subscribe
        public void complete(CompleteEvent event) {
            completed++;
        }

        @Subscribe
        public void finishAsk(AskFinishedEvent event) {
            marked++;
        }
    }

    @Test
    public void postedEventsReachTheScreensWaitingUnderTheOtherName() {
        // ThreadEnforcer.ANY lets events be posted from the plain JUnit thread, with no Android
        // main looper.
        Bus bus = new Bus(ThreadEnforcer.ANY);
        Waiter waiter = new Waiter();
        bus.register(waiter);
        bus.post(new CloseScreensEvent());
        bus.post(new QuestionSubmittedEvent());
        assertEquals(1, waiter.completed);
        assertEquals(1, waiter.marked);
    }
}
