package com.priratra.globallibs.base;

/**
 * Name used by some dialogs for BaseBottomSheetDialog.
 */
public class BaseBottomDialog extends BaseBottomSheetDialog {
}
