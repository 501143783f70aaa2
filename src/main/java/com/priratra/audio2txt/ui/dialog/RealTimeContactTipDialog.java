/*
 * Shows a non-cancelable tip dialog whose text has a clickable phrase that opens customer service,
 * and the OK button closes it. The phrase is found by searching the tip text for several fixed
 * strings.
 */
package com.priratra.audio2txt.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.audio2txt.databinding.DialogRealTimeContactTipBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;

import java.util.ArrayList;
import java.util.List;

public class RealTimeContactTipDialog extends BaseFragmentDialog {
    private DialogRealTimeContactTipBinding binding;

    public static RealTimeContactTipDialog newInstance() {
        return new RealTimeContactTipDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        // With cancel turned off, back presses and outside taps do nothing, so the OK button is
        // the only way to close.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogRealTimeContactTipBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTip();
        setClick();
    }

    /**
     * Takes the text already set on the tip view by the layout and makes one phrase inside it
     * clickable.
     */
    private void initTip() {
        String text = binding.tip.getText().toString();
        List<String> clickTextList = new ArrayList<>();
        clickTextList.add("contact support");
        clickTextList.add("在线客服");
        clickTextList.add("サポートにお問い合わせください");
        clickTextList.add("entre em contato com o suporte");
        clickTextList.add("contacte con el soporte");
        String clickText = "";

        SpannableString spannableString = new SpannableString(text);

        // 查找并设置特定字符串的点击事件
        int startIndex = -1;
        int endIndex = 0;
        // The candidates are tried in list order and the first one found wins; if none matches,
        // startIndex stays -1 and the text is set with no span.
        for (String clickStr : clickTextList) {
            clickText = clickStr;
            startIndex = text.indexOf(clickText);
            if (startIndex != -1) {
                break;
            }
        }

        if (startIndex != -1) {
            // For the text "Please contact support now", "contact support" starts at 7 and has
            // length 15, so the span covers 7 up to 22 (the end index is not included).
            endIndex = startIndex + clickText.length();
            ClickableSpan clickableTerms = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AppNavigator.getInstance().goCustomerService(getActivity());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF3700EB);
                    ds.bgColor = Color.TRANSPARENT;
                }
            };

            spannableString.setSpan(clickableTerms, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.tip.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        binding.tip.setMovementMethod(LinkMovementMethod.getInstance());

    }


    private void setClick() {
        binding.ok.setOnClickListener(v -> close());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
