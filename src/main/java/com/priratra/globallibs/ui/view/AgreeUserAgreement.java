/*
 * A tappable agreement row. It inflates four text segments and a checkbox image, and keeps an
 * agree flag that always matches the checkbox's selected state. Segments two and four act as links
 * that open the agreement and privacy pages through H5Dialog.
 */
package com.priratra.globallibs.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.ui.dialog.H5Dialog;

/**
 * 定义可配置字符串的自定义View
 */
public class AgreeUserAgreement extends LinearLayout {
    /**
     * Segments 1 to 4 hold, in order, the lead-in text, the agreement link, the joining word and
     * the privacy link.
     */
    private TextView mTextView1;
    private TextView mTextView2;

    private TextView mTextView3;
    private TextView mTextView4;
    private ImageView checkbox;


    private boolean isAgree = false;

    public AgreeUserAgreement(Context context) {
        super(context);
        init(context);
    }

    public AgreeUserAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.agree_agreement_view, this, true);

        mTextView1 = findViewById(R.id.custom_text_view1);
        mTextView2 = findViewById(R.id.custom_text_view2);
        mTextView3 = findViewById(R.id.custom_text_view3);
        mTextView4 = findViewById(R.id.custom_text_view4);
        checkbox = findViewById(R.id.checkbox);

        // A tap anywhere on the row flips the flag. The two link views have their own listeners,
        // so a tap on them opens a page instead of toggling.
        setOnClickListener(view -> {
            setAgree(!isAgree);
        });

        setText(getContext().getString(R.string.i_accept), getContext().getString(R.string.privacy_user_agreement_link), getContext().getString(R.string.and), getContext().getString(R.string.privacy_policy_link));
    }

    /**
     * Pads the segments with spaces so they read apart: s1 gets a leading space, s2 gets one on
     * each side, s4 gets a leading one and s3 gets none. For example, s2 "Terms" is shown as "
     * Terms ". The link listeners are set again on each call, and both cast the context to
     * Activity.
     */
    public void setText(String s1, String s2, String s3, String s4) {
        s1 = " " + s1;
        s2 = " " + s2 + " ";
        s4 = " " + s4;
        mTextView1.setText(s1);
        mTextView2.setText(s2);
        mTextView3.setText(s3);
        mTextView4.setText(s4);
        mTextView2.setOnClickListener(view -> {
            H5Dialog.getInstance().showAgreement((Activity) getContext());
        });
        mTextView4.setOnClickListener(view -> {
            H5Dialog.getInstance().showPrivacy((Activity) getContext());
        });
    }

    /**
     * id is a dimension resource, and getDimension already returns pixels, so PX units keep the
     * size from being scaled twice.
     */
    public void setTextSize(int id) {
        mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(id));
        mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(id));
        mTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(id));
        mTextView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(id));
    }

    public boolean isAgree() {
        return isAgree;
    }

    /**
     * All toggling goes through here, so the flag and the checkbox image stay in step.
     */
    public void setAgree(boolean v) {
        checkbox.setSelected(v);
        isAgree = v;
    }
}
