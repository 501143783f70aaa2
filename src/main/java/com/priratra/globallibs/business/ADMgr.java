/*
 * Keeps one shared ad manager that turns ads off for VIP users and runs the splash ad through the
 * ttad object. A splash is loaded only after ttad.init reports success. It is shown later by
 * placing a full-screen FrameLayout over the activity's content view. The listener given to ttad
 * removes that overlay on finish or error, and splashContainer is the state that showSplash and
 * removeSplash share.
 */
package com.priratra.globallibs.business;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.IGMAd;
import com.priratra.globallibs.base.ITTAd;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IADListener;

public class ADMgr {
    /**
     * Created on the first getInstance call. Every caller then shares this one instance, with its
     * ttad and splashContainer.
     */
    private static ADMgr _instance;
    public static ADMgr getInstance() {
        if (_instance == null) {
            _instance = new ADMgr();
        }
        return _instance;
    }

    String appId;
    String appName;
    IGMAd gmad;
    public ITTAd ttad;

    /**
     * Ads are on only when the last stored user state is not VIP.
     */
    public static boolean adEnabled() {
        return !UserInfoEntity.getLastVIP();
    }
    public void init() {
    }

    public void loadSplash(String codeId, IADListener listener) {
        // ttad must be assigned before this call. A failed init reports onErr with code 0 and a
        // null message instead of loading.
        ttad.init((res -> {
            if (res) {
                ttad.loadSplash(codeId, listener);
            } else {
                listener.onErr(0,null);
            }
        }));
    }



    FrameLayout splashContainer;
    public void showSplash(Activity activity) {
        splashContainer = new FrameLayout(activity);
        splashContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        ViewGroup rootViewGroup = activity.findViewById(android.R.id.content);

        rootViewGroup.addView(splashContainer);

        ttad.showSplash(splashContainer, new IADListener() {
            @Override
            public void onFinish(int code, String msg) {
                removeSplash(activity);
            }

            @Override
            public void onErr(int code, String msg) {
                removeSplash(activity);
            }
        });
    }

    void removeSplash(Activity activity) {
        if (splashContainer == null) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        try {
            ViewGroup rootViewGroup = activity.findViewById(android.R.id.content);
            rootViewGroup.removeView(splashContainer);
        } catch (Exception ex) {
            AppUtil.e(ex);
        }
    }
}
