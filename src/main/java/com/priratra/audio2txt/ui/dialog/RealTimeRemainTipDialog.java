/*
 * Shows a non-cancelable countdown of the remaining free real-time seconds, driven by the
 * recording time in a view model shared with the activity. OK calls the listener's onOK and
 * closes; cancel only closes.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.priratra.audio2txt.data.RealTimeViewModel;
import com.priratra.audio2txt.databinding.DialogRealTimeTipBinding;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;

public class RealTimeRemainTipDialog extends BaseFragmentDialog {
    private DialogRealTimeTipBinding binding;
    private RealTimeViewModel realTimeViewModel;

    public static RealTimeRemainTipDialog newInstance() {
        return new RealTimeRemainTipDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogRealTimeTipBinding.inflate(inflater, container, false);
        // Scoped to the activity, so recordingTime updates from the screen that records also reach
        // this dialog.
        realTimeViewModel = new ViewModelProvider(requireActivity()).get(RealTimeViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setClick();
        setListener();
    }

    private void setClick() {
        binding.cancel.setOnClickListener(v -> close());
        // The listener runs before close, and only the OK path notifies it; cancel closes without
        // any callback.
        binding.ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOK();
            }
            close();
        });
    }


    private void setListener() {
        realTimeViewModel.recordingTime.observe(getViewLifecycleOwner(), i -> {
            // The remaining time is the stored "real_time_free" value minus the recorded time,
            // clamped at 0 and padded to two digits; for example 60 - 52 = 8 shows "00:08", and 60
            // - 70 shows "00:00".
            int time = AppStorage.getInt("real_time_free") - i;
            String timeStr = String.valueOf(time <0?0:time);
            if (timeStr.length() == 1) {
                timeStr = "0" + timeStr;
            }
            binding.time.setText("00:" + timeStr);
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
