/*
 * Starts a PayMgr.payV3 purchase and attaches an observer that runs PayMgr.syncVIP once more when
 * the given lifecycle is destroyed, ignoring that sync's result. The singleton keeps one observer
 * and replaces it on each monitor call.
 */
package com.priratra.globallibs.business;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

public class PayMonitorMgr
{
    private static PayMonitorMgr _instance = null;
    /**
     * Observer from the latest monitor call; on destroy it removes itself from its owner's
     * lifecycle.
     */
    private DefaultLifecycleObserver payObserver;

    public static PayMonitorMgr getInstance()
    {
        if (_instance == null)
        {
            _instance = new PayMonitorMgr();
        }
        return _instance;
    }

    /**
     * 支付 (账号-支付-绑定).
     *
     * @param activity 依赖
     */
    public void payV3(AppCompatActivity activity, int channel, String price, String skuid, int paytype, IExecListener listener)
    {
        // Watches the activity's own lifecycle.
        payV3(activity, activity.getLifecycle(), channel, price, skuid, paytype, listener);
    }

    /**
     * The listener hears only of success, always with null, while a failure shows a system error
     * tip instead. monitor runs right after the payment starts, whatever its outcome.
     */
    public void payV3(AppCompatActivity activity, Lifecycle lifecycle, int channel, String price, String skuid, int paytype, IExecListener listener)
    {
        PayMgr.getInstance().payV3(activity, channel, price, skuid, paytype, new IGetDataListener()
        {
            @Override
            public void onSuccess(Object result)
            {
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object result)
            {
                Tips.tipSysErr(result);
            }
        });

        monitor(lifecycle);
    }

    public void monitor(Lifecycle lifecycle)
    {
        // The previous observer is removed from the lifecycle passed in this call before the new
        // observer is added.
        if (payObserver != null)
        {
            lifecycle.removeObserver(payObserver);
        }

        payObserver = new DefaultLifecycleObserver()
        {
            @Override
            public void onDestroy(LifecycleOwner owner)
            {
                DefaultLifecycleObserver.super.onDestroy(owner);
                owner.getLifecycle().removeObserver(this);
                AppUtil.d("payObserver onDestroy");
                PayMgr.getInstance().syncVIP(new IGetDataListener<Boolean>()
                {
                    @Override
                    public void onSuccess(Boolean result)
                    {
                    }

                    @Override
                    public void onFailure(Object result)
                    {

                    }
                });
            }
        };

        lifecycle.addObserver(payObserver);
    }
}
