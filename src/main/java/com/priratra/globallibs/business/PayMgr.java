/*
 * Runs in-app purchases through Alipay or WeChat, then polls the user profile until VIP status
 * appears. Each flow first makes sure an account exists through a UUID login, a registration check
 * or a WeChat login. It then asks MainService for an order and hands that order to AppUtil.CNSDK
 * for payment. Payment success calls syncVIP, which retries requestUserInfo a few times and
 * reports the VIP flag. The singleton keeps the last order's price and reports it through
 * adUpload_PayComplete once VIP is confirmed. The retry counter is also shared, so calling syncVIP
 * again restarts its count.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPayLoginListener;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.PhoneBindDialog;
import com.priratra.globallibs.ui.dialog.Tips;

import org.json.JSONObject;

public class PayMgr
{
    /**
     * Set by every order request and read by __syncVIP_handle to report the paid amount, so it
     * holds the most recent order's price.
     */
    public String price;
    private static PayMgr _instance = null;

    public static PayMgr getInstance()
    {
        if (_instance == null)
        {
            _instance = new PayMgr();
        }
        return _instance;
    }


    /**
     * 支付 (账号-支付-绑定).
     *
     * @param activity 依赖
     * @param channel  支付宝1, 微信2
     * @param price
     * @param skuid
     * @param paytype
     * @param listener
     */
    public void payV3(AppCompatActivity activity, int channel, String price, String skuid, int paytype, IGetDataListener listener)
    {
        // A destroyed activity, or a repeat tap inside the fast-click window, returns without
        // calling the listener.
        if (UIUtil.isDestoryed(activity))
        {
            return;
        }

        if (UIUtil.isFastClick_3())
        {
            return;
        }

        if (channel == 2)
        {
            // wx-bind-pay: 微信支付要以微信授权登录为结算账号.
            // 这里任意状态都为这模式.
            wxBind2Pay(activity, price, skuid, listener);
        }
        else
        {
            // Any channel other than 2 takes the Alipay path, where paytype chooses the order
            // endpoint in aliPay. Without a login, a UUID login runs first; if it fails, only a
            // system error tip is shown and the listener is not called.
            if (MainMgr.getInstance().isLogin())
            {
                aliPay2Bind(activity, paytype, price, skuid, null, listener);
            }
            else
            {
                MainMgr.getInstance().uuidLogin(new IGetDataListener<Boolean>()
                {
                    @Override
                    public void onSuccess(Boolean result)
                    {
                        aliPay2Bind(activity, paytype, price, skuid, null, listener);
                    }

                    @Override
                    public void onFailure(Object result)
                    {
                        Tips.tipSysErr(result);
                    }
                });
            }
        }
    }

    /**
     * Applies the same guards as payV3, then payInternal picks the flow. Unlike payV3, channel 2
     * here goes through wxPay, which sends a WeChat login code only when the account has no WeChat
     * binding.
     */
    public void pay(AppCompatActivity activity, int channel, String price, String skuid, int paytype, IGetDataListener listener)
    {
        if (UIUtil.isDestoryed(activity))
        {
            return;
        }

        if (UIUtil.isFastClick_3())
        {
            return;
        }

        payInternal(activity, channel, price, skuid, paytype, new IGetDataListener()
        {
            @Override
            public void onSuccess(Object result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * 支付宝支付 (不改变帐号状态)
     *
     * @param activity 依赖
     */
    public void aliPay2(Activity activity, int channel, String price, String skuid, IGetDataListener listener)
    {
        // channel goes straight to aliPay to choose the order endpoint. The order's data field, or
        // an empty string when it is missing, is given to the Alipay SDK. Success syncs VIP, and a
        // cancel is reported as a failure.
        aliPay(channel, price, skuid, new IGetDataListener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                String data = result.optString("data");
                AppUtil.CNSDK.alipay(activity, data, new IPayLoginListener()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        syncVIP(listener);
                    }

                    @Override
                    public void onCancel(Object result)
                    {
                        listener.onFailure(result);
                    }

                    @Override
                    public void onFailure(Object result)
                    {
                        listener.onFailure(result);
                    }
                });
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * Only channels 1 and 2 are handled; any other value returns without calling the listener. For
     * channel 1, paytype is the value aliPay receives as its channel.
     */
    private void payInternal(AppCompatActivity activity, int channel, String price, String skuid, int paytype, IGetDataListener listener)
    {
        if (channel == 1)
        {
            aliPay2Bind(activity, paytype, price, skuid, null, listener);
        }
        else if (channel == 2)
        {
            wxPay(activity, price, skuid, listener);
        }
    }

    /**
     * Picks the order endpoint: 2 uses aliPay, 3 uses aliPayZBV2, and every other value uses
     * aliPayZB. For example, payV3 with channel 1 and paytype 3 ends in aliPayZBV2. The price is
     * stored first so it can be reported after the VIP sync.
     */
    public void aliPay(int channel, String price, String skuid, IGetDataListener listener)
    {
        this.price = price;
        if (channel == 2)
        {
            MainService.getInstance().aliPay(price, skuid, listener);
        }
        else if (channel == 3)
        {
            MainService.getInstance().aliPayZBV2(price, skuid, listener);
        }
        else
        {
            MainService.getInstance().aliPayZB(price, skuid, listener);
        }
    }

    /**
     * With WeChat already bound, the order is created without a code. Otherwise a WeChat login
     * runs first, and its result, cast to String, is sent as the code with the order request.
     */
    public void wxPay(AppCompatActivity activity, String price, String skuid, IGetDataListener listener)
    {
        if (MainMgr.getInstance().getUserinfo().hasBindWx())
        {
            __wxPay(price, skuid, null, listener);
        }
        else
        {
            AppUtil.CNSDK.wxlogin(new IPayLoginListener()
            {
                @Override
                public void onSuccess(Object result)
                {
                    String code = (String) result;
                    __wxPay(price, skuid, code, listener);
                }

                @Override
                public void onCancel(Object result)
                {
                    // A cancel reports the string resource id, not its text, as the failure
                    // payload.
                    listener.onFailure(R.string.wechat_login_user_cancel);
                }

                @Override
                public void onFailure(Object result)
                {
                    listener.onFailure(result);
                }
            });
        }
    }

    /**
     * Requests the order from MainService and passes the returned JSON unchanged to the WeChat pay
     * SDK. Payment success leads to syncVIP, and a cancel or failure at either stage goes to the
     * listener.
     */
    private void __wxPay(String price, String skuid, String code, IGetDataListener listener)
    {
        this.price = price;

        MainService.getInstance().wxPay(price, skuid, code, new IGetDataListener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                AppUtil.CNSDK.wxpay(result, new IPayLoginListener()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        syncVIP(listener);
                    }

                    @Override
                    public void onCancel(Object result)
                    {
                        listener.onFailure(result);
                    }

                    @Override
                    public void onFailure(Object result)
                    {
                        listener.onFailure(result);
                    }
                });
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * The activity must be an AppCompatActivity, because it is cast for WXLoginV2. A null user
     * info is handled the same way as an unbound account.
     */
    public void wxBind2Pay(Activity activity, String price, String skuid, IGetDataListener listener)
    {
        UserInfoEntity userinfo = MainMgr.getInstance().getUserinfo();
        if (userinfo != null && userinfo.hasBindWx())
        {
            // 用户之前已绑定微信，直接支付
            __wxBind2Pay(price, skuid, listener);
        }
        else
        {
            AccountMgr.getInstance().WXLoginV2((AppCompatActivity) activity, new IGetDataListener<Boolean>()
            {
                @Override
                public void onSuccess(Boolean result)
                {
                    __wxBind2Pay(price, skuid, listener);
                }

                @Override
                public void onFailure(Object result)
                {
                    listener.onFailure(result);
                }
            });
        }
    }

    /**
     * The order is requested with a null code. An SDK failure is replaced by the localized
     * buy-failed text, while a cancel passes the SDK result through.
     */
    private void __wxBind2Pay(String price, String skuid, IGetDataListener listener)
    {
        this.price = price;

        MainService.getInstance().wxPay(price, skuid, null, new IGetDataListener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                AppUtil.CNSDK.wxpay(result, new IPayLoginListener()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        syncVIP(listener);
                    }

                    @Override
                    public void onCancel(Object result)
                    {
                        listener.onFailure(result);
                    }

                    @Override
                    public void onFailure(Object result)
                    {
                        listener.onFailure(AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_buy_failed));
                    }
                });
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * 支付宝支付 (帐号-绑定)
     *
     * @param activity 依赖
     */
    public void aliPay2Bind(Activity activity, int paytype, String price, String skuid, BaseFragmentDialog bindDialog, IGetDataListener listener)
    {
        // A registered account pays at once. Otherwise checkLogin runs first, and a false result
        // stops the flow with a fixed prompt string as the failure.
        if (AccountMgr.getInstance().isRegistered())
        {
            __aliPay2Bind(activity, paytype, price, skuid, bindDialog, listener);
            return;
        }

        MainMgr.getInstance().checkLogin((success) -> {
            if (!success)
            {
                listener.onFailure("请先登录");
                return;
            }
            __aliPay2Bind(activity, paytype, price, skuid, bindDialog, listener);
        });
    }

    /**
     * After the Alipay SDK succeeds, a registered account goes straight to syncVIP. A tourist
     * account is shown a bind tip and a binding dialog: PhoneBindDialog by default, or the
     * bindDialog the caller supplied. Both OK and cancel continue to syncVIP, so the payment is
     * confirmed whether or not the user binds. Only PhoneBindDialog's onFailed reports a failure.
     */
    private void __aliPay2Bind(Activity activity, int channel, String price, String skuid, BaseFragmentDialog bindDialog, IGetDataListener listener)
    {
        aliPay(channel, price, skuid, new IGetDataListener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                String data = result.optString("data");
                AppUtil.CNSDK.alipay(activity, data, new IPayLoginListener()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        if (AccountMgr.getInstance().isRegistered())
                        {
                            syncVIP(listener);
                            return;
                        }

                        Tips.tip(activity, com.priratra.langlibs.R.string.msg_tourist_bind_tip);

                        if (bindDialog == null)
                        {
                            PhoneBindDialog.getInstance().showDialog(activity, new IDialogListener()
                            {
                                @Override
                                public void onCancel()
                                {
                                    syncVIP(listener);
                                }

                                @Override
                                public void onOK()
                                {
                                    syncVIP(listener);
                                }

                                @Override
                                public void onFailed(Object result)
                                {
                                    listener.onFailure(result);
                                }
                            });
                        }
                        else
                        {
                            bindDialog.pop(activity, new IDialogListener()
                            {
                                @Override
                                public void onOK()
                                {
                                    syncVIP(listener);
                                }

                                @Override
                                public void onCancel()
                                {
                                    syncVIP(listener);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(Object result)
                    {
                        listener.onFailure(result);
                    }

                    @Override
                    public void onFailure(Object result)
                    {
                        listener.onFailure(result);
                    }
                });
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }

        });
    }

    /**
     * Number of requestUserInfo calls in the current sync; syncVIP resets it and each __syncVIP
     * call adds one.
     */
    int vipSyncTimes = 0;
    /**
     * With the check vipSyncTimes <= 3, a user who never becomes VIP causes 4 profile requests
     * with 1000 ms delays between them, then onSuccess(false).
     */
    final int vipSyncMaxRetry = 3;

    public void syncVIP(IGetDataListener<Boolean> listener)
    {
        vipSyncTimes = 0;

        __syncVIP(listener);
    }

    /**
     * Both success and failure of the profile request go to the same handler, which judges only
     * MainMgr.isVIP().
     */
    void __syncVIP(IGetDataListener<Boolean> listener)
    {
        vipSyncTimes++;

        MainMgr.getInstance().requestUserInfo(new IGetDataListener<Boolean>()
        {
            @Override
            public void onSuccess(Boolean result)
            {
                __syncVIP_handle(listener);
            }

            @Override
            public void onFailure(Object result)
            {
                __syncVIP_handle(listener);
            }
        });
    }

    /**
     * Retries after 1000 ms while the user is not VIP and the limit is not reached. Trace for a
     * user who turns VIP on the second request: times=1, not VIP, so retry; times=2, VIP, so the
     * price is reported and the listener gets true. Never becoming VIP still ends in
     * onSuccess(false), not onFailure.
     */
    void __syncVIP_handle(IGetDataListener<Boolean> listener)
    {
        boolean isVIP = MainMgr.getInstance().isVIP();

        if (!isVIP)
        {
            //  判断未成功且重试次数未超过最大重试次数
            if (vipSyncTimes <= vipSyncMaxRetry)
            {
                AppUtil.runDelay(1000, () -> {
                    __syncVIP(listener);
                });

                return;
            }
        }

        // The paid amount is reported only when VIP is confirmed.
        if (isVIP)
        {
            MainService.getInstance().adUpload_PayComplete(this.price);
        }

        listener.onSuccess(isVIP);
    }
}
