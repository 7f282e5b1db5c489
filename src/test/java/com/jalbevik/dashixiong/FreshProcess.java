package com.jalbevik.dashixiong;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's Application is created: the backend replacement runs, and the library state
 * that a new process would not carry over is reset (TestServer.fresh).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        TestServer.fresh();
    }
}
