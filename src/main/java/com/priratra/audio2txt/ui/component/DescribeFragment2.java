/*
 * Shows one static page by inflating a single layout, with no data, listeners or state.
 */
package com.priratra.audio2txt.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.audio2txt.R;
import com.priratra.globallibs.base.BaseFragment;

public class DescribeFragment2 extends BaseFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // False leaves attaching to the fragment manager, which adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_describe_fragment2, container, false);
    }
}
