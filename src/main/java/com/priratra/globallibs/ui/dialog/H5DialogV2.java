/*
 * Full-screen dialog fragment that shows a title bar and loads a URL in a WebView with JavaScript
 * and DOM storage turned on. newInstance puts the title and URL into the fragment arguments, and
 * onCreate reads them back, so a re-created fragment shows the same page. onViewCreated fills the
 * header, sets up and loads the WebView, then registers a global-layout listener. That listener
 * detects the soft keyboard and sets the WebView's bottom margin to the keyboard height, so the
 * page is not covered. onDestroyView removes the listener before clearing the binding that the
 * listener reads.
 */
package com.priratra.globallibs.ui.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseFullFragmentDialog;
import com.priratra.globallibs.databinding.H5DialogBinding;
import com.priratra.globallibs.misc.HelperFunc;

public class H5DialogV2 extends BaseFullFragmentDialog {

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is valid only between those two
     * calls, and the keyboard listener may only run in that window.
     */
    private H5DialogBinding binding;

    private String title = "";
    private String url = "";

    /**
     * Kept in a field so onDestroyView can remove the same listener instance that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Values go into the arguments bundle rather than fields because the system rebuilds the
     * fragment with its no-argument constructor and keeps only the arguments.
     */
    public static H5DialogV2 newInstance(String title, String url) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);

        H5DialogV2 fragment = new H5DialogV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getString with a default returns the empty string both for a missing key and
            // for a stored null, so setView and loadUrl never get null from here.
            this.title = getArguments().getString("title", "");
            this.url = getArguments().getString("url", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = H5DialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setView();
        initWebView();
        setListener();
    }

    private void setView() {
        binding.tvHead.setText(title);
    }

    private void initWebView() {
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.loadUrl(url);

        if (AppUtil.isDebug()) {
            // This is a static switch: once on, it applies to every WebView in the process, not
            // just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        HelperFunc.secureWebview(binding.webView);
    }

    private void setListener() {
        // Keyboard up: the bottom margin becomes the keyboard height, e.g. 800 px. Keyboard down:
        // it returns to 0. The inputs inside the page therefore stay above the keyboard.
        setKeyboardVisibilityListener((isKeyboardVisible, keyboardHeight) -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.webView.getLayoutParams();
            if (isKeyboardVisible) {
                params.bottomMargin = keyboardHeight;
            } else {
                params.bottomMargin = 0;
            }
            // Setting the params back on the view requests a new layout; changing the margin field
            // alone would not move the WebView.
            binding.webView.setLayoutParams(params);
        });
    }

    private void setKeyboardVisibilityListener(final KeyboardChangeListener listener) {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Holds the last reported state so the callback fires only when the state changes, not
            // on every layout pass.
            private boolean wasOpened;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                binding.getRoot().getWindowVisibleDisplayFrame(r);
                int screenHeight = binding.getRoot().getHeight();
                // Treats the gap between the root's height and the bottom of the visible frame as
                // the keyboard height. Example: a root 2000 px tall with a visible bottom at 1200
                // px gives 800 px.
                int keypadHeight = screenHeight - r.bottom;

                // The 15% threshold ignores small gaps such as system bars. With a 2000 px root,
                // up to 300 px counts as closed and 800 px counts as open.
                boolean isOpen = keypadHeight > screenHeight * 0.15;

                if (isOpen && !wasOpened) {
                    wasOpened = true;
                    if (listener != null) {
                        listener.onKeyboardVisibilityChanged(true, keypadHeight);
                    }
                } else if (!isOpen && wasOpened) {
                    wasOpened = false;
                    if (listener != null) {
                        // On closing, keypadHeight is only the small leftover gap; the caller
                        // ignores it and resets the margin to 0.
                        listener.onKeyboardVisibilityChanged(false, keypadHeight);
                    }
                }
            }
        };

        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here because the listener reads binding, which becomes null on the next line; a
        // later layout pass would otherwise dereference null.
        binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        binding = null;
    }

    /**
     * keyboardHeight is in pixels, measured as the difference between root height and visible
     * frame.
     */
    public interface KeyboardChangeListener {
        void onKeyboardVisibilityChanged(boolean isVisible, int keyboardHeight);
    }
}
