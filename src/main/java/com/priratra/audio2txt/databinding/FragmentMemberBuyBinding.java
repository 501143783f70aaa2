/*
 * Gives typed access to the view tree inflated from R.layout.fragment_member_buy, so callers reach
 * 46 child views through final fields instead of repeated findViewById calls. Either inflate
 * overload builds the tree, attaches it to the parent when asked, and then hands it to bind. bind
 * resolves every id in a fixed order and passes the results to the private constructor. The result
 * is either a binding in which every field is non-null, or a NullPointerException naming the first
 * id that could not be found; no partly filled binding is ever returned.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.ui.component.MyScrollView;

/**
 * Instances are immutable after construction and hold strong references to every bound view, so a
 * binding kept beyond the life of its view tree also keeps that tree in memory.
 */
public final class FragmentMemberBuyBinding implements ViewBinding {
  /**
   * The view that was passed to bind, already cast to FrameLayout there, and the only view not
   * looked up by id; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is final and set once by the constructor from a lookup in bind, so
   * callers read it directly without null checks or casts.
   */
  @NonNull
  public final ImageView alipayIcon;

  @NonNull
  public final TextView alipayTitle;

  @NonNull
  public final ImageView bottom;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnFreeUse;

  @NonNull
  public final ImageView buyBottom;

  /**
   * These containers are found under ids that mix underscores and camel case (cl_foreverMember and
   * the like); bind refers to those exact R.id names.
   */
  @NonNull
  public final ConstraintLayout clCoupons;

  @NonNull
  public final ConstraintLayout clForeverMember;

  @NonNull
  public final ConstraintLayout clMonthMember;

  @NonNull
  public final ConstraintLayout clYearMember;

  @NonNull
  public final FrameLayout flBuy;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imgCheckBoxAlipay;

  @NonNull
  public final ImageView imgCheckBoxWx;

  @NonNull
  public final ImageView imgHaveReceive;

  @NonNull
  public final TextView longPriceBottom;

  @NonNull
  public final TextView longRealPriceBottom;

  /**
   * Declared with the project's own MyScrollView type, so the layout must use that class under
   * this id; a plain scroll view under the same id would fail the typed assignment in bind.
   */
  @NonNull
  public final MyScrollView scrollView2;

