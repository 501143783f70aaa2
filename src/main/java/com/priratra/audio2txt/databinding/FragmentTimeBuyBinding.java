/*
 * Binds the views of the fragment_time_buy layout, whose root is a FrameLayout, to typed fields.
 * inflate builds the layout and passes the root to bind, which looks up thirteen child views by id
 * in field declaration order and constructs the binding only when none is null. The first missing
 * id ends bind with a NullPointerException naming it, and a root of another class fails the
 * FrameLayout cast; in either case no binding is returned.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class FragmentTimeBuyBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; its FrameLayout type is fixed by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView alipayIcon;

  @NonNull
  public final TextView alipayTitle;

  @NonNull
  public final Button btnAll;

  @NonNull
  public final RecyclerView cards;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * Field names are derived from ids with mixed casing: radioBtn_alipay becomes radioBtnAlipay and
   * radiobtn_wx becomes radiobtnWx, so the two radio button fields differ in capitalisation.
   */
  @NonNull
  public final RadioButton radioBtnAlipay;

  @NonNull
  public final RadioButton radiobtnWx;

  @NonNull
  public final ScrollView scrollView3;

  /**
   * Declared as plain View, so any view class under R.id.statusBar satisfies bind; every other
   * field here needs a specific widget type.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView tvAllMoney;

  @NonNull
  public final ImageView wxIcon;

  @NonNull
  public final TextView wxTitle;

  /**
   * Private and called only from bind after all thirteen lookups succeed. Adjacent parameters of
   * the same type, such as radioBtnAlipay and radiobtnWx or textView52 and tvAllMoney, would still
   * compile if swapped but bind the wrong views.
   */
  private FragmentTimeBuyBinding(@NonNull FrameLayout rootView, @NonNull ImageView alipayIcon,
      @NonNull TextView alipayTitle, @NonNull Button btnAll, @NonNull RecyclerView cards,
      @NonNull ConstraintLayout constraintLayout3, @NonNull RadioButton radioBtnAlipay,
      @NonNull RadioButton radiobtnWx, @NonNull ScrollView scrollView3, @NonNull View statusBar,
      @NonNull TextView textView52, @NonNull TextView tvAllMoney, @NonNull ImageView wxIcon,
      @NonNull TextView wxTitle) {
    this.rootView = rootView;
    this.alipayIcon = alipayIcon;
    this.alipayTitle = alipayTitle;
    this.btnAll = btnAll;
    this.cards = cards;
    this.constraintLayout3 = constraintLayout3;
    this.radioBtnAlipay = radioBtnAlipay;
    this.radiobtnWx = radiobtnWx;
    this.scrollView3 = scrollView3;
    this.statusBar = statusBar;
    this.textView52 = textView52;
    this.tvAllMoney = tvAllMoney;
    this.wxIcon = wxIcon;
    this.wxTitle = wxTitle;
  }

  /**
   * Covariant override returning FrameLayout, so callers get the root's real type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the new root, not the parent, is returned for bind;
    // parent is still passed so layout params are built for the root.
    View root = inflater.inflate(R.layout.fragment_time_buy, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; addView appends the root as
      // the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeBuyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alipay_icon;
      ImageView alipayIcon = ViewBindings.findChildViewById(rootView, id);
      if (alipayIcon == null) {
        break missingId;
      }

      id = R.id.alipay_title;
      TextView alipayTitle = ViewBindings.findChildViewById(rootView, id);
      if (alipayTitle == null) {
        break missingId;
      }

      id = R.id.btn_all;
      Button btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.cards;
      RecyclerView cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.radioBtn_alipay;
      RadioButton radioBtnAlipay = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnAlipay == null) {
        break missingId;
      }

      id = R.id.radiobtn_wx;
      RadioButton radiobtnWx = ViewBindings.findChildViewById(rootView, id);
      if (radiobtnWx == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // The cast here is only to View, so this lookup can fail on a null result but never on the
      // view's class.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.tv_all_money;
      TextView tvAllMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAllMoney == null) {
        break missingId;
      }

      id = R.id.wx_icon;
      ImageView wxIcon = ViewBindings.findChildViewById(rootView, id);
      if (wxIcon == null) {
        break missingId;
      }

      id = R.id.wx_title;
      TextView wxTitle = ViewBindings.findChildViewById(rootView, id);
      if (wxTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all thirteen child
      // lookups have already passed.
      return new FragmentTimeBuyBinding((FrameLayout) rootView, alipayIcon, alipayTitle, btnAll,
          cards, constraintLayout3, radioBtnAlipay, radiobtnWx, scrollView3, statusBar, textView52,
          tvAllMoney, wxIcon, wxTitle);
    }
    // Only the first missing id in check order is reported: if alipay_icon and wx_title were both
    // absent, the message would name alipay_icon alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
