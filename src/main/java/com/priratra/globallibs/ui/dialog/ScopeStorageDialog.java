/*
 * Shows a bottom-anchored, non-cancelable storage prompt and keeps at most one copy in the static
 * instance. show creates and displays a dialog only when instance is empty, and hide dismisses it
 * and clears the field. onDestroy also clears the field when the dialog is torn down. The allow
 * image, the allow button and the close button only forward to the IDialogListener, so the caller
 * decides when to call hide. An ImageGif is started on the allow image with two drawables and two
 * delays.
 */
package com.priratra.globallibs.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.ImageGif;

import java.util.Arrays;
import java.util.List;

public class ScopeStorageDialog extends DialogFragment {
    private View view;
    ImageGif imggif;
    /**
     * The dialog currently shown. While it is non-null, show() does nothing.
     */
    static ScopeStorageDialog instance = null;
    IDialogListener listener;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The white background, bottom gravity and full width place the dialog along the bottom of
        // the screen, and its height follows the content.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog);
        // Not cancelable, so the back key and outside taps do not close it; only hide() or
        // destruction does.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_scopestorage, null);

        // Tapping the animated image counts as allow, the same as the button.
        view.findViewById(R.id.img_allow).setOnClickListener(_v -> {
            if(listener != null)
                listener.onOK();
        });

        view.findViewById(R.id.btn_allow).setOnClickListener(_v -> {
            if(listener != null)
                listener.onOK();
        });

        view.findViewById(R.id.closebtn).setOnClickListener(_v -> {
            if(listener != null)
                listener.onCancel();
        });
        imggif = new ImageGif();
        // The delays and drawable ids are passed in matching order, two of each.
        List<Integer> delays = Arrays.asList(1000, 3000);
        List<Integer> imgids = Arrays.asList(R.drawable.scopestoragedialog_btn_close, R.drawable.scopestoragedialog_btn_open);
        imggif.start(this, view.findViewById(R.id.img_allow), delays, imgids);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog destroyed with its activity frees the static, so the next show works.
        if (instance == this) {
            instance = null;
        }
    }

    void setListener(IDialogListener listener){
        this.listener = listener;
    }

    public static void show(AppCompatActivity act, IDialogListener listener) {
        // A second show while one dialog exists is ignored, and the new listener is not attached.
        if(instance != null)return;
        instance = new ScopeStorageDialog();
        instance.setListener(listener);
        instance.show(act.getSupportFragmentManager(), "scopestorage dialog");
    }

    public static void hide() {
        if(instance == null)return;
        // Cleared after dismiss so the next show creates a new instance. Allowing state loss lets
        // it close after the activity has saved its state.
        instance.dismissAllowingStateLoss();
        instance = null;
    }
}
