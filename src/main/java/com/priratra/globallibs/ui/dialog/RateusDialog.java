/*
 * Asks the user for a one-to-five star rating and then sends them on according to the score.
 * Tapping a star stores its zero-based index in star and repaints the row. The confirm button
 * requires a choice, then opens the app market for three or more stars and the feedback screen
 * otherwise. remind shows the dialog on its own at most once per app version, only on Google
 * builds and only when the user info's rateus_pop is positive.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.activities.FeedbackActivity;

public class RateusDialog extends BaseFragmentDialog {
    private View view;
    /**
     * -1 means no star has been picked; otherwise the value is 0 to 4, an index into star_view.
     */
    int star = -1;
    private int[] star_view = {
            R.id.btn_star1,
            R.id.btn_star2,
            R.id.btn_star3,
            R.id.btn_star4,
            R.id.btn_star5
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdaterDialog);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppEventRecorder.uiEvent("展示评价界面");

        view = inflater.inflate(R.layout.dialog_rateus, null);
        View btn_confirm = view.findViewById(R.id.btn_rateus);

        btn_confirm.setOnClickListener(v -> {
            if (star < 0) {
                Tips.tip(com.priratra.langlibs.R.string.btn_rate_us);
                return;
            }
            AppEventRecorder.uiEvent("反馈星级-1");
            close();
            // star is zero-based, so 2 is the third star. Three to five stars go to the market,
            // one or two go to feedback.
            if (star >= 2) {
                HelperFunc.openMarket();
            } else {
                FeedbackActivity.open(requireActivity());
            }
        });

        for (int i = 0; i < star_view.length; i++) {
            int finalI = i;
            view.findViewById(star_view[i]).setOnClickListener(v -> {
                updateStar(finalI);
            });
        }

        view.findViewById(R.id.btn_close).setOnClickListener(v -> {
            close();
        });

        return view;
    }

    void updateStar(int s) {
        star = s;
        for (int i = 0; i < star_view.length; i++) {
            int id = R.drawable.star_low;
            // Stars up to and including s are highlighted: updateStar(2) lights the first three.
            if (s >= i) {
                id = R.drawable.star_high;
            }
            view.findViewById(star_view[i]).setBackgroundResource(id);
        }
    }


    public void click2pop(Activity act) {
        pop(act);
    }

    public void remind(Activity act) {
        if (!AppUtil.isGoogle())return;
        UserInfoEntity userinfo = MainMgr.getInstance().getUserinfo();
        if(userinfo == null)return;
        if(userinfo.rateus_pop <= 0)return;

        // 每版本只提醒一次
        String key = "rateus_" + AppInfo.appVersion;

        if(AppStorage.contains(key)){
            return;
        }

        // The flag is written before the pop, so the dialog does not return for this version even
        // if it is dismissed without a rating. Only contains() is checked; the stored value is
        // never read.
        AppStorage.putBoolean(key, true);

        pop(act);
    }
}
