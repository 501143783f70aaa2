/*
 * A tab view for one directory source: it inflates its layout into itself, shows a title from a
 * string resource with an optional file count, shows an icon, and shows or hides an underline to
 * mark selection.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priratra.globallibs.R;

public class FilePickerDirItem extends FrameLayout {
    public int dirtype;
    private int txtid;
    private int imgid;
    private int filenum;

    public FilePickerDirItem(Context context, int dirtype, int txtid, int imgid) {
        super(context);
        this.dirtype = dirtype;
        this.txtid = txtid;
        this.imgid = imgid;
        inflate(context, R.layout.filepicker_diritem, this);
        initView();
    }

    void initView() {
        setTitle();
        setIcon();
    }

    public void setTitle() {
        // A count of -1 shows the bare title without parentheses.
        setFileCount(-1);
    }

    public void setFileCount(int num) {
        this.filenum = num;
        TextView txt = (TextView) findViewById(R.id.txt_title);

        String t = getContext().getResources().getString(txtid);
        // A count of zero or more is appended in parentheses; 12 with the title Phone gives
        // Phone(12).
        if (num >= 0) {
            txt.setText(t + "(" + num + ")");
        } else {
            txt.setText(t + "");
        }
    }

    public void setIcon() {
        ImageView img = (ImageView) findViewById(R.id.img_icon);
        img.setImageResource(imgid);
    }

    public void toggleLine(boolean show) {
        ViewGroup v = (ViewGroup) findViewById(R.id.fl_line);

        if (show) {
            v.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the line's space, so a tab keeps its height when it loses the
            // underline.
            v.setVisibility(View.INVISIBLE);
        }
    }
}
