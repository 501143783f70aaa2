/*
 * Bottom-anchored, non-cancelable login dialog that hosts a navigation graph of login screens. It
 * routes closing and back presses through an ILoginBusinessAdapter. The popMain, popPhone and
 * popEmail factories pick a login type that decides which screen onViewCreated opens first, and
 * that type is saved in the instance state so a re-created dialog keeps it. The adapter gets a
 * reference back to the dialog, and the navigate2 methods switch between screens. Back presses are
 * caught and mapped, by the current destination's label and the login type, to close, chinaBack or
 * globalBack on the adapter.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.databinding.LoginDialogBinding;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.ILoginBusinessAdapter;
import com.priratra.globallibs.ui.controller.LoginBusinessAdapter;

public class LoginDialog extends BaseFragmentDialog {
    private LoginDialogBinding binding;


    private NavController navController;
    /**
     * onCreate creates a default LoginBusinessAdapter only when none has been set yet, so a dialog
     * rebuilt by the system still has one.
     */
    private ILoginBusinessAdapter bussinessAdapter;
    private LoginViewModel loginViewModel;
    private IExecListener<Object> closeListener;

    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this dialog and survives
     * configuration changes; agreed starts as true when AppUtil.isGoogle() returns true.
     */
    public static class LoginViewModel extends ViewModel {
        public boolean agreed = AppUtil.isGoogle();
    }


    /**
     * popMain sets 1 or 3, popPhone sets 2 and popEmail sets 4; any other value leaves the graph
     * on its start destination.
     */
    int logintype;


    /**
     * Type 3 is used when AppUtil.isGoogle() returns true, and type 1 otherwise.
     */
    public static LoginDialog popMain(Activity activity) {
        LoginDialog loginDialog = new LoginDialog();
        if (AppUtil.isGoogle()) {
            loginDialog.logintype = 3;
        } else {
            loginDialog.logintype = 1;
        }

        loginDialog.pop(activity);
        loginDialog.setBussinessAdapter(new LoginBusinessAdapter());
        return loginDialog;
    }


    public static LoginDialog popEmail(Activity activity) {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.logintype = 4;
        loginDialog.pop(activity);
        loginDialog.setBussinessAdapter(new LoginBusinessAdapter());
        return loginDialog;
    }

    public static LoginDialog popPhone(Activity activity) {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.logintype = 2;
        loginDialog.pop(activity);
        loginDialog.setBussinessAdapter(new LoginBusinessAdapter());
        return loginDialog;
    }


    public int getLogintype() {
        return this.logintype;
    }

    /**
     * The adapter also receives this dialog, so its actions can reach back to it.
     */
    public void setBussinessAdapter(ILoginBusinessAdapter bussinessAdapter) {
        this.bussinessAdapter = bussinessAdapter;
        this.bussinessAdapter.setDialog(this);
    }

    public ILoginBusinessAdapter getBussinessAdapter() {
        return this.bussinessAdapter;
    }

    public void setCloseListener(IExecListener<Object> listener) {
        this.closeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value serves as the default, so a saved bundle without the key
            // leaves logintype unchanged.
            logintype = savedInstanceState.getInt("logintype", logintype);
        }
        if (bussinessAdapter == null) {
            setBussinessAdapter(new LoginBusinessAdapter());
        }
        // setStyle has to be called in onCreate, before the dialog itself is created, or it has no
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        setCancelable(false); // 不可取消
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("logintype", logintype);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = LoginDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // The nav host sits inside this dialog's own layout, so it is looked up from the binding
        // root and not from the activity.
        navController = Navigation.findNavController(binding.getRoot().findViewById(R.id.nav_host_fragment_activity_main));

        // Any other logintype stays on the graph's start destination.
        // A restored host keeps its own back stack.
        if (savedInstanceState != null) {
            // nothing to navigate
        } else if (logintype == 1) {
            navController.navigate(R.id.chinaLoginFragment);
        } else if (logintype == 3) {
            navController.navigate(R.id.globalLoginFragment);
        } else if (logintype == 2) {
            navController.navigate(R.id.phoneLoginFragment);
        } else if (logintype == 4) {
            navController.navigate(R.id.emailLoginFragment);
        }


        setCancelable(false);
        // Only the key-up of BACK is consumed and turned into one back() call. The dialog is not
        // cancelable, so the default back handling would not close it.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                back(navController.getCurrentDestination());
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Maps a back press to an adapter action using the destination label from the navigation
     * graph. The phone and email screens close the dialog when they were the entry screen (type 2
     * or 4); otherwise they call chinaBack or globalBack. Any other labelled screen closes the
     * dialog. Example: popMain with type 1 opens the china screen, the user moves to the phone
     * screen, and back there calls chinaBack instead of closing.
     */
    private void back(@Nullable NavDestination current) {
        if (current == null) {
            return;
        }


        // A destination without a label ignores back, because the mapping below relies on the
        // label text.
        if (current.getLabel() == null) {
            return;
        }

        // Logs the label so the names compared below can be checked against the graph.
        AppUtil.e(current.getLabel().toString());

        if (current.getLabel().equals("PhoneLoginFragment")) {

            if (logintype == 2) {
                bussinessAdapter.close();
            } else {
                bussinessAdapter.chinaBack();
            }

        } else if (current.getLabel().equals("EmailLoginFragment")) {

            if (logintype == 4) {
                bussinessAdapter.close();
            } else {
                bussinessAdapter.globalBack();
            }


        } else if (current.getLabel().equals("ChinaLoginFragment")) {
            bussinessAdapter.close();
        } else {
            bussinessAdapter.close();
        }

    }

    /**
     * navController is set only in onViewCreated, so these methods work only once the view exists.
     */
    public void navigate2Global() {
        navController.navigate(R.id.globalLoginFragment);
    }

    public void navigate2China() {
        navController.navigate(R.id.chinaLoginFragment);
    }

    public void navigate2Phone() {
        navController.navigate(R.id.phoneLoginFragment);
    }

    public void navigate2Email() {
        navController.navigate(R.id.emailLoginFragment);
    }


    @Override
    public void onStart() {
        // Size, animation and gravity are applied in onStart, when the dialog's window exists. The
        // dialog fills the width, wraps its content in height and sits at the bottom.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 自适应
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // 设置窗口大小
                window.setLayout(width, height);

                // 设置动画
                window.setWindowAnimations(R.style.BottomDialog);
                // 设置位置
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.gravity = Gravity.BOTTOM;
                window.setAttributes(windowParams);
            }
        }
    }

    @Override
    public void close() {
        if (closeListener != null) {
            closeListener.onSuccess(null);
        }
        safeHide(LoginDialog.this);
    }
}
