/*
 * Lazily creates and returns one shared VisitorMgr, which has no other members.
 */
package com.priratra.globallibs.business;

public class VisitorMgr {

    private static VisitorMgr _instance;

    public static VisitorMgr getInstance() {
        if (_instance == null) {
            _instance = new VisitorMgr();
        }
        return _instance;
    }
}
