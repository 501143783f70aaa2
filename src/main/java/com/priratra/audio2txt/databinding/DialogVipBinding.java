/*
 * Holds typed references to the views of the dialog_vip layout so that callers can reach each one
 * without repeated lookups. Either inflate overload loads the layout and hands its root to bind.
 * bind finds all forty-six child views by id, in field order, and stops at the first one that is
 * absent. On success it passes the root and every found view to the private constructor, whose
 * public final fields then stay fixed for the binding's life. On failure it turns the id it holds
 * at that point into a resource name and throws a NullPointerException, so it never returns a
 * half-filled binding.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.ui.component.MyScrollView;

/**
 * Final, with a private constructor, so an instance can only come from bind or from the inflate
 * overloads that call it.
 */
public final class DialogVipBinding implements ViewBinding {
/**
 * Root of the inflated layout. It is private and reached only through getRoot, which returns it
 * already typed as LinearLayout.
 */
@NonNull
private final LinearLayout rootView;
/**
 * ali and wx are LinearLayout containers, each paired with an ImageView checkbox field, and bind
 * requires all four ids.
 */
@NonNull
public final LinearLayout ali;
@NonNull
public final ImageView aliCheckbox;
@NonNull
public final ImageView back;
@NonNull
public final TextView bottomOriginalPrice;
@NonNull
public final TextView bottomPay;
@NonNull
public final LinearLayout bottomPayBar;
@NonNull
public final TextView bottomPrice;
@NonNull
public final TextView bottomRmbSymbol;
@NonNull
public final TextView contact;
/**
 * The only ConstraintLayout field. The view under R.id.coupon must be of that class, or bind's
 * typed assignment throws ClassCastException.
 */
@NonNull
public final ConstraintLayout coupon;
@NonNull
public final ImageView couponGet;
@NonNull
public final ImageView couponGot;
@NonNull
public final TextView couponsTip;
@NonNull
public final TextView couponsTitle;
@NonNull
public final TextView couponsValue;
@NonNull
public final TextView customServiceLabel;
@NonNull
public final TextView customServiceLabelBottom;
/**
 * The five Guideline fields are constraint anchors that draw nothing. bind still demands each one,
 * so deleting a guideline from the layout makes bind throw.
 */
@NonNull
public final Guideline feedbackGuideline1;
@NonNull
public final Guideline feedbackGuideline2;
@NonNull
public final ImageView feedbackTitle;
@NonNull
public final Guideline guideline;
@NonNull
public final Guideline guideline2;
@NonNull
public final Guideline guideline3;
/**
 * longTime, month and year are LinearLayout fields, each followed by TextView fields that share
 * its prefix. Every one of those is a separate required id.
 */
@NonNull
public final LinearLayout longTime;
@NonNull
public final TextView longTimeDayPrice;
@NonNull
public final TextView longTimeOriginalPrice;
@NonNull
public final TextView longTimePrice;
@NonNull
public final TextView longTimeTag;
@NonNull
public final TextView longTimeTitle;
@NonNull
public final LinearLayout month;
@NonNull
public final TextView monthDayPrice;
@NonNull
public final TextView monthOriginalPrice;
@NonNull
public final TextView monthPrice;
@NonNull
public final TextView monthTitle;
@NonNull
public final TextView pactTip;
@NonNull
public final TextView pay;
/**
 * MyScrollView is a project class. The view under R.id.scrollView must be an instance of it for
 * bind's typed assignment to succeed.
 */
@NonNull
public final MyScrollView scrollView;
@NonNull
public final TextView sign;
@NonNull
public final LinearLayout wx;
@NonNull
public final ImageView wxCheckbox;
@NonNull
public final LinearLayout year;
@NonNull
public final TextView yearDayPrice;
@NonNull
public final TextView yearOriginalPrice;
@NonNull
public final TextView yearPrice;
@NonNull
public final TextView yearTag;
@NonNull
public final TextView yearTitle;

/**
 * Only stores references and does no lookup or checking of its own, so bind must verify every
 * argument before calling it. Parameter order must match bind's argument list exactly: many
 * parameters share a type, so a swap would compile yet wire the wrong view to a field.
 */
private DialogVipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ali,
@NonNull ImageView aliCheckbox, @NonNull ImageView back, @NonNull TextView bottomOriginalPrice,
@NonNull TextView bottomPay, @NonNull LinearLayout bottomPayBar, @NonNull TextView bottomPrice,
@NonNull TextView bottomRmbSymbol, @NonNull TextView contact, @NonNull ConstraintLayout coupon,
@NonNull ImageView couponGet, @NonNull ImageView couponGot, @NonNull TextView couponsTip,
@NonNull TextView couponsTitle, @NonNull TextView couponsValue, @NonNull TextView customServiceLabel,
@NonNull TextView customServiceLabelBottom, @NonNull Guideline feedbackGuideline1,
@NonNull Guideline feedbackGuideline2, @NonNull ImageView feedbackTitle, @NonNull Guideline guideline,
@NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull LinearLayout longTime,
@NonNull TextView longTimeDayPrice, @NonNull TextView longTimeOriginalPrice,
@NonNull TextView longTimePrice, @NonNull TextView longTimeTag, @NonNull TextView longTimeTitle,
@NonNull LinearLayout month, @NonNull TextView monthDayPrice, @NonNull TextView monthOriginalPrice,
@NonNull TextView monthPrice, @NonNull TextView monthTitle, @NonNull TextView pactTip,
@NonNull TextView pay, @NonNull MyScrollView scrollView, @NonNull TextView sign,
@NonNull LinearLayout wx, @NonNull ImageView wxCheckbox, @NonNull LinearLayout year,
@NonNull TextView yearDayPrice, @NonNull TextView yearOriginalPrice, @NonNull TextView yearPrice,
@NonNull TextView yearTag, @NonNull TextView yearTitle) {
this.rootView = rootView;
this.ali = ali;
this.aliCheckbox = aliCheckbox;
this.back = back;
this.bottomOriginalPrice = bottomOriginalPrice;
this.bottomPay = bottomPay;
this.bottomPayBar = bottomPayBar;
this.bottomPrice = bottomPrice;
this.bottomRmbSymbol = bottomRmbSymbol;
this.contact = contact;
this.coupon = coupon;
this.couponGet = couponGet;
this.couponGot = couponGot;
this.couponsTip = couponsTip;
this.couponsTitle = couponsTitle;
this.couponsValue = couponsValue;
this.customServiceLabel = customServiceLabel;
this.customServiceLabelBottom = customServiceLabelBottom;
this.feedbackGuideline1 = feedbackGuideline1;
this.feedbackGuideline2 = feedbackGuideline2;
this.feedbackTitle = feedbackTitle;
this.guideline = guideline;
this.guideline2 = guideline2;
this.guideline3 = guideline3;
this.longTime = longTime;
this.longTimeDayPrice = longTimeDayPrice;
this.longTimeOriginalPrice = longTimeOriginalPrice;
this.longTimePrice = longTimePrice;
this.longTimeTag = longTimeTag;
this.longTimeTitle = longTimeTitle;
this.month = month;
this.monthDayPrice = monthDayPrice;
this.monthOriginalPrice = monthOriginalPrice;
this.monthPrice = monthPrice;
this.monthTitle = monthTitle;
this.pactTip = pactTip;
this.pay = pay;
this.scrollView = scrollView;
this.sign = sign;
this.wx = wx;
this.wxCheckbox = wxCheckbox;
this.year = year;
this.yearDayPrice = yearDayPrice;
this.yearOriginalPrice = yearOriginalPrice;
this.yearPrice = yearPrice;
this.yearTag = yearTag;
this.yearTitle = yearTitle;
}

