/*
 * Declares five callbacks for an editor host; onSaving receives the save URL, a quit flag and an
 * IExecListener.
 */
package com.priratra.globallibs.doceditor;

import com.priratra.globallibs.listener.IExecListener;

public interface IEditorListener {
    public void goRestoreScene();
    public void onEditorMenu(String menuitem, Object taginfo);
    public void onEditorClose();
    public void onSaving(String saveUrl, boolean isquit, IExecListener savelistener);
    public void onInited();
}
