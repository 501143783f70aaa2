package com.priratra.globallibs.event;

/**
 * Receives the events it was registered for through AppEvent.addListener, on the main thread.
 */
public interface AppEventCallback {
    void handleMessage(EventMessage msg);
}
