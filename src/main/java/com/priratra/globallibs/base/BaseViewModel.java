/*
 * Ties AppEvent registrations to this ViewModel's lifetime: addListener registers a callback with
 * the AppEvent singleton and records it by event ID, and onCleared later unregisters everything
 * recorded.
 */
package com.priratra.globallibs.base;

import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewModel that records the event listeners it registers and removes them in onCleared, so
 * AppEvent keeps no callbacks of a cleared model.
 */
public class BaseViewModel extends ViewModel {

    public HashMap<Integer, AppEventCallback> evtlist = new HashMap<Integer, AppEventCallback>();

    private final List<Map.Entry<Integer, AppEventCallback>> replacedList = new ArrayList<Map.Entry<Integer, AppEventCallback>>();

    public void addListener(final Integer evtID, final AppEventCallback evtCallback) {
        AppEvent.getInstance().addListener(evtID, evtCallback);
        // put returns the callback this ID held before; AppEvent still has that one registered, so
        // it goes to replacedList instead of being lost. Adding the same callback again records
        // nothing new.
        AppEventCallback previous = evtlist.put(evtID, evtCallback);
        if (previous != null && previous != evtCallback) {
            replacedList.add(new AbstractMap.SimpleEntry<Integer, AppEventCallback>(evtID, previous));
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        for (Map.Entry<Integer, AppEventCallback> entry : evtlist.entrySet()) {
            AppEvent.getInstance().removeListener(entry.getKey(), entry.getValue());
        }
        evtlist.clear();
        // Displaced callbacks are removed too, or AppEvent would keep calling them after the model
        // is cleared.
        for (Map.Entry<Integer, AppEventCallback> entry : replacedList) {
            AppEvent.getInstance().removeListener(entry.getKey(), entry.getValue());
        }
        replacedList.clear();
    }
}
