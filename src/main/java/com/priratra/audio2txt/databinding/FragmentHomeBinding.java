/*
 * Gives typed access to each view with an id in the fragment_home layout, so callers never have to
 * look views up by id themselves. Either inflate method builds the view tree and passes its root
 * to bind. bind finds all 23 required child views in a fixed order and only then calls the private
 * constructor, so an instance exists only when every view was found. Every field is final and set
 * once, which makes each binding a fixed snapshot of one inflated tree.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.youth.banner.Banner;

/**
 * Implementing ViewBinding lets generic fragment or activity helpers call getRoot without knowing
 * this concrete type.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so callers reach the root through the same
     * accessor the ViewBinding interface defines.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout Audio3dMix;

    @NonNull
    public final LinearLayout audioClip;

    @NonNull
    public final LinearLayout audioMix;

    @NonNull
    public final LinearLayout audioSplice;

    @NonNull
    public final LinearLayout audioZip;

    /**
     * Banner comes from the com.youth.banner library rather than the Android framework, so its API
     * is documented there and not in the platform docs.
     */
    @NonNull
    public final Banner banner;

    @NonNull
    public final ConstraintLayout importAudio;

    @NonNull
    public final TextView importAudioTip;

    @NonNull
    public final TextView importAudioTitle;

    /**
     * Refers to the Lottie view found in the layout; this class only binds it and never starts,
     * stops or configures an animation.
     */
    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final LinearLayout more;

    @NonNull
    public final ConstraintLayout noData;

    @NonNull
    public final ConstraintLayout realTimeConvert;

    @NonNull
    public final TextView realTimeTip;

    @NonNull
    public final TextView realTimeTitle;

    @NonNull
    public final ConstraintLayout recorder;

    @NonNull
    public final TextView recorderTitle;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Holds the SwipeRefreshLayout found by id; no refresh listener is attached here, so whoever
     * uses the binding must add one.
     */
    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final LinearLayout text2audio;

    /**
     * Bound from the resource id tv_reload, so searching the layout XML for tvReload will not find
     * it.
     */
    @NonNull
    public final TextView tvReload;

    @NonNull
    public final LinearLayout video2audio;

    @NonNull
    public final LinearLayout video2text;

    /**
     * Private, so bind is the only caller, and bind passes a value only after checking that it is
     * non-null.
     */
    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout Audio3dMix,
            @NonNull LinearLayout audioClip, @NonNull LinearLayout audioMix, @NonNull LinearLayout audioSplice,
            @NonNull LinearLayout audioZip, @NonNull Banner banner, @NonNull ConstraintLayout importAudio,
            @NonNull TextView importAudioTip, @NonNull TextView importAudioTitle,
            @NonNull LottieAnimationView lottieAnimationView, @NonNull LinearLayout more,
            @NonNull ConstraintLayout noData, @NonNull ConstraintLayout realTimeConvert,
            @NonNull TextView realTimeTip, @NonNull TextView realTimeTitle, @NonNull ConstraintLayout recorder,
            @NonNull TextView recorderTitle, @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refresh,
            @NonNull LinearLayout text2audio, @NonNull TextView tvReload, @NonNull LinearLayout video2audio,
            @NonNull LinearLayout video2text) {
        this.rootView = rootView;
        this.Audio3dMix = Audio3dMix;
        this.audioClip = audioClip;
        this.audioMix = audioMix;
        this.audioSplice = audioSplice;
        this.audioZip = audioZip;
        this.banner = banner;
        this.importAudio = importAudio;
        this.importAudioTip = importAudioTip;
        this.importAudioTitle = importAudioTitle;
        this.lottieAnimationView = lottieAnimationView;
        this.more = more;
        this.noData = noData;
        this.realTimeConvert = realTimeConvert;
        this.realTimeTip = realTimeTip;
        this.realTimeTitle = realTimeTitle;
        this.recorder = recorder;
        this.recorderTitle = recorderTitle;
        this.recycler = recycler;
        this.refresh = refresh;
        this.text2audio = text2audio;
        this.tvReload = tvReload;
        this.video2audio = video2audio;
        this.video2text = video2text;
    }

    /**
     * The narrowed LinearLayout return type lets callers use LinearLayout methods on the root
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root's layout parameters are not resolved against any
     * parent and the caller must attach getRoot() itself, for example by returning it from
     * onCreateView.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, because LayoutInflater.inflate returns the
        // parent instead of the new root when attaching. Attaching by hand afterwards makes sure
        // bind receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, because the constructor call casts it. Any other root type
     * throws ClassCastException after all the child lookups have succeeded.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The lookup order decides which id appears in the error when several views are absent.
        // For example, if both banner and recycler are missing, the message names banner, because
        // banner is checked first.
        missingId: {
            id = R.id.Audio3dMix;
            // findChildViewById is generic, so its result is cast to the declared local type. A
            // view with this id but of another class therefore fails with ClassCastException here,
            // not through the missing-view path.
            LinearLayout Audio3dMix = ViewBindings.findChildViewById(rootView, id);
            if (Audio3dMix == null) {
                break missingId;
            }

            id = R.id.audioClip;
            LinearLayout audioClip = ViewBindings.findChildViewById(rootView, id);
            if (audioClip == null) {
                break missingId;
            }

            id = R.id.audioMix;
            LinearLayout audioMix = ViewBindings.findChildViewById(rootView, id);
            if (audioMix == null) {
                break missingId;
            }

            id = R.id.audioSplice;
            LinearLayout audioSplice = ViewBindings.findChildViewById(rootView, id);
            if (audioSplice == null) {
                break missingId;
            }

            id = R.id.audioZip;
            LinearLayout audioZip = ViewBindings.findChildViewById(rootView, id);
            if (audioZip == null) {
                break missingId;
            }

            id = R.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.importAudio;
            ConstraintLayout importAudio = ViewBindings.findChildViewById(rootView, id);
            if (importAudio == null) {
                break missingId;
            }

            id = R.id.importAudioTip;
            TextView importAudioTip = ViewBindings.findChildViewById(rootView, id);
            if (importAudioTip == null) {
                break missingId;
            }

            id = R.id.importAudioTitle;
            TextView importAudioTitle = ViewBindings.findChildViewById(rootView, id);
            if (importAudioTitle == null) {
                break missingId;
            }

            id = R.id.lottieAnimationView;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.more;
            LinearLayout more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.noData;
            ConstraintLayout noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            id = R.id.realTimeConvert;
            ConstraintLayout realTimeConvert = ViewBindings.findChildViewById(rootView, id);
            if (realTimeConvert == null) {
                break missingId;
            }

            id = R.id.realTimeTip;
            TextView realTimeTip = ViewBindings.findChildViewById(rootView, id);
            if (realTimeTip == null) {
                break missingId;
            }

            id = R.id.realTimeTitle;
            TextView realTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (realTimeTitle == null) {
                break missingId;
            }

            id = R.id.recorder;
            ConstraintLayout recorder = ViewBindings.findChildViewById(rootView, id);
            if (recorder == null) {
                break missingId;
            }

            id = R.id.recorderTitle;
            TextView recorderTitle = ViewBindings.findChildViewById(rootView, id);
            if (recorderTitle == null) {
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

            id = R.id.text2audio;
            LinearLayout text2audio = ViewBindings.findChildViewById(rootView, id);
            if (text2audio == null) {
                break missingId;
            }

            // The resource id is tv_reload, unlike the camel-case local name, so renaming it in
            // the layout needs the change here as well.
            id = R.id.tv_reload;
            TextView tvReload = ViewBindings.findChildViewById(rootView, id);
            if (tvReload == null) {
                break missingId;
            }

            id = R.id.video2audio;
            LinearLayout video2audio = ViewBindings.findChildViewById(rootView, id);
            if (video2audio == null) {
                break missingId;
            }

            id = R.id.video2text;
            LinearLayout video2text = ViewBindings.findChildViewById(rootView, id);
            if (video2text == null) {
                break missingId;
            }

            // Reached only when all 23 lookups returned non-null, so no constructor argument is
            // ever null.
            return new FragmentHomeBinding((LinearLayout) rootView, Audio3dMix, audioClip, audioMix, audioSplice,
                    audioZip, banner, importAudio, importAudioTip, importAudioTitle, lottieAnimationView, more,
                    noData, realTimeConvert, realTimeTip, realTimeTitle, recorder, recorderTitle, recycler, refresh,
                    text2audio, tvReload, video2audio, video2text);
        }
        // Reached only through a break. At that point id holds the resource id of the first view
        // not found. getResourceName turns it into the readable form package:id/entry, for example
        // com.priratra.audio2txt:id/banner.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning a partial binding, so a layout that lacks any required view
        // fails the first time it is bound, not later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
