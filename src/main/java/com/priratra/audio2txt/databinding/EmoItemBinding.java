/*
 * Binds the emo_item layout, whose FrameLayout root must contain one TextView with id text. The
 * inflate overloads load the layout and call bind. bind either builds the binding from that single
 * view or, if it is absent, throws a NullPointerException naming the id.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class EmoItemBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;
@NonNull
public final TextView text;

private EmoItemBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
this.rootView = rootView;
this.text = text;
}

@NonNull
@Override
public FrameLayout getRoot() {
return rootView;
}

@NonNull
public static EmoItemBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static EmoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
boolean attachToParent) {
// Inflating with attach false and adding to parent manually keeps the returned view the layout's
// FrameLayout rather than parent. A true attachToParent with a null parent throws at addView.
View root = inflater.inflate(R.layout.emo_item, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static EmoItemBinding bind(@NonNull View rootView) {
// Each lookup records its id so that a missing view can be reported by name.
int id;
missingId: {
id = R.id.text;
TextView text = ViewBindings.findChildViewById(rootView, id);
if (text == null) {
break missingId;
}

// Throws ClassCastException if the root passed to bind is not a FrameLayout.
return new EmoItemBinding((FrameLayout) rootView, text);
}
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
