package com.priratra.globallibs.business;

/**
 * Reports user actions to MainService. Each feature has a fixed first code, 107 for print and 106
 * for share. The second code is 1 for click, 2 for success and 3 for failure.
 */
public class UserBehaviourMgr
{
    private static UserBehaviourMgr _instance = null;

    public static UserBehaviourMgr getInstance()
    {
        if (_instance == null)
        {
            _instance = new UserBehaviourMgr();
        }
        return _instance;
    }

    public void filePrint_click()
    {
        MainService.getInstance().userAction(107, 1);
    }

    public void filePrint_success()
    {
        MainService.getInstance().userAction(107, 2);
    }

    public void filePrint_failed()
    {
        MainService.getInstance().userAction(107, 3);
    }

    public void fileShare_click(int fileid)
    {
        MainService.getInstance().userAction(106, 1, fileid);
    }

    public void fileShare_success(int fileid)
    {
        MainService.getInstance().userAction(106, 2, fileid);
    }

    public void fileShare_failed(int fileid)
    {
        MainService.getInstance().userAction(106, 3, fileid);
    }
}
