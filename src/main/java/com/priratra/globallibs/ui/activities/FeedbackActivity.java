/*
 * Feedback screen that collects a message, a contact value and attached files and hands them to
 * CommonMgr.sendFeedback, with a loading dialog shown while the request runs. onCreate wires the
 * buttons, the horizontal attachment row backed by AttachItemAdapter, and a layout listener that
 * scrolls the content so the submit button stays above the soft keyboard. Add clicks from the
 * adapter go through insertAttach to the file picker, and the picked items go into the same
 * adapter that submit later reads. The contact field depends on AppUtil.isGoogle(): one branch
 * asks for an email, the other for a phone number capped at 11 characters.
 */
package com.priratra.globallibs.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.adapter.AttachItemAdapter;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.HashMap;
import java.util.Objects;

/**
 * The activity is its own attachment click listener, so the adapter's add slot can open the file
 * picker here.
 */
public class FeedbackActivity extends BaseActivity implements AttachItemAdapter.ItemClickListener {
    /**
     * Holds the picked attachment Uris; insertAttach adds to it and submit reads them back through
     * getFiles().
     */
    AttachItemAdapter attachAdapter;
    RecyclerView attachContainer;

    /**
     * Launches the screen with a plain intent that carries no extras; onCreate reads none.
     */
    public static void open(Context ctx) {
        Intent intent = new Intent(ctx, FeedbackActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        initStatusBar(false, findViewById(R.id.statusBar));

        findViewById(R.id.back).setOnClickListener((l) -> {
            finish();
        });

        findViewById(R.id.button_submit).setOnClickListener((l) -> {
            submit();
        });

        // The activity is passed both as the context and as the ItemClickListener that receives
        // onAddClick.
        attachAdapter = new AttachItemAdapter(this, this);
        attachContainer = findViewById(R.id.attach_container);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the attachments out as a single scrolling row.
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        attachContainer.setLayoutManager(mLayoutManager);
        attachContainer.setAdapter(attachAdapter);

        View mainView = findViewById(R.id.content);
        // 最底层布局的button
        View mainButton = findViewById(R.id.button_submit);
        // The content view is the one that gets scrolled, and the submit button is the view kept
        // visible above the keyboard.
        controlKeyboardLayout(mainView, mainButton);

        // 判断当前是不是谷歌版
        if (AppUtil.isGoogle()) {
            findViewById(R.id.global_contact).setVisibility(View.VISIBLE);
            findViewById(R.id.time).setVisibility(View.GONE);
            EditText contact = findViewById(R.id.contact);
            contact.setHint(com.priratra.langlibs.R.string.lb_enter_email);
        } else {
            findViewById(R.id.china_contact).setVisibility(View.VISIBLE);
            findViewById(R.id.time).setVisibility(View.VISIBLE);
            EditText contact = findViewById(R.id.contact);
            // Caps the phone entry at 11 characters; submit rejects fewer than 6, so accepted
            // lengths in this branch are 6 to 11.
            contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11) {
            }});
            contact.setHint(com.priratra.langlibs.R.string.lb_enter_phone_number);
        }

        // Both info blocks are hidden whichever branch ran above.
        findViewById(R.id.global_info1).setVisibility(View.GONE);
        findViewById(R.id.global_info2).setVisibility(View.GONE);

        findViewById(R.id.btn_copy_WX).setOnClickListener((l) -> {
            copyToClipboard("example_wechat");
        });

        // QQ点击复制
        findViewById(R.id.btn_copy_QQ).setOnClickListener((l) -> {
            copyToClipboard("10000001");
        });

        // 电话点击复制
        findViewById(R.id.btn_copy_phone).setOnClickListener((l) -> {
            copyToClipboard("10000000000");
        });

        findViewById(R.id.btn_copy_line).setOnClickListener((l) -> {
            copyToClipboard("10000001");
        });
        // Opens a mail app prefilled with the typed message and a subject carrying the app name
        // and UID, e.g. "Feedback - Name - UID(42)".
        findViewById(R.id.btn_copy_email).setOnClickListener((l) -> {
            try {
                EditText editText = findViewById(R.id.edit);
                int uid = AppInfo.getUID();
                sendEmail(this, "Feedback - " +
                                AppUtil.getAppName() +
                                " - UID(" + uid + ")",
                        editText.getText().toString(), "feedback@mail.example");
            } catch (RuntimeException e) {
                // A RuntimeException while building or starting the mail intent is logged and
                // shown as an operation-failed tip instead of crashing the screen.
                AppUtil.e(e.getMessage());
                Tips.tip(this, com.priratra.langlibs.R.string.lb_operation_failed);
            }
        });

        TextView tv_version = findViewById(R.id.version_name);
        tv_version.setText(AccountMgr.getInstance().getBottomVersion());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the file picker or mail app, so the message
        // box is refocused each time.
        EditText editText = findViewById(R.id.edit);
        UIUtil.focusEditText(editText);
    }

    @Override
    public void onAddClick(int pos) {
        insertAttach();
    }

    void insertAttach() {
        // A null or empty result from the picker adds nothing; otherwise every returned item is
        // appended in list order.
        openAllFile(list -> {
            if (!Objects.isNull(list) && !list.isEmpty()) {
                for (int i = 0; i < list.size(); ++i) {
                    attachAdapter.addItem(list.get(i));
                }
            }
        });
    }

    void submit() {
        EditText editText = (EditText) findViewById(R.id.edit);
        EditText phoneEdit = findViewById(R.id.contact);
        String content = editText.getText().toString();
        String phone = phoneEdit.getText().toString();
        // Both fields must be non-empty; a contact such as "12345" (5 characters) passes this
        // check but is then rejected by the length check below.
        if (content.isEmpty() || phone.isEmpty()) {
            this.tip(R.string.tip_fill_out_warn);
            return;
        } else if (phone.length() < 6) {
            this.tip(R.string.contact_error);
            return;
        }
        // The Uris go into the map as an array next to the text, while the contact value travels
        // as a separate argument.
        Uri[] uri = attachAdapter.getFiles();
        HashMap<String, Object> data = new HashMap<>();
        data.put("content", content);
        data.put("files", uri);
        Loading.show(this);
        // Success shows the confirmation tip and closes the screen; a failure shows the error and
        // keeps the text and attachments for another try.
        CommonMgr.getInstance().sendFeedback(data, phone, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                tipSysOK();
                finish();
            }

            @Override
            public void onFailure(Object m) {
                hideLoading();
                Tips.tipSysErr(m);
            }
        });
    }

    // 点击复制文本
    private void copyToClipboard(String text) {
        // Replaces the primary clip with plain text under an empty label, then confirms with a
        // copied tip.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
        tip(com.priratra.langlibs.R.string.lb_copied);
    }

    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // 监听视图树的布局
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int screenHeight = root.getRootView().getHeight();
                // Window height hidden below the visible frame; more than a quarter of the root
                // height counts as the keyboard being open. E.g. root 2000 px with frame bottom
                // 1200 gives 800 > 500, so open; frame bottom 1900 gives 100, so closed and
                // scrolled back to 0.
                int heightDifference = screenHeight - rect.bottom;
                // 键盘已经被显示出来了
                if (heightDifference > screenHeight / 4) {
                    // 获取scrollToView在窗口中的位置
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // getLocationInWindow already reflects root's current scroll, so adding
                    // getScrollY() gives the unscrolled position and repeated passes settle on the
                    // same offset. Example: button at y 1500, height 100, frame bottom 1200 gives
                    // scrollY 1500 + 100 - 1200 = 400, lifting the button's bottom edge to the top
                    // of the keyboard.
                    int screenYRootView = location[1] + root.getScrollY();
                    // 计算需要滚动的距离
                    int scrollY = screenYRootView + scrollToView.getHeight() - rect.bottom;
                    // 滚动那个布局
                    root.scrollTo(0, scrollY);
                } else {
                    // 键盘已经被隐藏，滚动到0位置
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    public void sendEmail(Context context, String subject, String message, String email) {

        // Subject and body are percent-encoded so spaces and symbols stay inside the mailto query.
        Uri uri = Uri.parse("mailto:" + email +
                "?subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(message));
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);

        // The extras repeat recipient, subject and body for receivers that read extras rather than
        // the mailto query.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        // ACTION_SENDTO with a mailto URI limits the candidates to apps that handle that scheme,
        // and the chooser lets the user pick among them.
        context.startActivity(Intent.createChooser(emailIntent, "选择邮箱"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionTool.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