/**
 * Satisfies ViewBinding with a covariant LinearLayout return type, so callers need no cast.
 */
@NonNull
@Override
public LinearLayout getRoot() {
return rootView;
}

/**
 * Inflates with no parent. The root's layout parameters are therefore not resolved against any
 * container, and the root is attached nowhere.
 */
@NonNull
public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

/**
 * parent may be null only when attachToParent is false. With true, parent.addView runs, and a null
 * parent throws NullPointerException.
 */
@NonNull
public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// Passing false even when attachToParent is true lets the inflater use parent to build the root's
// layout parameters. The attach is left to the explicit addView below, so the inflater returns the
// layout root, not parent, and bind receives that root.
View root = inflater.inflate(R.layout.dialog_vip, parent, false);
if (attachToParent) {
parent.addView(root);
}
// bind runs after any addView. A missing view therefore throws only after the root has already
// been added to parent.
return bind(root);
}

/**
 * Works on any view whose subtree holds the required ids, including a root inflated elsewhere. The
 * root itself must be a LinearLayout because of the cast at the end.
 */
@NonNull
public static DialogVipBinding bind(@NonNull View rootView) {
// Each lookup records its id so that a missing view can be reported by name.
int id;
// Every failed lookup jumps out of this labeled block to the shared error code after it. Reaching
// the return inside means all lookups succeeded, so the statements after the block run only on
// failure.
missingId: {
// id is overwritten before each lookup, so at a break it holds exactly the id that failed. For
// example, with ali found but aliCheckbox missing, id equals R.id.aliCheckbox when the block is
// left.
id = R.id.ali;
LinearLayout ali = ViewBindings.findChildViewById(rootView, id);
// Checks run in sequence and stop at the first miss. If several views are absent, only the
// earliest in field order is reported.
if (ali == null) {
break missingId;
}

id = R.id.aliCheckbox;
ImageView aliCheckbox = ViewBindings.findChildViewById(rootView, id);
if (aliCheckbox == null) {
break missingId;
}

id = R.id.back;
ImageView back = ViewBindings.findChildViewById(rootView, id);
if (back == null) {
break missingId;
}

id = R.id.bottomOriginalPrice;
TextView bottomOriginalPrice = ViewBindings.findChildViewById(rootView, id);
if (bottomOriginalPrice == null) {
break missingId;
}

id = R.id.bottomPay;
TextView bottomPay = ViewBindings.findChildViewById(rootView, id);
if (bottomPay == null) {
break missingId;
}

id = R.id.bottomPayBar;
LinearLayout bottomPayBar = ViewBindings.findChildViewById(rootView, id);
if (bottomPayBar == null) {
break missingId;
}

id = R.id.bottomPrice;
TextView bottomPrice = ViewBindings.findChildViewById(rootView, id);
if (bottomPrice == null) {
break missingId;
}

// The id constant is bottom_rmb_symbol while the field is bottomRmbSymbol. Searching the layout
// for the field name will not find it; look for the underscored id.
id = R.id.bottom_rmb_symbol;
TextView bottomRmbSymbol = ViewBindings.findChildViewById(rootView, id);
if (bottomRmbSymbol == null) {
break missingId;
}

id = R.id.contact;
TextView contact = ViewBindings.findChildViewById(rootView, id);
if (contact == null) {
break missingId;
}

id = R.id.coupon;
ConstraintLayout coupon = ViewBindings.findChildViewById(rootView, id);
if (coupon == null) {
break missingId;
}

// Also an underscored id, as are coupon_got and the feedback_ ids below.
id = R.id.coupon_get;
ImageView couponGet = ViewBindings.findChildViewById(rootView, id);
if (couponGet == null) {
break missingId;
}

id = R.id.coupon_got;
ImageView couponGot = ViewBindings.findChildViewById(rootView, id);
if (couponGot == null) {
break missingId;
}

id = R.id.couponsTip;
TextView couponsTip = ViewBindings.findChildViewById(rootView, id);
if (couponsTip == null) {
break missingId;
}

id = R.id.couponsTitle;
TextView couponsTitle = ViewBindings.findChildViewById(rootView, id);
if (couponsTitle == null) {
break missingId;
}

id = R.id.couponsValue;
TextView couponsValue = ViewBindings.findChildViewById(rootView, id);
if (couponsValue == null) {
break missingId;
}

id = R.id.customServiceLabel;
TextView customServiceLabel = ViewBindings.findChildViewById(rootView, id);
if (customServiceLabel == null) {
break missingId;
}

id = R.id.customServiceLabelBottom;
TextView customServiceLabelBottom = ViewBindings.findChildViewById(rootView, id);
if (customServiceLabelBottom == null) {
break missingId;
}

id = R.id.feedback_guideline1;
Guideline feedbackGuideline1 = ViewBindings.findChildViewById(rootView, id);
if (feedbackGuideline1 == null) {
break missingId;
}

id = R.id.feedback_guideline2;
Guideline feedbackGuideline2 = ViewBindings.findChildViewById(rootView, id);
if (feedbackGuideline2 == null) {
break missingId;
}

id = R.id.feedback_title;
ImageView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
if (feedbackTitle == null) {
break missingId;
}

id = R.id.guideline;
Guideline guideline = ViewBindings.findChildViewById(rootView, id);
if (guideline == null) {
break missingId;
}

id = R.id.guideline2;
Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
if (guideline2 == null) {
break missingId;
}

id = R.id.guideline3;
Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
if (guideline3 == null) {
break missingId;
}

id = R.id.longTime;
LinearLayout longTime = ViewBindings.findChildViewById(rootView, id);
if (longTime == null) {
break missingId;
}

id = R.id.longTimeDayPrice;
TextView longTimeDayPrice = ViewBindings.findChildViewById(rootView, id);
if (longTimeDayPrice == null) {
break missingId;
}

id = R.id.longTimeOriginalPrice;
TextView longTimeOriginalPrice = ViewBindings.findChildViewById(rootView, id);
if (longTimeOriginalPrice == null) {
break missingId;
}

id = R.id.longTimePrice;
TextView longTimePrice = ViewBindings.findChildViewById(rootView, id);
if (longTimePrice == null) {
break missingId;
}

id = R.id.longTimeTag;
TextView longTimeTag = ViewBindings.findChildViewById(rootView, id);
if (longTimeTag == null) {
break missingId;
}

id = R.id.longTimeTitle;
TextView longTimeTitle = ViewBindings.findChildViewById(rootView, id);
if (longTimeTitle == null) {
break missingId;
}

id = R.id.month;
LinearLayout month = ViewBindings.findChildViewById(rootView, id);
if (month == null) {
break missingId;
}

id = R.id.monthDayPrice;
TextView monthDayPrice = ViewBindings.findChildViewById(rootView, id);
if (monthDayPrice == null) {
break missingId;
}

id = R.id.monthOriginalPrice;
TextView monthOriginalPrice = ViewBindings.findChildViewById(rootView, id);
if (monthOriginalPrice == null) {
break missingId;
}

id = R.id.monthPrice;
TextView monthPrice = ViewBindings.findChildViewById(rootView, id);
if (monthPrice == null) {
break missingId;
}

id = R.id.monthTitle;
TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
if (monthTitle == null) {
break missingId;
}

id = R.id.pactTip;
TextView pactTip = ViewBindings.findChildViewById(rootView, id);
if (pactTip == null) {
break missingId;
}

id = R.id.pay;
TextView pay = ViewBindings.findChildViewById(rootView, id);
if (pay == null) {
break missingId;
}

// The found view is assigned to a MyScrollView local. A view of another class under this id throws
// ClassCastException here rather than breaking to the missing-view report.
id = R.id.scrollView;
MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
if (scrollView == null) {
break missingId;
}

id = R.id.sign;
TextView sign = ViewBindings.findChildViewById(rootView, id);
if (sign == null) {
break missingId;
}

id = R.id.wx;
LinearLayout wx = ViewBindings.findChildViewById(rootView, id);
if (wx == null) {
break missingId;
}

id = R.id.wxCheckbox;
ImageView wxCheckbox = ViewBindings.findChildViewById(rootView, id);
if (wxCheckbox == null) {
break missingId;
}

id = R.id.year;
LinearLayout year = ViewBindings.findChildViewById(rootView, id);
if (year == null) {
break missingId;
}

id = R.id.yearDayPrice;
TextView yearDayPrice = ViewBindings.findChildViewById(rootView, id);
if (yearDayPrice == null) {
break missingId;
}

id = R.id.yearOriginalPrice;
TextView yearOriginalPrice = ViewBindings.findChildViewById(rootView, id);
if (yearOriginalPrice == null) {
break missingId;
}

id = R.id.yearPrice;
TextView yearPrice = ViewBindings.findChildViewById(rootView, id);
if (yearPrice == null) {
break missingId;
}

id = R.id.yearTag;
TextView yearTag = ViewBindings.findChildViewById(rootView, id);
if (yearTag == null) {
break missingId;
}

// Last lookup. Passing it means all forty-six views exist with the expected classes.
id = R.id.yearTitle;
TextView yearTitle = ViewBindings.findChildViewById(rootView, id);
if (yearTitle == null) {
break missingId;
}

// The cast assumes the layout root is a LinearLayout. A root of another class throws
// ClassCastException here, after every lookup has already passed.
return new DialogVipBinding((LinearLayout) rootView, ali, aliCheckbox, back,
bottomOriginalPrice, bottomPay, bottomPayBar, bottomPrice, bottomRmbSymbol,
contact, coupon, couponGet, couponGot, couponsTip, couponsTitle, couponsValue,
customServiceLabel, customServiceLabelBottom, feedbackGuideline1, feedbackGuideline2,
feedbackTitle, guideline, guideline2, guideline3, longTime, longTimeDayPrice,
longTimeOriginalPrice, longTimePrice, longTimeTag, longTimeTitle, month,
monthDayPrice, monthOriginalPrice, monthPrice, monthTitle, pactTip, pay,
scrollView, sign, wx, wxCheckbox, year, yearDayPrice, yearOriginalPrice,
yearPrice, yearTag, yearTitle);
}
// getResourceName returns package:type/entry, e.g. com.priratra.audio2txt:id/pay, which names the
// exact layout id that is absent.
String missingId = rootView.getResources().getResourceName(id);
// Failure surfaces as a thrown exception rather than a null result, which keeps bind's @NonNull
// return promise. No binding object exists for callers to use afterwards.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
