/*
 * Shows a bottom sheet for choosing a language from a searchable three-column grid and reports the
 * choice to a caller's listener. Language names (string resource ids) and codes come from
 * Constants as two lists whose matching indexes form one pair. Typing in the search box rebuilds
 * the adapter with only the matching pairs, and an empty query restores the full list. Choosing
 * any item dismisses the sheet first and then forwards the row and code. A global layout listener
 * raises the content's minimum height to the full display height while the keyboard is open and
 * resets it otherwise. Column gaps and row margins come from the nested item decoration.
 */
package com.priratra.audio2txt.ui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.DialogGoogleSelectorLanguageBinding;
import com.priratra.audio2txt.ui.adapter.LanguageItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageDialog {
    /**
     * Holds the sheet until it is dismissed, so a second show() while it is visible does nothing.
     */
    private static CustomBottomSheetDialog bottomSheetDialog;

    public static void show(Activity activity, LanguageItemAdapter.ChangeLanguageListener changeLanguageListener) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }
        List<Constants.LanguageModel> languageModels = Constants.getLanguageModels();
        // These two lists must stay aligned index for index, because the search loop reads the
        // same index from both.
        List<Integer> languagesStrList = Constants.getSortLanguageStrList(languageModels);
        List<String> languagesCodeList = Constants.getSortLanguageCodeList(languageModels);

        // 创建 BottomSheetDialog
        bottomSheetDialog = new CustomBottomSheetDialog(activity, R.style.select_language_dialog);
        BottomSheetBehavior<?> bottomSheetBehavior = bottomSheetDialog.getBehavior();

        // 设置 BottomSheetDialog 全屏展开
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        DialogGoogleSelectorLanguageBinding dialogBinding = DialogGoogleSelectorLanguageBinding.inflate(activity.getLayoutInflater());
        bottomSheetDialog.setDismissWithAnimation(true);
        bottomSheetDialog.setOnDismissListener(dialog -> {
            // The field is cleared only if it still holds this sheet, so a late dismiss from an
            // older sheet cannot clear a newer one.
            if (bottomSheetDialog == dialog) {
                bottomSheetDialog = null;
            }
        });
        bottomSheetDialog.setContentView(dialogBinding.getRoot());

        // 监听键盘显示状态以调整布局
        View androidView = dialogBinding.getRoot().getRootView();
        // This runs on every layout pass. The keyboard height is the root height minus the bottom
        // of the visible frame. For example, a root height of 2000 and a frame bottom of 1200 give
        // 800, which is above 300 (15%), so the sheet goes full screen.
        androidView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            androidView.getWindowVisibleDisplayFrame(r);
            int screenHeight = androidView.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) { // 键盘显示时
                setDialogFullScreen(activity, dialogBinding.getRoot());
            } else {
                setDialogDefaultSize(dialogBinding.getRoot());
            }
        });

        int itemDecorationSpacing = activity.getResources().getDimensionPixelSize(com.priratra.globallibs.R.dimen.dp_15);
        // The same dimension serves as the column spacing and as the side padding of the list.
        int padding = activity.getResources().getDimensionPixelSize(com.priratra.globallibs.R.dimen.dp_15);

        dialogBinding.back.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every item takes one of the three spans, which gives exactly three items per
                // row.
                return 1;
            }
        });

        bottomSheetDialog.setOnShowListener(dialog -> {
            View bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<View> bs = BottomSheetBehavior.from(bottomSheet);
                // The peek height is set once the sheet is shown and has a measured height.
                // Skipping the collapsed state means that dragging down closes the sheet instead
                // of stopping at a half-open position.
                bs.setPeekHeight(bottomSheet.getHeight());
                bs.setSkipCollapsed(true);
            }
        });

        dialogBinding.recyclerView.setLayoutManager(gridLayoutManager);
        int itemVerticalMargin = activity.getResources().getDimensionPixelSize(com.priratra.globallibs.R.dimen.dp_10);
        // With includeEdge false, no spacing is added on the outer sides; the list's side padding
        // supplies that space instead.
        dialogBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, itemDecorationSpacing, false, itemVerticalMargin));
        dialogBinding.recyclerView.setPadding(padding, 0, padding, 0);
        // The sheet is dismissed before the caller is notified.
        dialogBinding.recyclerView.setAdapter(new LanguageItemAdapter(languagesStrList, languagesCodeList, (row, languageCode) -> {
            bottomSheetDialog.dismiss();
            changeLanguageListener.change(row, languageCode);
        }));

        dialogBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The match is a case-insensitive substring test on the localized name, using the
                // default locale. For example, the query "EN" matches a name such as "English".
                if (editable.length() > 0) {
                    List<Integer> searchIntegerList = new ArrayList<>();
                    List<String> searchStringList = new ArrayList<>();
                    for (int i = 0; i < languagesStrList.size(); i++) {
                        String item = activity.getString(languagesStrList.get(i));
                        // The name and the code at index i are added together, so the filtered
                        // lists stay aligned.
                        if (item.toLowerCase().contains(editable.toString().toLowerCase())) {
                            searchIntegerList.add(languagesStrList.get(i));
                            searchStringList.add(languagesCodeList.get(i));
                        }
                    }
                    dialogBinding.recyclerView.setAdapter(new LanguageItemAdapter(searchIntegerList, searchStringList, (row, languageCode) -> {
                        bottomSheetDialog.dismiss();
                        changeLanguageListener.change(row, languageCode);
                    }));
                } else {
                    // An empty query rebuilds the adapter with the full, unfiltered lists.
                    dialogBinding.recyclerView.setAdapter(new LanguageItemAdapter(languagesStrList, languagesCodeList, (row, languageCode) -> {
                        bottomSheetDialog.dismiss();
                        changeLanguageListener.change(row, languageCode);
                    }));
                }
            }
        });

        bottomSheetDialog.show();
    }

    private static void setDialogDefaultSize(View view) {
        // A minimum height of 0 lets the content shrink back to its natural height once the
        // keyboard closes.
        view.setMinimumHeight(0);
    }

    private static void setDialogFullScreen(Activity activity, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The full display height in pixels becomes the content's minimum height.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        view.setMinimumHeight(height);
    }

    /**
     * Splits the spacing between the neighbouring columns of a grid so that every column gap ends
     * up equal to the spacing. It also adds vertical margins between rows.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;
        private int verticalMargin; // 垂直方向的边距

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int verticalMargin) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
            this.verticalMargin = verticalMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The column is the position modulo spanCount; with spanCount 3, position 4 falls in
            // column 1.
            int column = position % spanCount;

            if (includeEdge) {
                // With spacing 15 and three columns, the left and right offsets are 15/5, 10/10
                // and 5/15 for columns 0 to 2. This leaves 15 pixels at each outer edge and 15
                // pixels between columns.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) {
                    // When edges are included, only the first row gets a top margin and every row
                    // gets a bottom margin.
                    outRect.top = verticalMargin;
                }
                outRect.bottom = verticalMargin;
            } else {
                // With spacing 15 and three columns, the left and right offsets are 0/10, 5/5 and
                // 10/0 for columns 0 to 2. This leaves no gap at the outer edges and 15 pixels
                // between columns.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Rows after the first get a top margin, so the first row sits directly at the
                // top.
                if (position >= spanCount) {
                    outRect.top = verticalMargin;
                }
            }
        }
    }
}
