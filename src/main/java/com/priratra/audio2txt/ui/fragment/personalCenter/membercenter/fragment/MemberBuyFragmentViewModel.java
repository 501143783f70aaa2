/*
 * An empty ViewModel subclass with no state and no methods.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter.membercenter.fragment;

import androidx.lifecycle.ViewModel;

public class MemberBuyFragmentViewModel extends ViewModel {
}
