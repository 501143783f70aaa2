/*
 * Keeps one menu entry selected. Tapping a view in menuList makes its index current, shows the
 * view with the same index in menuHighList and hides the others, then reports the index to the
 * listener.
 */
package com.priratra.globallibs.ui.controller;

import android.view.View;

import com.priratra.globallibs.listener.IExecListener;

import java.util.List;

// 菜单选择器
public class MenuSelector {
    /**
     * Starts at 0, so the first highlight shows as soon as the selector is built.
     */
    int currentSelected = 0;
    List<View> menuList;
    List<View> menuHighList;
    IExecListener<Integer> selecListener;

    public MenuSelector(List<View> menuList, List<View> menuHighList) {
        this.menuList = menuList;
        this.menuHighList = menuHighList;
        init();
    }

    public void setOnSelected(IExecListener<Integer> listener) {
        selecListener = listener;
    }

    void init() {
        for (int i=0; i<menuList.size(); i++) {
            int index = i;
            menuList.get(i).setOnClickListener(view -> {
                this.currentSelected = index;
                updateSelected();
            });
        }
        // Runs before setOnSelected can be called, so the listener hears only later taps.
        updateSelected();
    }

    void updateSelected() {
        if (menuHighList == null) return;
        for (int i = 0; i < menuHighList.size(); i++) {
            menuHighList.get(i).setVisibility(i == currentSelected ? View.VISIBLE : View.INVISIBLE);
        }
        // Called on every tap, even when the same entry is tapped again.
        if (selecListener != null) {
            selecListener.onSuccess(currentSelected);
        }
    }

    /**
     * Taps after dispose still change currentSelected, but updateSelected returns early, so
     * nothing is highlighted or reported.
     */
    public void dispose() {
        menuList = null;
        menuHighList = null;
    }
}
