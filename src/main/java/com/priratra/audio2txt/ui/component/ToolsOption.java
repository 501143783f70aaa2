/*
 * Compound view showing an icon, a title and a description. Each constructor reads these three
 * values from the ToolsOption XML attributes, then inflates view_tools_option into this layout and
 * copies the values into its child views. initAttrs must run first because initView reads the
 * fields it sets.
 */
package com.priratra.audio2txt.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priratra.audio2txt.R;

public class ToolsOption extends ConstraintLayout {
    private int imgSrc;
    private String titleVal;
    private String descriptionVal;

    private ImageView image;
    private TextView title;
    private TextView description;

    public ToolsOption(Context context) {
        super(context);
        initAttrs(context, null);
        initView(context);
    }

    public ToolsOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    public ToolsOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolsOption);
        // Falls back to the audio2text drawable when img_src is not set, which includes the
        // code-built case with null attrs.
        imgSrc = typedArray.getResourceId(R.styleable.ToolsOption_img_src, R.drawable.audio2text);
        titleVal = typedArray.getString(R.styleable.ToolsOption_title);
        descriptionVal = typedArray.getString(R.styleable.ToolsOption_description);
        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated children are added to this view and the returned
        // view is this, so the lookups below search this layout.
        View view = layoutInflater.inflate(R.layout.view_tools_option, this, true);

        image = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);

        image.setImageResource(imgSrc);
        // An absent title or description is null, which TextView shows as empty text.
        title.setText(titleVal);
        description.setText(descriptionVal);
    }
}
