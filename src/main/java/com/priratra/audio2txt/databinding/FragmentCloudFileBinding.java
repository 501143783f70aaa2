/*
 * Binds the fragment_cloud_file layout: a LinearLayout root plus twelve child views, among them a
 * RecyclerView, a SwipeRefreshLayout, an EditText and a LottieAnimationView. The inflate overloads
 * inflate the layout detached, add it to parent only on request, then call bind. bind looks up the
 * twelve ids in field order and leaves at the first miss to throw a NullPointerException carrying
 * that id's resource name. Otherwise it passes every view to the private constructor, whose final
 * fields never change afterwards.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.priratra.audio2txt.R;

public final class FragmentCloudFileBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;
@NonNull
public final TextView cancel;
@NonNull
public final TextView delete;
@NonNull
public final LinearLayout deleteBody;
@NonNull
public final EditText edSearch;
@NonNull
public final FrameLayout edit;
@NonNull
public final ImageView ivSearch;
/**
 * LottieAnimationView comes from the Lottie library. The view under R.id.lottieAnimationView must
 * be of that class, or bind's typed assignment throws ClassCastException.
 */
@NonNull
public final LottieAnimationView lottieAnimationView;
@NonNull
public final ConstraintLayout noData;
@NonNull
public final RecyclerView recycler;
/**
 * Typed as SwipeRefreshLayout. bind fails with ClassCastException if the layout declares refresh
 * as another class.
 */
@NonNull
public final SwipeRefreshLayout refresh;
@NonNull
public final LinearLayout searchBody;
@NonNull
public final TextView tvReload;

/**
 * Stores references without checks, so argument order in bind must match this parameter order.
 * Several parameters share TextView or LinearLayout types, and a swap there would still compile.
 */
private FragmentCloudFileBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
@NonNull TextView delete, @NonNull LinearLayout deleteBody, @NonNull EditText edSearch,
@NonNull FrameLayout edit, @NonNull ImageView ivSearch,
@NonNull LottieAnimationView lottieAnimationView, @NonNull ConstraintLayout noData,
@NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refresh,
@NonNull LinearLayout searchBody, @NonNull TextView tvReload) {
this.rootView = rootView;
this.cancel = cancel;
this.delete = delete;
this.deleteBody = deleteBody;
this.edSearch = edSearch;
this.edit = edit;
this.ivSearch = ivSearch;
this.lottieAnimationView = lottieAnimationView;
this.noData = noData;
this.recycler = recycler;
this.refresh = refresh;
this.searchBody = searchBody;
this.tvReload = tvReload;
}

@NonNull
@Override
public LinearLayout getRoot() {
return rootView;
}

@NonNull
public static FragmentCloudFileBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static FragmentCloudFileBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// attach false keeps the returned view the layout root, so bind receives the LinearLayout rather
// than parent. A true attachToParent with a null parent throws at addView.
View root = inflater.inflate(R.layout.fragment_cloud_file, parent, false);
if (attachToParent) {
parent.addView(root);
}
// bind runs after any addView. A missing view therefore throws after the root has already joined
// parent.
return bind(root);
}

@NonNull
public static FragmentCloudFileBinding bind(@NonNull View rootView) {
// Each lookup records its id so that a missing view can be reported by name.
int id;
// Any break out of this block skips the return and falls to the code after it, which only reports
// the failure.
missingId: {
id = R.id.cancel;
TextView cancel = ViewBindings.findChildViewById(rootView, id);
if (cancel == null) {
break missingId;
}

id = R.id.delete;
TextView delete = ViewBindings.findChildViewById(rootView, id);
if (delete == null) {
break missingId;
}

// delete_body, ed_search, iv_search, search_body and tv_reload are underscored ids, unlike their
// camelCase fields.
id = R.id.delete_body;
LinearLayout deleteBody = ViewBindings.findChildViewById(rootView, id);
if (deleteBody == null) {
break missingId;
}

id = R.id.ed_search;
EditText edSearch = ViewBindings.findChildViewById(rootView, id);
if (edSearch == null) {
break missingId;
}

id = R.id.edit;
FrameLayout edit = ViewBindings.findChildViewById(rootView, id);
if (edit == null) {
break missingId;
}

id = R.id.iv_search;
ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
if (ivSearch == null) {
break missingId;
}

id = R.id.lottieAnimationView;
LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
if (lottieAnimationView == null) {
break missingId;
}

id = R.id.noData;
ConstraintLayout noData = ViewBindings.findChildViewById(rootView, id);
if (noData == null) {
break missingId;
}

id = R.id.recycler;
RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
if (recycler == null) {
break missingId;
}

id = R.id.refresh;
SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
if (refresh == null) {
break missingId;
}

id = R.id.search_body;
LinearLayout searchBody = ViewBindings.findChildViewById(rootView, id);
if (searchBody == null) {
break missingId;
}

id = R.id.tv_reload;
TextView tvReload = ViewBindings.findChildViewById(rootView, id);
if (tvReload == null) {
break missingId;
}

// The root must be a LinearLayout. This cast runs only after all twelve lookups have succeeded.
return new FragmentCloudFileBinding((LinearLayout) rootView, cancel, delete, deleteBody,
edSearch, edit, ivSearch, lottieAnimationView, noData, recycler, refresh,
searchBody, tvReload);
}
// Produces a name such as com.priratra.audio2txt:id/tv_reload for the first id, in field order,
// that was not found.
String missingId = rootView.getResources().getResourceName(id);
// Uses the id left behind by the failing step. With edit missing, for example, cancel through
// edSearch were found and the message ends in id/edit.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
