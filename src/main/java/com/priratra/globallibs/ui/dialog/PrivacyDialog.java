/*
 * Shows a full-screen privacy consent screen with the app name, a logo and a numbered list of
 * permission explanations, then routes the user's choice. initUI wires the buttons once the view
 * exists: agree closes the dialog and then calls the listener's onOK, while disagree and the back
 * key both exit the app. The two link buttons open the privacy policy and user agreement pages
 * through H5Dialog. The static logoRes and permissionTextItems are read while the view is built,
 * so they must be set before the dialog is shown. PermissionsTextAdapter renders one row per item
 * and nests a PermissionsTxtListAdapter for that item's tip lines.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFullFragmentDialog;
import com.priratra.globallibs.misc.ApplicationUtil;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

public class PrivacyDialog extends BaseFullFragmentDialog {
    View view;
    /**
     * Drawable id that the caller sets before showing. It is static, so every instance uses the
     * same value.
     */
    public static int logoRes;
    /**
     * Items for the permission list. A null array gives an empty list, because getItemCount
     * returns 0.
     */
    public static PermissionTextItem[] permissionTextItems;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Stored in the field because initUI and initPermission look up their children through it
        // rather than through the onViewCreated argument.
        view = inflater.inflate(R.layout.activity_privacy, container,
                false);

        // 关闭 Dialog 窗口动画
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(0);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 关闭 Dialog 窗口动画
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Repeated on each resume, so the setting still takes effect when the check in
            // onCreateView found no window.
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    void initUI() {
        Activity activity = requireActivity();
        View disagree = view.findViewById(R.id.disagree);

        // Refusing consent ends the app instead of only dismissing the dialog, the same as the
        // back key.
        disagree.setOnClickListener(v -> {
            ApplicationUtil.exitApp(activity);
        });

        View agree = view.findViewById(R.id.agree);
        agree.setOnClickListener(v -> {
            // The dialog is closed first, so onOK runs after the dismissal has been requested.
            close();
            listener.onOK();
        });

        View protocol_policy = view.findViewById(R.id.policy_privacy);
        protocol_policy.setOnClickListener(v -> {
            H5Dialog.getInstance().showPrivacy(activity);
        });

        View user_agreement = view.findViewById(R.id.user_agreement);
        user_agreement.setOnClickListener(v -> {
            H5Dialog.getInstance().showAgreement(activity);
        });

        TextView appName = view.findViewById(R.id.txt_appname);
        ImageView logo = view.findViewById(R.id.img_logo);
        appName.setText(AppUtil.getAppName());
        logo.setImageResource(logoRes);
        initPermission();
    }

    public void initPermission() {
        FragmentActivity activity = requireActivity();

        // A single vertical column, with one row per permission item.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = view.findViewById(R.id.text_recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        PermissionsTextAdapter adapter = new PermissionsTextAdapter(activity, permissionTextItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean onBackPress() {
        // Back behaves like disagree: the app exits, then the base class decides whether the press
        // is consumed.
        ApplicationUtil.exitApp(requireActivity());
        return super.onBackPress();
    }

    public static class PermissionsTextAdapter extends RecyclerView.Adapter {
        private final Activity activity;
        private final PermissionTextItem[] permissionItems;
        public PermissionsTextAdapter(Activity activity, PermissionTextItem[] items) {
            this.activity = activity;
            this.permissionItems = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.privacy_full_dialog_permission_text_item, parent, false);
            // An anonymous holder caches no views, so binding finds the children by id each time.
            return new RecyclerView.ViewHolder(itemView) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            PermissionTextItem permission = permissionItems[position];

            TextView txtTitle =itemView.findViewById(R.id.title);
            

            // Each bind builds a new layout manager and inner adapter for the nested list, so a
            // recycled row never keeps the tips of the item it showed before.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(layoutManager);
            PermissionsTxtListAdapter adapter = new PermissionsTxtListAdapter(permission.getTip());
            recyclerView.setAdapter(adapter);

            // 设置标题
            txtTitle.setText((position + 1) + "." + permission.getTitle());
        }

        @Override
        public int getItemCount() {
            if (permissionItems == null) {
                return 0;
            }
            return permissionItems.length;
        }

    }

    public static class PermissionsTxtListAdapter extends RecyclerView.Adapter {

        private final String[] tips;
        public PermissionsTxtListAdapter(String[] tips) {
            this.tips = tips;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.privacy_full_dialog_permission_text_tip_item, parent, false);
            return new RecyclerView.ViewHolder(itemView) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView)(holder.itemView.findViewById(R.id.tip))).setText(tips[position]);
        }

        @Override
        public int getItemCount() {
            return tips.length;
        }
    }

}
