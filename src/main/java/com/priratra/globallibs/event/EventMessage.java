package com.priratra.globallibs.event;

/**
 * What a listener receives: the object passed to AppEvent.send(int, Object), or null when the event
 * was sent without one.
 */
public class EventMessage {
    private final Object object;

    public EventMessage(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