  /**
   * Typed as plain View, so any kind of view under this id satisfies the lookup.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final ImageView top;

  @NonNull
  public final TextView tvForever;

  @NonNull
  public final TextView tvForeverMoney;

  @NonNull
  public final TextView tvForeverOrigin;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonthMoney;

  @NonNull
  public final TextView tvMonthOrigin;

  @NonNull
  public final TextView tvPeriodValidity;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYearMoney;

  @NonNull
  public final TextView tvYearOrigin;

  @NonNull
  public final ImageView wxIcon;

  @NonNull
  public final TextView wxTitle;

  /**
   * Private, so the only way to obtain an instance is through bind, directly or via inflate, which
   * guarantees that every argument has already been checked for null.
   */
  private FragmentMemberBuyBinding(@NonNull FrameLayout rootView, @NonNull ImageView alipayIcon,
      @NonNull TextView alipayTitle, @NonNull ImageView bottom, @NonNull LinearLayout bottomView,
      @NonNull Button btnBuy, @NonNull Button btnFreeUse, @NonNull ImageView buyBottom,
      @NonNull ConstraintLayout clCoupons, @NonNull ConstraintLayout clForeverMember,
      @NonNull ConstraintLayout clMonthMember, @NonNull ConstraintLayout clYearMember,
      @NonNull FrameLayout flBuy, @NonNull ImageView imageView20, @NonNull ImageView imageView21,
      @NonNull ImageView imageView23, @NonNull ImageView imageView8,
      @NonNull ImageView imgCheckBoxAlipay, @NonNull ImageView imgCheckBoxWx,
      @NonNull ImageView imgHaveReceive, @NonNull TextView longPriceBottom,
      @NonNull TextView longRealPriceBottom, @NonNull MyScrollView scrollView2,
      @NonNull View statusBar, @NonNull TextView textView26, @NonNull TextView textView27,
      @NonNull TextView textView28, @NonNull TextView textView29, @NonNull TextView textView32,
      @NonNull TextView textView33, @NonNull TextView textView34, @NonNull TextView textView35,
      @NonNull TextView textView40, @NonNull TextView textView41, @NonNull ImageView top,
      @NonNull TextView tvForever, @NonNull TextView tvForeverMoney,
      @NonNull TextView tvForeverOrigin, @NonNull TextView tvMonth, @NonNull TextView tvMonthMoney,
      @NonNull TextView tvMonthOrigin, @NonNull TextView tvPeriodValidity,
      @NonNull TextView tvYear, @NonNull TextView tvYearMoney, @NonNull TextView tvYearOrigin,
      @NonNull ImageView wxIcon, @NonNull TextView wxTitle) {
    // No checks are repeated here; the non-null contract is enforced entirely by the lookups in
    // bind.
    this.rootView = rootView;
    this.alipayIcon = alipayIcon;
    this.alipayTitle = alipayTitle;
    this.bottom = bottom;
    this.bottomView = bottomView;
    this.btnBuy = btnBuy;
    this.btnFreeUse = btnFreeUse;
    this.buyBottom = buyBottom;
    this.clCoupons = clCoupons;
    this.clForeverMember = clForeverMember;
    this.clMonthMember = clMonthMember;
    this.clYearMember = clYearMember;
    this.flBuy = flBuy;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.imageView23 = imageView23;
    this.imageView8 = imageView8;
    this.imgCheckBoxAlipay = imgCheckBoxAlipay;
    this.imgCheckBoxWx = imgCheckBoxWx;
    this.imgHaveReceive = imgHaveReceive;
    this.longPriceBottom = longPriceBottom;
    this.longRealPriceBottom = longRealPriceBottom;
    this.scrollView2 = scrollView2;
    this.statusBar = statusBar;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.top = top;
    this.tvForever = tvForever;
    this.tvForeverMoney = tvForeverMoney;
    this.tvForeverOrigin = tvForeverOrigin;
    this.tvMonth = tvMonth;
    this.tvMonthMoney = tvMonthMoney;
    this.tvMonthOrigin = tvMonthOrigin;
    this.tvPeriodValidity = tvPeriodValidity;
    this.tvYear = tvYear;
    this.tvYearMoney = tvYearMoney;
    this.tvYearOrigin = tvYearOrigin;
    this.wxIcon = wxIcon;
    this.wxTitle = wxTitle;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root receives no layout params from a container and is never
   * attached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentMemberBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Any failure in bind surfaces from here as the same NullPointerException.
   */
  @NonNull
  public static FragmentMemberBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent generate layout params for
    // the root, while the addView below controls whether it is actually attached.
    View root = inflater.inflate(R.layout.fragment_member_buy, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws before
      // any binding happens.
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root view stays added to the parent.
    return bind(root);
  }

  /**
   * The caller must supply the root of the fragment_member_buy tree, and that root must be a
   * FrameLayout. Each id is searched among the root's descendants in the order the fields are
   * declared. Only the first id that fails is reported; later ids are not checked once one is
   * missing.
   */
  @NonNull
  public static FragmentMemberBuyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // The labeled block acts as a single failure exit. A break jumps past the return with id still
    // holding the value of the lookup that failed, and the code after the block turns that value
    // into the error message.
    missingId: {
      id = R.id.alipay_icon;
      // findChildViewById is generic, so assigning its result to a typed local inserts a cast. A
      // view of the wrong class under this id throws ClassCastException here instead of taking the
      // missing-id branch.
      ImageView alipayIcon = ViewBindings.findChildViewById(rootView, id);
      if (alipayIcon == null) {
        break missingId;
      }

      id = R.id.alipay_title;
      TextView alipayTitle = ViewBindings.findChildViewById(rootView, id);
      if (alipayTitle == null) {
        break missingId;
      }

      id = R.id.bottom;
      ImageView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_free_use;
      Button btnFreeUse = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeUse == null) {
        break missingId;
      }

      id = R.id.buy_bottom;
      ImageView buyBottom = ViewBindings.findChildViewById(rootView, id);
      if (buyBottom == null) {
        break missingId;
      }

      id = R.id.cl_coupons;
      ConstraintLayout clCoupons = ViewBindings.findChildViewById(rootView, id);
      if (clCoupons == null) {
        break missingId;
      }

      id = R.id.cl_foreverMember;
      ConstraintLayout clForeverMember = ViewBindings.findChildViewById(rootView, id);
      if (clForeverMember == null) {
        break missingId;
      }

      id = R.id.cl_monthMember;
      ConstraintLayout clMonthMember = ViewBindings.findChildViewById(rootView, id);
      if (clMonthMember == null) {
        break missingId;
      }

      id = R.id.cl_yearMember;
      ConstraintLayout clYearMember = ViewBindings.findChildViewById(rootView, id);
      if (clYearMember == null) {
        break missingId;
      }

      id = R.id.fl_buy;
      FrameLayout flBuy = ViewBindings.findChildViewById(rootView, id);
      if (flBuy == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.img_check_box_alipay;
      ImageView imgCheckBoxAlipay = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBoxAlipay == null) {
        break missingId;
      }

      id = R.id.img_check_box_wx;
      ImageView imgCheckBoxWx = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBoxWx == null) {
        break missingId;
      }

