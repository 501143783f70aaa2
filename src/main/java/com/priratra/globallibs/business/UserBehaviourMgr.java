package com.priratra.globallibs.business;

import com.priratra.globallibs.constant.UserBehaviour;

/**
 * Reports user actions to MainService. Each feature has a fixed first code, DOC_PRINT for print and
 * DOC_SHARE for share. The second code is 1 for click, 2 for success and 3 for failure.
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
        MainService.getInstance().userAction(UserBehaviour.DOC_PRINT, 1);
    }

    public void filePrint_success()
    {
        MainService.getInstance().userAction(UserBehaviour.DOC_PRINT, 2);
    }

    public void filePrint_failed()
    {
        MainService.getInstance().userAction(UserBehaviour.DOC_PRINT, 3);
    }

    public void fileShare_click(int fileid)
    {
        MainService.getInstance().userAction(UserBehaviour.DOC_SHARE, 1, fileid);
    }

    public void fileShare_success(int fileid)
    {
        MainService.getInstance().userAction(UserBehaviour.DOC_SHARE, 2, fileid);
    }

    public void fileShare_failed(int fileid)
    {
        MainService.getInstance().userAction(UserBehaviour.DOC_SHARE, 3, fileid);
    }
}
