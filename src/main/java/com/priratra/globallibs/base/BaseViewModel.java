package com.priratra.globallibs.base;

import androidx.lifecycle.ViewModel;

import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewModel that records the event listeners it registers and removes them in onCleared, so
 * AppEvent keeps no callbacks of a cleared model.
 */
public class BaseViewModel extends ViewModel {

    public HashMap<Integer, AppEventCallback> evtlist = new HashMap<Integer, AppEventCallback>();

    public void addListener(final Integer evtID, final AppEventCallback evtCallback) {
        AppEvent.getInstance().addListener(evtID, evtCallback);
        evtlist.put(evtID, evtCallback);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        for (Map.Entry<Integer, AppEventCallback> entry : evtlist.entrySet()) {
            AppEvent.getInstance().removeListener(entry.getKey(), entry.getValue());
        }
        evtlist.clear();
    }
}