      id = R.id.img_have_receive;
      ImageView imgHaveReceive = ViewBindings.findChildViewById(rootView, id);
      if (imgHaveReceive == null) {
        break missingId;
      }

      id = R.id.long_price_bottom;
      TextView longPriceBottom = ViewBindings.findChildViewById(rootView, id);
      if (longPriceBottom == null) {
        break missingId;
      }

      id = R.id.long_real_price_bottom;
      TextView longRealPriceBottom = ViewBindings.findChildViewById(rootView, id);
      if (longRealPriceBottom == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      MyScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_forever;
      TextView tvForever = ViewBindings.findChildViewById(rootView, id);
      if (tvForever == null) {
        break missingId;
      }

      id = R.id.tv_forever_money;
      TextView tvForeverMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvForeverMoney == null) {
        break missingId;
      }

      id = R.id.tv_forever_origin;
      TextView tvForeverOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvForeverOrigin == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_month_money;
      TextView tvMonthMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthMoney == null) {
        break missingId;
      }

      id = R.id.tv_month_origin;
      TextView tvMonthOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthOrigin == null) {
        break missingId;
      }

      id = R.id.tv_period_validity;
      TextView tvPeriodValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodValidity == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_year_money;
      TextView tvYearMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMoney == null) {
        break missingId;
      }

      id = R.id.tv_year_origin;
      TextView tvYearOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvYearOrigin == null) {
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

      // Reached only when all lookups succeeded. The cast throws ClassCastException if the root
      // passed in is not a FrameLayout, which happens after the whole tree has been searched.
      return new FragmentMemberBuyBinding((FrameLayout) rootView, alipayIcon, alipayTitle, bottom,
          bottomView, btnBuy, btnFreeUse, buyBottom, clCoupons, clForeverMember, clMonthMember,
          clYearMember, flBuy, imageView20, imageView21, imageView23, imageView8, imgCheckBoxAlipay,
          imgCheckBoxWx, imgHaveReceive, longPriceBottom, longRealPriceBottom, scrollView2,
          statusBar, textView26, textView27, textView28, textView29, textView32, textView33,
          textView34, textView35, textView40, textView41, top, tvForever, tvForeverMoney,
          tvForeverOrigin, tvMonth, tvMonthMoney, tvMonthOrigin, tvPeriodValidity, tvYear,
          tvYearMoney, tvYearOrigin, wxIcon, wxTitle);
    }
    // getResourceName returns the full "package:type/entry" form. For example, if wx_title were
    // missing, id would be R.id.wx_title and the name would be com.priratra.audio2txt:id/wx_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by that full name, which points
    // directly at the layout entry to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
