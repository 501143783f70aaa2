/*
 * A filter tab that inflates its layout into itself, shows a label from a string resource, and
 * switches between a highlighted and a plain background and text colour; filetype is public so
 * FilePickerTypeController can match it against the chosen type.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;

public class FilePickerTypeItem extends FrameLayout {
    public int filetype;
    private int txtid;

    public FilePickerTypeItem(Context context, int txtid, int filetype) {
        super(context);
        this.txtid = txtid;
        this.filetype = filetype;
        inflate(context, R.layout.filepicker_typeitem, this);
        initView(context);
    }

    void initView(Context context) {
        setTitle();
    }

    public void setTitle() {
        TextView txt = (TextView) findViewById(R.id.txt_title);
        txt.setText(txtid);
    }

    /**
     * Each call sets both the background and the text colour, so switching back and forth never
     * leaves a mixed look.
     */
    public void toggleHigh(boolean is_high) {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bg);
        TextView text = (TextView) findViewById(R.id.txt_title);

        if (is_high) {
            // 高亮
            ll.setBackgroundResource(R.drawable.filepicker_type_bg);
            text.setTextColor(Color.parseColor("#FEFFFE"));

        } else {
            // 低亮
            ll.setBackgroundResource(R.drawable.filepicker_type_bg_low);
            text.setTextColor(Color.parseColor("#4A5A7B"));

        }
    }
}
