package com.priratra.globallibs.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * App-wide event bus keyed by int event IDs (see constant/Sys_Event). Any thread may send; the
 * listeners always run on the main thread, in the order they were added, because they update views
 * and LiveData.
 */
public class AppEvent {
    private static final AppEvent _instance = new AppEvent();

    /**
     * Several listeners may wait on one ID; the same callback is kept once per ID.
     */
    private final HashMap<Integer, List<AppEventCallback>> listeners = new HashMap<>();

    public static AppEvent getInstance() {
        return _instance;
    }

    public synchronized void addListener(int evtID, AppEventCallback callback) {
        if (callback == null) {
            return;
        }
        List<AppEventCallback> list = listeners.get(evtID);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(evtID, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public synchronized void removeListener(int evtID, AppEventCallback callback) {
        List<AppEventCallback> list = listeners.get(evtID);
        if (list == null) {
            return;
        }
        list.remove(callback);
        if (list.isEmpty()) {
            listeners.remove(evtID);
        }
    }

    /**
     * Removes the callback from every ID it was added to.
     */
    public synchronized void removeListener(AppEventCallback callback) {
        Iterator<Map.Entry<Integer, List<AppEventCallback>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            List<AppEventCallback> list = it.next().getValue();
            list.remove(callback);
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Removes every listener of this ID, whoever added it.
     */
    public synchronized void removeListeners(int evtID) {
        listeners.remove(evtID);
    }

    public void send(int evtID) {
        send(evtID, null);
    }

    /**
     * Posted to the main looper, so events keep their sending order. Each listener is looked up
     * when the event is delivered: one removed in the meantime (for example by an activity's
     * onDestroy or by an earlier listener of the same event) is not called.
     */
    public void send(int evtID, Object obj) {
        final EventMessage msg = new EventMessage(obj);
        new Handler(Looper.getMainLooper()).post(() -> dispatch(evtID, msg));
    }

    private void dispatch(int evtID, EventMessage msg) {
        List<AppEventCallback> snapshot;
        synchronized (this) {
            List<AppEventCallback> list = listeners.get(evtID);
            if (list == null) {
                return;
            }
            snapshot = new ArrayList<>(list);
        }
        for (AppEventCallback callback : snapshot) {
            if (!isListening(evtID, callback)) {
                continue;
            }
            callback.handleMessage(msg);
        }
    }

    private synchronized boolean isListening(int evtID, AppEventCallback callback) {
        List<AppEventCallback> list = listeners.get(evtID);
        return list != null && list.contains(callback);
    }
}
