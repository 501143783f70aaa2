/*
 * Declares what a document editor WebView offers its host: loading one document, wiring it to an
 * activity and a listener, saving, exiting, reporting status colour and VIP state, and receiving
 * file-picker results. Subclasses supply all behaviour; useCustomSaving is a public flag that
 * nothing in this class reads.
 */
package com.priratra.globallibs.doceditor;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.listener.IExecListener;

/**
 * 文档编辑界面
 */
public abstract class DocEditorBase extends WebView {
    // 表示用自定义的保存逻辑
    public boolean useCustomSaving = false;

    public DocEditorBase(Context context) {
        super(context);
    }

    // 初始化编辑器
    public abstract void init(String url, String filename, String savefilepath, int filesize);

    // 是否已经保存
    public abstract boolean isSaved();

    // 设置activity
    public abstract void setActivity(AppCompatActivity activity);

    // 设置编辑器回调
    public abstract void setListener(IEditorListener listener);

    // 退出编辑器
    public abstract void exit();

    // 保存文档
    public abstract void save(IExecListener listener);

    // 获取文档状态颜色
    public abstract String getStatusColor();

    // 设置VIP信息
    public abstract void setVIP(boolean isVIP);

    // 文件选择的回调
    public abstract void onActivityResultAboveL(int requestCode, int resultCode, Intent data);
}
