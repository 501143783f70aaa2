/*
 * Wraps a Google sign-in object and a billing object in one lazily created shared instance. init
 * stores both and then defers billing setup to a MainMgr hook: the login hook when needLogin is
 * true, otherwise the app-initialized hook. When that hook runs, initBillling starts billing,
 * watches the VIP value and new orders, and pushes existing subscription and in-app orders to
 * OrderMgr. The two Login overloads either return a JSON object built from the Google result or go
 * on to a backend login through MainMgr. The other public methods pass straight through to the
 * billing object, so init must have stored one before they are called.
 */
package com.priratra.globallibs.business;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.IGoogleLogin;
import com.priratra.globallibs.base.IGooglePay;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.GoogleOrderInfoEntity;
import com.priratra.globallibs.entity.GoogleSkuInfoEntity;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.ArrayUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMgr {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GoogleMgr _instance = null;
    private IGoogleLogin googleLogin;
    private IGetDataListener loginListener;
    private IGooglePay googlePay;
    /**
     * Latest value sent by the billing object's VIP LiveData. It is cleared on every init and read
     * back through getGoogleVIP.
     */
    private String googleVip;
    private boolean needLogin = false;

    /**
     * Set by init. When inappSKUs is null, syncInApps returns without querying in-app orders.
     */
    private String[] inappSKUs;
    private String[] subscriptionSKUs;

    public static GoogleMgr getInstance() {
        if (_instance == null) {
            _instance = new GoogleMgr();
        }
        return _instance;
    }

    public String getGoogleVIP() {
        return googleVip;
    }

    /**
     * 作为inapp购买的vip sku
     */
    private String[] inapp_vip_SKUs = null;

    /**
     * initBillling reads this field when it actually runs, so a value set any time before the
     * deferred MainMgr hook fires is still used for the exclusion list and for getVIP.
     */
    public void setInapp_VIP(String[] inapps) {
        inapp_vip_SKUs = inapps;
    }

    /**
     * google pay 初始化
     */
    public void init(IGoogleLogin googleLogin, IGooglePay billing, boolean needLogin, String[] inapps, String[] subscriptions) {
        this.googleLogin = googleLogin;
        this.googlePay = billing;
        this.needLogin = needLogin;
        // The VIP value is cleared before the early return below, so a re-init with no SKUs still
        // drops the old value.
        googleVip = null;

        // With both lists null, billing is stored but never initialized and no orders are synced.
        if (inapps == null && subscriptions == null) {
            return;
        }

        inappSKUs = inapps;
        subscriptionSKUs = subscriptions;

        // The lambdas read the fields, not the parameters, when they run. If init is called again
        // before the hook fires, the newer SKU arrays are the ones used.
        if (needLogin) {
            // 如果需要登录，则在登录后再进行支付初始化
            MainMgr.getInstance().execOnLogin((data) -> initBillling(inappSKUs, subscriptionSKUs));
        } else {
            // 如果不需要登录，则在应用初始化后再进行支付初始化
            MainMgr.getInstance().execOnInited((data) -> initBillling(inappSKUs, subscriptionSKUs));
        }
    }

    /**
     * 真正的初始化
     */
    void initBillling(String[] inapps, String[] subscriptions) {
        // 初始化Google Pay
        String[] realInapps = ArrayUtil.excludeSames(inapps, inapp_vip_SKUs);
        // The full in-app list is passed together with the result of ArrayUtil.excludeSames over
        // the in-app and VIP lists, as separate arguments.
        googlePay.init(AppInfo.application, inapps, subscriptions, realInapps);

        // 获取VIP
        LiveData<String> vipLiveData = googlePay.getVIP(inapp_vip_SKUs);
        // getVIP may return null, and then no VIP observer is added. observeForever has no
        // lifecycle owner, so each initBillling run adds an observer that stays registered.
        if (vipLiveData != null) {
            vipLiveData.observeForever((v) -> {
                // On each emission the value is stored first, then synced to the backend, then
                // announced to the app through SYS_UINFO_UPDATE.
                AppUtil.d("google vip return:" + v);
                googleVip = v;
                // 同步后台
                MainMgr.getInstance().syncGoogleVip();
                // 通知应用层
                AppEvent.getInstance().send(Sys_Event.SYS_UINFO_UPDATE);
            });
        }
        // 新订单
        newOrders().observeForever((GoogleOrderInfoEntity orderinfo) -> {
            // Each new order is synced to OrderMgr on its own. Event 20001 carrying the order is
            // sent only after a successful sync, and sync failures are ignored.
            AppUtil.d("new orders:" + orderinfo.toString());
            // 同步订单
            OrderMgr.getInstance().syncGoogleOrder(orderinfo, new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // 通知应用层
                    AppEvent.getInstance().send(20001, orderinfo);
                }

                @Override
                public void onFailure(Object data) {

                }
            });
        });

        // 把已有订单同步给服务器
        syncSubs();
        // syncSubs always runs, while syncInApps skips the query when no in-app SKUs were given.
        syncInApps();
    }

    /**
     * 把订阅订单同步给服务器
     */
    void syncSubs() {
        // The whole subscription list goes to OrderMgr in one call. Both the fetch failure and the
        // sync result are ignored.
        getSubsList(new IGetDataListener<List<GoogleOrderInfoEntity>>() {
            @Override
            public void onSuccess(List<GoogleOrderInfoEntity> data) {
                OrderMgr.getInstance().syncGoogleOrder(data, new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                });
            }

            @Override
            public void onFailure(Object data) {

            }
        });
    }

    /**
     * 把inapp订单同步给服务器
     */
    void syncInApps() {
        if (inappSKUs == null)
            return;

        getInApps(new IGetDataListener<List<GoogleOrderInfoEntity>>() {
            @Override
            public void onSuccess(List<GoogleOrderInfoEntity> data) {
                OrderMgr.getInstance().syncGoogleOrder(data, new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                    }

                    @Override
                    public void onFailure(Object data) {

                    }
                });
            }

            @Override
            public void onFailure(Object data) {

            }
        });
    }

    /**
     * 登录
     */
    public void Login(AppCompatActivity activity, final IGetDataListener<JSONObject> loginListener) {
        // The field is shared with the Activity overload. The callbacks here use the parameter
        // directly.
        this.loginListener = loginListener;

        // On success the result has the form {"googleid": token, "user": {"name", "email"}}. A
        // JSON error or a sign-in failure is reported as ServiceErr.COMMON.
        googleLogin.Login(activity, AppUtil.getGGID(), new IGoogleLogin.ILoginListener() {
            @Override
            public void onSuccess(String token, String name, String email) {
                try {
                    JSONObject ret = new JSONObject();
                    JSONObject user = new JSONObject();
                    user.put("name", name);
                    user.put("email", email);
                    ret.put("googleid", token);
                    ret.put("user", user);
                    loginListener.onSuccess(ret);
                } catch (JSONException e) {
                    AppUtil.e(e);
                    loginListener.onFailure(ServiceErr.COMMON);
                }
            }

            @Override
            public void onFailure(int errCode) {
                loginListener.onFailure(ServiceErr.COMMON);
            }
        });
    }

    /**
     * Unlike the overload above, success does not return the Google data. It goes on to
     * accountLogin, which reports through the loginListener field, so a second Login call made
     * before completion redirects the result.
     */
    public void Login(Activity activity, final IGetDataListener loginListener) {
        this.loginListener = loginListener;

        googleLogin.Login(activity, AppUtil.getGGID(), new IGoogleLogin.ILoginListener() {
            @Override
            public void onSuccess(String token, String name, String email) {
                accountLogin(token, name);
            }

            @Override
            public void onFailure(int errCode) {
                loginListener.onFailure(null);
            }
        });
    }

    /**
     * 登录结果返回
     */
    public void handleLoginResult(int requestCode, int resultCode, Intent data) {
        // This does nothing before init has set googleLogin.
        if (googleLogin == null) {
            return;
        }
        googleLogin.handleLoginResult(requestCode, resultCode, data);
    }

    /**
     * 用google账号登录后台
     */
    private void accountLogin(String token, String name) {
        // A missing token counts as a failed login, reported with null.
        if (token == null) {
            loginListener.onFailure(null);
            return;
        }

        // Only the name goes into the backend credentials; the email from sign-in is not sent.
        JSONObject pwd = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("name", name);
            pwd.put("user", user);
        } catch (JSONException e) {
            AppUtil.e(e);
            loginListener.onFailure(null);
            return;
        }

        // 登录
        MainMgr.getInstance().googleLogin(token, pwd, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // The Boolean from MainMgr's backend login is handed to the caller unchanged, and
                // any backend failure becomes onFailure(null).
                loginListener.onSuccess(success);
            }

            @Override
            public void onFailure(Object data) {
                loginListener.onFailure(null);
            }
        });
    }

    /**
     * 订阅订单
     */
    public void getSubsList(IGetDataListener<List<GoogleOrderInfoEntity>> listener) {
        // The billing failure detail is replaced by null before it reaches the caller.
        googlePay.getSubs(new IGetDataListener<List<GoogleOrderInfoEntity>>() {
            @Override
            public void onSuccess(List<GoogleOrderInfoEntity> orderinfos) {
                listener.onSuccess(orderinfos);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(null);
            }
        });
    }


    /**
     * inapp订单
     */
    public void getInApps(IGetDataListener<List<GoogleOrderInfoEntity>> listener) {
        googlePay.getInApps(new IGetDataListener<List<GoogleOrderInfoEntity>>() {
            @Override
            public void onSuccess(List<GoogleOrderInfoEntity> orderinfos) {
                listener.onSuccess(orderinfos);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(null);
            }
        });
    }

    /**
     * 购买sku
     */
    public void buySku(Activity activity, String sku) {
        // Buys with a null user id.
        buySku(activity, sku, null);
    }

    /**
     * 购买sku
     */
    public void buySku(Activity activity, String sku, String userId) {
        googlePay.buySku(activity, sku, userId);
    }

    /**
     * 查询sku的价格
     */
    public LiveData<String> getSkuPrice(String sku) {
        return googlePay.getSkuPrice(sku);
    }

    /**
     * 查询sku的信息
     */
    public LiveData<GoogleSkuInfoEntity> getSkuInfo(String sku) {
        return googlePay.getSkuInfo(sku);
    }

    /**
     * 最新购买
     */
    public LiveData<List<String>> newPurchases() {
        return googlePay.newPurchases();
    }

    public LiveData<GoogleOrderInfoEntity> newOrders() {
        return googlePay.newOrders();
    }

    /**
     * 获取vip数据
     */
    public LiveData<String> getVIP() {
        return googlePay.getVIP();
    }

    /**
     * 购买流程是否进行中
     */
    public LiveData<Boolean> getBuyResult() {
        // This returns the billing object's "flow in process" LiveData, not a purchase outcome.
        return googlePay.getBillingFlowInProcess();
    }
}
