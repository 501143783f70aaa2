/*
 * Shows a file picker and wires its pieces together: the static show/showChooser entry points
 * choose between this in-app list, the system picker through filetool, or an import dialog. Before
 * the dialog opens, showAdvancePicker asks for storage access. initUI then links a directory bar,
 * a file-type bar, a search box and a RecyclerView adapter. Picking a directory loads files
 * through FileSearcher off the UI path, and updateAdapter posts them back. Picking a type narrows
 * the adapter's extensions. The static instance blocks a second picker until dismiss or hide
 * clears it. The host must forward onActivityResult so permission grants resume a held search and
 * system-picker results arrive.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileSearcher;
import com.priratra.globallibs.file.FileSelector;
import com.priratra.globallibs.listener.IFilePickerListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.permission.FilePickerPermission;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.dialog.filepicker.FileChooser;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerAdapter;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerAdapterBase;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerAudioAdapter;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerDirController;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerImageAdapter;
import com.priratra.globallibs.ui.dialog.filepicker.FilePickerTypeController;

import java.util.List;

/**
 * onActivityResult方法要在启动类里加入逻辑
 */

public class FilePickerDialog extends BaseFragmentDialog {

    // 最近多少天之内的文件
    public final static int RECENT_DAYS = 90;

    // 文档类型，国内版。
    public static final int TYPE_ZH_DOC = 1;
    // 文档类型，国际版，注意此版本不存在其它第三方文件夹标签
    public static final int TYPE_GOOGLE_DOC = 2;
    // 音视频类型，国内版。
    public static final int TYPE_ZH_AUDIO = 11;
    // 音视频类型，国际版。
    public static final int TYPE_GOOGLE_AUDIO = 12;
    // 图片类型，国内版。
    public static final int TYPE_ZH_IMAGE = 21;
    // 图片类型，国际版，注意此版本不存在其它第三方文件夹标签
    public static final int TYPE_GOOGLE_IMAGE = 22;
    // 视频类型，国内版本。
    public static final int TYPE_ZH_VIDEO = 31;
    // 视频类型，国际版，注意此版本不存在其它第三方文件夹标签
    public static final int TYPE_GOOGLE_VIDEO = 32;

    // 国内版
    // 第一个固定为本地标签
    public static final int[] DIRS_ZH = {
            FilePickerDirController.PHONE
    };
    // 国际版
    public static final int[] DIRS_GOOGLE = {
            FilePickerDirController.PHONE
    };

    // 是否自动申请文件存储权限
    public static boolean autoRequestPermission = true;
    // 是否使用万有文件权限
    public static boolean useManageStorage = true;

    /**
     * The one open picker; set in __showAdvancePicker and cleared in onDismiss and hide, and while
     * it is non-null every show and showChooser call returns at once.
     */
    static FilePickerDialog instance;
    /**
     * Shared across all calls so that the system-picker request started in show can be finished
     * later by the static onActivityResult.
     */
    static  FileSelector filetool = new FileSelector();

    private int viewType;
    private int[] fileTypeList;
    /**
     * Extensions for every type in fileTypeList; used when the type bar is on all or recent files
     * and for the WeChat/QQ folder scans.
     */
    private String[] all_exts;
    /**
     * At most one means single selection: the adapter callback reports a pick at once and the
     * submit bar stays hidden.
     */
    private int maxSelected;
    /**
     * A WeChat or QQ directory waiting on a storage-permission grant; -1 when nothing is waiting.
     */
    private int holdDirType = -1;
    /**
     * Last type from the type bar, -1 until one is chosen; onDirSeleceted reads it to decide
     * whether to limit the phone scan to recent files.
     */
    private int holdFileType = -1;

    private View view;
    private LinearLayout dirContainer;
    private LinearLayout typeContainer;
    private RecyclerView recyclerView1;
    private TextView noFile;
    private LinearLayout bottomContainer;
    private SearchView searchView;
    private LinearLayout btnRefresh;

