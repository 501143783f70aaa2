/*
 * Feedback form with a text field, a contact field and a horizontal row of attachments. The
 * attachment adapter's callback opens the file picker provided by BaseActivity and appends the
 * picked items. submit checks the fields and sends the text together with the attachment URIs
 * through sendFeedback. A loading indicator is shown for the whole request.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.ActivityFeedBackV2Binding;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.adapter.AttachItemAdapter;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.HashMap;
import java.util.Objects;

public class FeedBackV2Activity extends BaseActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, FeedBackV2Activity.class));
    }

    private ActivityFeedBackV2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFeedBackV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);

        initAttach();
        setClick();
    }

    private AttachItemAdapter attachAdapter;

    private void initAttach() {
        // The tapped position is ignored; every callback simply opens the picker.
        attachAdapter = new AttachItemAdapter(this, (position)->{
            insertAttach();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.attachContainer.setLayoutManager(layoutManager);
        binding.attachContainer.setAdapter(attachAdapter);
    }

    private void setClick() {
        binding.buttonSubmit.setOnClickListener(v -> {
            submit();
        });
        binding.back.setOnClickListener(v -> {
            finish();
        });
    }

    private void submit(){
        EditText editText = findViewById(R.id.edit);
        EditText contact = findViewById(R.id.contact);
        String text = editText.getText().toString();
        String contactInfo = contact.getText().toString();

        // debugCommand is checked before any validation; when it returns true the text is treated
        // as handled and no feedback is sent.
        if (CommonMgr.getInstance().debugCommand(text)) {
            return;
        }

        if(text.isEmpty() || contactInfo.isEmpty()){
            tip(R.string.tip_fill_out_warn);
            return;
        }
        // Contact needs at least 6 characters. For example, "12345" is rejected and "123456"
        // passes.
        if (contactInfo.length() < 6) {
            tip(R.string.contact_error);
            return;
        }
        Uri[] files = attachAdapter.getFiles();
        // The map carries the text and the attachment URIs; the contact is passed as a separate
        // argument.
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", text);
        map.put("files", files);

        showLoading();
        CommonMgr.getInstance().sendFeedback(map, contactInfo, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The indicator is hidden before the success tip and the screen is closed.
                hideLoading();
                tipSysOK();
                finish();
            }

            // A failure shows the error and keeps the input for another try.
            @Override
            public void onFailure(Object obj) {
                hideLoading();
                Tips.tipSysErr(obj);
            }
        });
    }

    /**
     * 插入附件
     */
    private void insertAttach() {
        openAllFile(list -> {
            // A null or empty result, such as a cancelled pick, adds nothing; otherwise every item
            // is appended in the order returned.
            if (Objects.isNull(list) || list.isEmpty()) return;
            for(int i=0; i< list.size(); i++) {
                attachAdapter.addItem(list.get(i));
            }
        });
    }
}
