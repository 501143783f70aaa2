/*
 * Privacy consent screen showing the app name and logo, a list of permission explanations, and
 * links that open the privacy policy and user agreement dialogs. Agreeing returns RESULT_OK and
 * closes the screen; disagreeing or pressing back exits the app through ApplicationUtil. The logo
 * and permission entries come from the static fields, which must be set before the activity is
 * created because initUI reads them. initPermission feeds the entries to PermissionsTextAdapter,
 * and each of its rows nests a PermissionsTxtListAdapter for that entry's tip lines.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.misc.ApplicationUtil;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

public class PrivacyActivity extends BaseActivity {
    /**
     * Drawable resource id read once in initUI; it must hold a valid id before onCreate runs.
     */
    public static int logoRes;
    /**
     * Entries for the outer list; null gives an empty list because PermissionsTextAdapter counts
     * it as 0 items.
     */
    public static PermissionTextItem[] permissionTextItems;


    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initStatusBar(true, findViewById(R.id.statusBar));
        initUI();
    }

    void initUI() {
        findViewById(R.id.disagree).setOnClickListener(v -> ApplicationUtil.exitApp(this));
        findViewById(R.id.agree).setOnClickListener(v -> {
            // RESULT_OK tells a caller that started this screen for a result that the user agreed.
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.policy_privacy).setOnClickListener(v -> {
            H5Dialog.getInstance().showPrivacy(this);
        });
        findViewById(R.id.user_agreement).setOnClickListener(v -> {
            H5Dialog.getInstance().showAgreement(this);
        });

        TextView appName = findViewById(R.id.txt_appname);
        ImageView imgLogo = findViewById(R.id.img_logo);
        appName.setText(AppUtil.getAppName());
        imgLogo.setImageResource(logoRes);

        initPermission();
    }

    /**
     * Inner list adapter with one row per tip string, in array order; being static, it keeps no
     * reference to the activity.
     */
    static public class PermissionsTxtListAdapter extends RecyclerView.Adapter {
        private final String[] tips;

        public PermissionsTxtListAdapter(String[] tips) {
            this.tips = tips;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.privacy_full_dialog_permission_text_tip_item, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(view) {
                @NonNull
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final TextView tip = holder.itemView.findViewById(R.id.tip);
            tip.setText(tips[position]);
        }

        @Override
        public int getItemCount() {
            // The tips array must be non-null, since its length is read directly.
            return tips.length;
        }
    }

    public static class PermissionsTextAdapter extends RecyclerView.Adapter {
        private final Activity activity;
        private final PermissionTextItem[] permissionItems;

        public PermissionsTextAdapter(Activity activity, PermissionTextItem[] permissionItems) {
            this.activity = activity;
            this.permissionItems = permissionItems;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.privacy_full_dialog_permission_text_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
                @NonNull
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final View view = holder.itemView;
            PermissionTextItem permissionItem = permissionItems[position];
            TextView title = view.findViewById(R.id.title);
            // Each bind gives the row's nested list a new layout manager and adapter, so a
            // recycled row shows only the current entry's tips.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            RecyclerView tipListView = view.findViewById(R.id.recyclerView);
            tipListView.setLayoutManager(layoutManager);
            tipListView.setAdapter(new PermissionsTxtListAdapter(permissionItem.getTip()));

            // Titles are numbered from 1, e.g. position 0 with title "Camera" shows "1.Camera".
            title.setText((position + 1) + "." + permissionItem.getTitle());
        }

        @Override
        public int getItemCount() {
            return permissionItems == null ? 0 : permissionItems.length;
        }
    }


    public void initPermission() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.text_recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        PermissionsTextAdapter permissionsAdapter = new PermissionsTextAdapter(this, permissionTextItems);
        recyclerView.setAdapter(permissionsAdapter);
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this screen, then the whole app exits, so back counts as
        // declining rather than as a return to the caller.
        super.onBackPressed();
        ApplicationUtil.exitApp(this);
    }
}