    private AppCompatActivity activity;
    private FilePickerDirController dirController;
    private FilePickerTypeController typeController;
    private IFilePickerListener listener;
    /**
     * When true, the domestic view types use the international directory list instead of the
     * domestic one.
     */
    private boolean hideThirdParty;

    /**
     * Picked in initUI from viewType: the image adapter for image types, the audio adapter for
     * audio types, the plain list adapter for the rest.
     */
    private FilePickerAdapterBase adapter;

    /**
     * Only stores settings; views and controllers are built later in initUI, once the fragment
     * inflates its layout.
     */
    public FilePickerDialog(AppCompatActivity a,
                            int viewType,
                            int[] fileTypeList,
                            int maxSelected,
                            boolean _hideThirdParty) {
        super();
        this.viewType = viewType;
        this.fileTypeList = fileTypeList;
        this.activity = a;
        this.maxSelected = maxSelected;
        this.hideThirdParty = _hideThirdParty;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置为无标题样式
        setStyle(STYLE_NO_TITLE, R.style.FilePickerDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is dropped when the fragment is destroyed, so it is not kept past the
        // dialog's life.
        this.listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; initUI needs this view set before it looks up children.
        view = inflater.inflate(R.layout.dialog_filepicker, null);

        initUI();
        return view;
    }

    void initUI() {
        dirContainer = view.findViewById(R.id.dir_container);
        typeContainer = view.findViewById(R.id.type_container);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        noFile = view.findViewById(R.id.noFile);
        bottomContainer = view.findViewById(R.id.ll_bottom);
        searchView = view.findViewById(R.id.searchview);
        btnRefresh = view.findViewById(R.id.ll_refresh);

        all_exts = FileMIME.getExts(this.fileTypeList);

        Context ctx = requireContext();

        // The submit bar is needed only for multi-selection, when picks are collected and sent
        // with the submit button.
        bottomContainer.setVisibility(maxSelected > 1 ? View.VISIBLE : View.GONE);

        if (viewType == TYPE_ZH_IMAGE
                || viewType == TYPE_GOOGLE_IMAGE) {
            // Images show as a grid of three columns; the other types use a vertical list with
            // dividers.
            GridLayoutManager layoutManager = new GridLayoutManager(ctx, 3);
            recyclerView1.setLayoutManager(layoutManager);

        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
            recyclerView1.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL);
            recyclerView1.addItemDecoration(dividerItemDecoration);
        }

        // Default directory list if viewType matches none of the branches below.
        int[] dirs = {FilePickerDirController.PHONE};

        if (viewType == TYPE_ZH_DOC) {
            dirs = hideThirdParty ? DIRS_GOOGLE : DIRS_ZH;
            this.adapter = new FilePickerAdapter();
        } else if (viewType == TYPE_GOOGLE_DOC) {
            dirs = DIRS_GOOGLE;
            this.adapter = new FilePickerAdapter();
        } else if (viewType == TYPE_ZH_AUDIO) {
            dirs = hideThirdParty ? DIRS_GOOGLE : DIRS_ZH;
            this.adapter = new FilePickerAudioAdapter();
        } else if (viewType == TYPE_GOOGLE_AUDIO) {
            dirs = DIRS_GOOGLE;
            this.adapter = new FilePickerAudioAdapter();
        } else if (viewType == TYPE_ZH_IMAGE) {
            dirs = hideThirdParty ? DIRS_GOOGLE : DIRS_ZH;
            this.adapter = new FilePickerImageAdapter();
        } else if (viewType == TYPE_GOOGLE_IMAGE) {
            dirs = DIRS_GOOGLE;
            this.adapter = new FilePickerImageAdapter();
        } else if (viewType == TYPE_ZH_VIDEO) {
            dirs = hideThirdParty ? DIRS_GOOGLE : DIRS_ZH;
            this.adapter = new FilePickerAdapter();
        } else if (viewType == TYPE_GOOGLE_VIDEO) {
            dirs = DIRS_GOOGLE;
            this.adapter = new FilePickerAdapter();
        }

        // The selection limit is copied into the adapter before it is attached, so it applies from
        // the first bind.
        this.adapter.maxSelected = maxSelected;
        recyclerView1.setAdapter(adapter);
        adapter.setCallBack(new FilePickerAdapterBase.CallBack() {
            @Override
            public void onSelected(List<FileInfo> list) {
                // With single selection the pick goes straight to the listener; with more than
                // one, only the submit button reports the selection.
                if (FilePickerDialog.this.maxSelected <= 1) {
                    listener.onSelected(list);
                }
            }

            @Override
            public void onItemCountChange(int count) {
                // 适配器中的item数量改变时，检查一次可见性
                if (count > 0) {
                    // Only the count-above-zero case changes visibility here: the list is shown
                    // and the empty-state text hidden.
                    recyclerView1.setVisibility(View.VISIBLE);
                    noFile.setVisibility(View.GONE);
                }
            }
        });

        typeController = new FilePickerTypeController(typeContainer, this.fileTypeList, new ISelectListener<Integer>() {
            @Override
            public void onOK(Integer type) {
                onFileTypeSeleceted(type);
            }

            @Override
            public void onCancel() {

            }
        });

        dirController = new FilePickerDirController(dirContainer, dirs, new ISelectListener<Integer>() {
            @Override
            public void onOK(Integer type) {
                onDirSeleceted(type);
            }

            @Override
            public void onCancel() {

            }
        });

        // 添加查询事件
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the adapter; returning false keeps SearchView's default
                // handling.
                adapter.setKeyword(newText);
                return false;
            }
        });

        this.view.findViewById(R.id.btn_close).setOnClickListener(v -> hide());
        // Sends the adapter's current selection, the only reporting path when maxSelected is above
        // one.
        this.view.findViewById(R.id.btn_submit).setOnClickListener(v -> listener.onSelected(adapter.getSelected()));
        this.btnRefresh.setOnClickListener(v -> refreshFiles());
        initSearchView();
        // Called last, after the adapter and both controllers exist, so a type reported through
        // onOK finds everything it uses already built.
        this.typeController.reset();
    }

    void refreshFiles() {
        // Rescans storage roots, then reloads whatever directory the directory bar has selected;
        // the loading overlay is closed by updateAdapter.
        Loading.show(activity);
        FileSearcher.scanRoot(o -> onDirSeleceted(dirController.selectedType));
    }

    void initSearchView() {
        // 配置SearchView
        searchView.setIconifiedByDefault(false); // 默认展开，不以图标形式显示
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing the static instance here is what lets the next show call open a new picker.
        instance = null;
        super.onDismiss(dialog);
    }

    // 目录类型：0 本地，1 微信，2 QQ
    void onDirSeleceted(int dirType) {
        // WeChat and QQ folders need root storage access. If the device can't get it, the import
        // dialog is shown instead. If access is only missing, it is requested and the directory is
        // held for resumeHoldDirSeach.
        if (dirType == FilePickerDirController.WECHAT
                || dirType == FilePickerDirController.QQ) {
            if (!FilePickerPermission.canRootStoragePermission()) {
                new ImportWechatQQDialog().pop(activity);
                return;
            }
            if (!FilePickerPermission.hasRootStoragePermission(activity)) {
                // 申请权限
                FilePickerPermission.requestRootStoragePermission(activity);
                // 等待onActivityResult
                holdDirType = dirType;
                return;
            }
        }
        Loading.show(activity);
        AppUtil.newThread(() -> {

            if (dirType == FilePickerDirController.PHONE) {
                // Zero is passed when the recent type isn't chosen. With the recent type and now
                // at 1,700,000,000 seconds, minSeconds is 1,700,000,000 − 90×86,400 =
                // 1,692,224,000.
                long minSeconds = 0;
                // 9999 表示最近文件
                if (holdFileType == FileMIME.FILE_TYPE_RECENT) {
                    // 最近多少天内的
                    minSeconds = System.currentTimeMillis() / 1000 - RECENT_DAYS * 24 * 60 * 60;
                }
                updateAdapter(dirType, FileSearcher.getFiles(fileTypeList, minSeconds));
            } else if (dirType == FilePickerDirController.WECHAT) {
                // The WeChat and QQ scans filter by all_exts rather than by the selected type; the
                // type filter is applied afterwards in the adapter through setExts.
                updateAdapter(dirType, FileSearcher.getDocumentFiles(all_exts, FileSearcher.WX_DIR));
            } else if (dirType == FilePickerDirController.QQ) {
                updateAdapter(dirType, FileSearcher.getDocumentFiles(all_exts, FileSearcher.QQ_DIR));
            }
        });
    }

    void updateAdapter(int dirType, List<FileInfo> result) {
        // Runs the update through AppUtil.run with the activity, then sets the directory tab's
        // count, replaces the adapter data, and closes the loading overlay opened by
        // onDirSeleceted.
        AppUtil.run(activity, () -> {
            this.dirController.setFileCount(dirType, result.size());
            this.adapter.setData(result);
            Loading.hide();
        });
    }

    public void resumeHoldDirSeach() {
        // Called from onActivityResult after a permission result; it does nothing unless a
        // WeChat/QQ search was held.
        if (this.holdDirType < 0) {
            return;
        }

        int type = this.holdDirType;
        // The hold is cleared before scheduling, so a repeated result does not start a second
        // search; the directory is retried 100 ms later.
        this.holdDirType = -1;
        AppUtil.runDelay(100, () -> {
            onDirSeleceted(type);
        });
    }

    void onFileTypeSeleceted(int fileType) {
        // 切换到或离开“最近文件”类型时需要重新加载
        boolean needRefresh = (this.holdFileType != fileType
                && (this.holdFileType == FileMIME.FILE_TYPE_RECENT || fileType == FileMIME.FILE_TYPE_RECENT));

        // Must be stored before onDirSeleceted runs, because that scan reads holdFileType to
        // choose minSeconds.
        this.holdFileType = fileType;
        // Only a change into or out of the recent type reloads. Going from recent to Word rescans
        // with no age limit, while Word to PDF only swaps the extension filter below.
        if (needRefresh) {
            onDirSeleceted(dirController.selectedType);
        }

        // A single concrete type filters by its own extensions; the all and recent types both fall
        // back to every extension in fileTypeList.
        if (fileType != FileMIME.FILE_TYPE_RECENT && fileType != FileMIME.FILE_TYPE_ALL) {
            String[] exts = FileMIME.getExts(new int[]{fileType});
            this.adapter.setExts(exts);
        } else {
            this.adapter.setExts(all_exts);
        }
    }

    public static void showChooser(AppCompatActivity activity,
                                   int viewType,
                                   int[] fileTypeList,
                                   int maxSelected,
                                   IFilePickerListener listener) {
        // Same as the full overload with third-party folders shown.
        showChooser(activity, viewType, fileTypeList, maxSelected, false, listener);
    }

    public static void showChooser(AppCompatActivity activity,
                                   int viewType,
                                   int[] fileTypeList,
                                   int maxSelected,
                                   boolean hideThirdParty,
                                   IFilePickerListener listener) {
        // While a picker is open, no chooser is shown.
        if (instance != null) {
            return;
        }

        // The chooser returns a picker type, which is passed to show as pickerType after the
        // chooser is hidden; cancelling only hides it.
        FileChooser.show(activity, hideThirdParty, new ISelectListener<Integer>() {
            @Override
            public void onOK(Integer i) {
                FileChooser.hide();
                FilePickerDialog.show(activity, i, viewType, fileTypeList, maxSelected, hideThirdParty, listener);
            }

            @Override
            public void onCancel() {
                FileChooser.hide();
            }
        });
    }

    public static void show(AppCompatActivity activity,
                            int pickerType,
                            int viewType,
                            int[] fileTypeList,
                            int maxSelected,
                            IFilePickerListener listener) {
        // Same as the full overload with third-party folders shown.
        show(activity, pickerType, viewType, fileTypeList, maxSelected, false, listener);
    }

    // 选择器类型：0 高级选择器，1 系统文件选择，2 导入微信/QQ文件，-1 先显示选择方式
    public static void show(AppCompatActivity a,
                            int pickerType,
                            int viewType,
                            int[] fileTypeList,
                            int maxSelected,
                            boolean hideThirdParty,
                            IFilePickerListener listener) {
        // A second call while a picker is open is ignored.
        if (instance != null) {
            return;
        }

        // Copies the static storage mode into FileSearcher before any scan, so later changes to
        // useManageStorage take effect on the next show.
        FileSearcher.useManageStorage = useManageStorage;

        // 0 opens the in-app picker, 1 the system picker with MIME types for fileTypeList, 2 the
        // WeChat/QQ import dialog, -1 the chooser first; other values do nothing.
        if (pickerType == 0) {
            showAdvancePicker(a, viewType, fileTypeList, maxSelected, hideThirdParty, listener);
        } else if (pickerType == 1) {
            String[] mimeTypes = FileMIME.getMimeTypes(fileTypeList);
            // The result comes back through onActivityResult, which passes it to
            // filetool.onResult.
            filetool.openFile(a, mimeTypes, l -> listener.onSelected(l));
        } else if (pickerType == 2) {
            new ImportWechatQQDialog().pop(a);
        } else if (pickerType == -1) {
            showChooser(a, viewType, fileTypeList, maxSelected, listener);
        }
    }

    public static void show(AppCompatActivity a, int max, int[] fileTypeList, IFilePickerListener listener) {
        // Same as the next overload with third-party folders shown.
        show(a, max, fileTypeList, false, listener);
    }

    public static void show(AppCompatActivity a, int max, int[] fileTypeList, boolean hideThirdParty, IFilePickerListener listener) {
        // Goes through the chooser, picking the domestic or international document view from
        // needAdditionalTab; max becomes the selection limit.
        showChooser(a,
                needAdditionalTab() ? TYPE_ZH_DOC : TYPE_GOOGLE_DOC,
                fileTypeList,
                max,
                hideThirdParty,
                listener);
    }

    /**
     * 显示文档选择
     *
     * @param a        Activity
     * @param max      最大选择数
     * @param listener 回调
     */
    public static void showDocs(AppCompatActivity a, int max, IFilePickerListener listener) {
        // Offers the four document types: Word, Excel, PowerPoint and PDF.
        showChooser(a,
                needAdditionalTab() ? TYPE_ZH_DOC : TYPE_GOOGLE_DOC,
                new int[]{
                        FileMIME.FILE_TYPE_WORD,
                        FileMIME.FILE_TYPE_EXCEL,
                        FileMIME.FILE_TYPE_PPT,
                        FileMIME.FILE_TYPE_PDF,
                },
                max,
                listener);
    }

    /**
     * 显示文档选择
     *
     * @param a        Activity
     * @param max      最大可选数量
     * @param listener 监听器
     */
    public static void showDocs(BaseActivity a, int max, IFilePickerListener listener) {
        // Same as the AppCompatActivity version.
        showChooser(a,
                needAdditionalTab() ? TYPE_ZH_DOC : TYPE_GOOGLE_DOC,
                new int[]{
                        FileMIME.FILE_TYPE_WORD,
                        FileMIME.FILE_TYPE_EXCEL,
                        FileMIME.FILE_TYPE_PPT,
                        FileMIME.FILE_TYPE_PDF,
                },
                max,
                listener);
    }

    /**
     * 显示图片选择
     *
     * @param a        Activity
     * @param max      最大可选数量
     * @param listener 监听器
     */
    public static void showPhotos(BaseActivity a, int max, IFilePickerListener listener) {
        // Only the image type, with the image grid view.
        showChooser(a,
                needAdditionalTab() ? TYPE_ZH_IMAGE : TYPE_GOOGLE_IMAGE,
                new int[]{
                        FileMIME.FILE_TYPE_IMAGE
                },
                max,
                listener);
    }

    public static void showAudioVideo(BaseActivity a, int max, IFilePickerListener listener) {
        // Audio and video both use the audio view types and adapter.
        showChooser(a,
                needAdditionalTab() ? TYPE_ZH_AUDIO : TYPE_GOOGLE_AUDIO,
                new int[]{
                        FileMIME.FILE_TYPE_AUDIO,
                        FileMIME.FILE_TYPE_VIDEO
                },
                max,
                listener);
    }

    /**
     * Same audio view as showAudioVideo, limited to the audio type.
     */
    public static void showAudios(BaseActivity a, int max, IFilePickerListener listener) {
        showChooser(a,
                needAdditionalTab() ? TYPE_ZH_AUDIO : TYPE_GOOGLE_AUDIO,
                new int[]{
                        FileMIME.FILE_TYPE_AUDIO
                },
                max,
                listener);
    }

    public static void showVideo(BaseActivity a, int max, IFilePickerListener listener) {
        // Video uses its own view types, which get the plain list adapter in initUI.
        showChooser(a,
                needAdditionalTab() ? TYPE_ZH_VIDEO : TYPE_GOOGLE_VIDEO,
                new int[]{
                        FileMIME.FILE_TYPE_VIDEO
                },
                max,
                listener);
    }

    public static void hide() {
        // Does nothing when no picker is open; otherwise closes it and frees the slot for the next
        // show.
        if (instance == null) {
            return;
        }

        instance.close();
        instance = null;
    }

    /**
     * Always returns true. Each result goes to the manage-storage handler, then to the
     * root-storage permission handler, which resumes a held WeChat/QQ search when it reports a
     * match, and finally to the system-picker selector.
     */
    public static boolean onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        PermissionTool.onActivityResult_ManageStorage(activity, requestCode, resultCode, data);
        if (FilePickerPermission.onActivityResult(activity, requestCode, resultCode, data)) {
            if (instance != null) {
                instance.resumeHoldDirSeach();
            }
        }

        if (filetool != null) {
            filetool.onResult(requestCode, resultCode, data);
        }
        return true;
    }

    /**
     * 显示高级文件选择器
     */
    static void showAdvancePicker(AppCompatActivity a,
                                  int viewType,
                                  int[] fileTypeList,
                                  int max,
                                  boolean hideThirdParty,
                                  IFilePickerListener listener) {
        // Without manage-storage mode, ordinary storage permission for the requested types is
        // asked first. In both modes a refusal calls listener.onSelected(null), so listeners must
        // accept null.
        if (!useManageStorage) {
            if (autoRequestPermission) {
                PermissionTool.requestStorage(a, fileTypeList, isOK -> {
                    if (!isOK) {
                        listener.onSelected(null);
                        return;
                    }

                    __showAdvancePicker(a, viewType, fileTypeList, max, hideThirdParty, listener);
                });
            } else {
                // With automatic requests off, the picker opens without asking; access is then up
                // to the caller.
                __showAdvancePicker(a, viewType, fileTypeList, max, hideThirdParty, listener);
            }
            return;
        }

        if (autoRequestPermission) {
            PermissionTool.requestManageStorage(a, isOK -> {
                if (!isOK) {
                    listener.onSelected(null);
                    return;
                }
                __showAdvancePicker(a, viewType, fileTypeList, max, hideThirdParty, listener);
            });
        } else {
            __showAdvancePicker(a, viewType, fileTypeList, max, hideThirdParty, listener);
        }
    }

    static void __showAdvancePicker(AppCompatActivity a,
                                    int viewType,
                                    int[] fileTypeList,
                                    int max,
                                    boolean hideThirdParty,
                                    IFilePickerListener listener) {
        // The dialog is built and popped inside AppUtil.run. instance is set before pop, so later
        // show calls see it as open.
        AppUtil.run(() -> {
            FilePickerDialog.instance = new FilePickerDialog(a, viewType, fileTypeList, max, hideThirdParty);
            FilePickerDialog.instance.listener = listener;

            FilePickerDialog.instance.pop(a);
        });
    }

    /**
     * 判断是否需要额外的标签页，国内版需要
     *
     */
    public static boolean needAdditionalTab() {
        // International builds never get the extra tabs; otherwise they are needed only where root
        // storage permission is needed.
        if (AppUtil.isGoogle()) {
            return false;
        }
        if (!FilePickerPermission.needRootStoragePermission()) {
            return false;
        }

        return true;
    }
}
