/*
 * Most of these app-level operations forward to the MainService singleton and turn its JSON
 * callbacks into simpler results for the caller's listener, such as a list, a boolean, a string or
 * an integer. A few work only locally, such as checkUpgrade, checkPrivacy, revoke2Startup and the
 * debug commands. Some steps change shared state: they log out and clear consent through MainMgr,
 * write static debug fields on OfficeEditorMgr and AiPPTMgr, and update AppStorage and AppInfo
 * credentials. Service calls are asynchronous, so results reach the caller only through the
 * listener callbacks.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.entity.VersionInfoEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.ApplicationUtil;
import com.priratra.globallibs.misc.ArrayUtil;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.globallibs.updater.GlobalUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理一些公共操作
 */
public class CommonMgr {
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static CommonMgr _instance;

    public static CommonMgr getInstance(){
        if (_instance == null)
            _instance = new CommonMgr();
        return _instance;
    }

    public void checkUpgrade(Activity activity){
        // 检查升级
        VersionInfoEntity verInfo = MainMgr.getInstance().getVerInfo();
        if (verInfo == null) {
            return;
        }
        // An update starts only when the server's newver is strictly greater than the installed
        // build. For example, build 120 against newver 121 updates, while 121 against 121 returns.
        // With no version info, nothing happens.
        if (AppInfo.appBuildNumber >= verInfo.newver) {
            return;
        }
        GlobalUpdater.getInstance().goUpdate(activity, verInfo.title,
                verInfo.content, AppInfo.appChannel);
    }

    public void getFavList(int page, int pageSize, IGetDataListener<List<JSONObject>> listener){
        // The callback pulls the "data" array out of the response and hands the caller a list of
        // JSONObject. Failures pass through unchanged.
        MainService.getInstance().getFavList(page, pageSize, new IGetDataListener<JSONObject>(){
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray jsonArray = result.optJSONArray("data");
                List<JSONObject> objs =  ArrayUtil.json2ObjList(jsonArray);
                listener.onSuccess(objs);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    public void addFav(int typeid, IGetDataListener listener){
        MainService.getInstance().addFav(typeid, listener);
    }

    public void deleteFav(int typeid, IGetDataListener listener){
        MainService.getInstance().deleteFav(typeid, listener);
    }

    public void isFav(Integer typeid, IGetDataListener<Boolean> listener) {
        // The service takes a list of ids, so the single id is wrapped in a one-element list.
        ArrayList<Integer> typeids = new ArrayList<>();
        typeids.add(typeid);
        MainService.getInstance().isFav(typeids, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                JSONArray favs = res.optJSONArray("data");
                // A missing or empty "data" array means the item is not a favourite. Any entry at
                // all counts as true.
                if (favs == null || favs.length() == 0)
                    listener.onSuccess(false);
                else
                    listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    public void sendFeedback(String content, String contact, IGetDataListener<Boolean> listener) {
        MainService.getInstance().feedBack(content, contact, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // The response payload is dropped, and the caller only learns that the call
                // succeeded.
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     * 发送反馈信息，支持图片
     * @param contentParams 内容参数
     * @param contact 联系方式
     * @param listener 回调Listener
     */
    public void sendFeedback(HashMap<String, Object> contentParams, String contact, IGetDataListener<Boolean> listener) {
        // The converter is a shared singleton. Params are registered first and then processed
        // asynchronously. Inside the callback, each entry of "files" is appended as its own [IMG]
        // line, and the result goes through the plain-text overload. For example, content "hi"
        // with files a and b becomes "hi\n[IMG]a[/IMG]\n[IMG]b[/IMG]".
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.addParams(contentParams);
        // 转换图片字段
        converter.process(result -> {
            JSONObject postData = converter.convert(contentParams);
            String content = postData.optString("content");
            JSONArray images = postData.optJSONArray("files");
            for (int i = 0; i < images.length(); i++) {
                content += "\n[IMG]" + images.optString(i) + "[/IMG]";
            }
            sendFeedback(content, contact, listener);
        });
    }

    public void sendReport(String lang, String des , String content, IGetDataListener<Boolean> listener) {
        // This follows the same pattern as the text feedback: the payload is dropped and success
        // maps to true.
        MainService.getInstance().reportIssue(lang, des, content, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    public void cancelAccount(IGetDataListener<Boolean> listener) {
        MainService.getInstance().cancelAccount(new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // logout
                MainMgr.getInstance().logout();
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    /**
     *  生成分享信息
     * @param fileurl 文件地址
     * @param listener 文件分享地址
     */
    public void generateShareInfo(String fileurl, IGetDataListener<String> listener){
        MainService.getInstance().generateShareInfo(fileurl, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A missing or empty shareurl is reported as failure with a null message, so the
                // caller's onFailure must accept null.
                if (!result.optString("shareurl").isEmpty())
                    listener.onSuccess(result.optString("shareurl"));
                else
                    listener.onFailure(null);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onFailure(msg);
            }
        });
    }

    public void getAppCfg(int appid, String cfg, IGetDataListener<Integer> listener) {
        // Failure is never reported. A missing "cfg" object, a missing key and a failed request
        // all yield 0, so a configured 0 looks the same as an error. For example, cfg {"x":5}
        // asked for "x" gives 5, and asked for "y" gives 0.
        MainService.getInstance().getAppCfg(appid, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject cfgObj = result.optJSONObject("cfg");
                if (cfgObj == null){
                    listener.onSuccess(0);
                    return;
                }
                int val = cfgObj.optInt(cfg, 0);
                listener.onSuccess(val);
            }

            @Override
            public void onFailure(Object msg) {
                listener.onSuccess(0);
            }
        });
    }
    // 文档历史同步
    public void docHistorySync(String filename, String fileid){
        FileInfo docFinfo = FileUtil.getFileInfo(filename);
        // The server gets the parsed base name and extension joined by a dot. The call passes no
        // listener, so its outcome is not observed here.
        String realname = docFinfo.fileName + "." + docFinfo.fileExt;

        MainService.getInstance().docSaveToRecovery(realname, fileid);

    }

    /**　撤回授权，从头开始
     *
     * @param activity -
     * @param firstActivity 开机第一个Activity
     */
    public void revoke2Startup(Activity activity, Class<?> firstActivity) {
        // 清空数据
        MainMgr.getInstance().logout();
        // With consent cleared, checkPrivacy returns false afterwards and sends the app back to
        // startup.
        MainMgr.getInstance().clearAgreePrivacy();
        // 延迟退出应用
        AppUtil.runDelay(activity, 1500, () -> {
            ApplicationUtil.exitApp(activity);
        });
    }

    public String buildHttp(String url, HashMap<String, String> params) {
        return MainService.getInstance().buildHttp(url, params);
    }

    /**
     *  广告上传 ，4是注册来源
     */
    public void aduploadRegister() {
        MainService.getInstance().adUpload(4);
    }

    /**
     * 如果配置手动上传，则上传广告数据
     */
    public void Manual_AduploadRegister(){
        // The upload runs only when AppConfig.autoAdUpload_Register is off; otherwise this call
        // does nothing.
        if(AppConfig.autoAdUpload_Register)
            return;
        aduploadRegister();
    }

    // 记录错误
    public void OfficeAppErr(int err_cat, String detail){
        // 2000---converter
        MainService.getInstance().OfficeAppErr(err_cat, detail, new IGetDataListener() {
            @Override
            public void onSuccess(Object res) {

            }

            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    public void converterErr(String detail) {
        OfficeAppErr(2000, detail);
    }

    public boolean checkPrivacy(Activity activity){
        // 检测用户是否同意授权
        if(!MainMgr.getInstance().hasAgreePrivacy()){
            // When consent is missing, the app resets to startup, and false tells the caller to
            // abandon its own flow.
            ApplicationUtil.clean2Startup(activity);
            return false;
        }
        return true;
    }

    /**
     * debug命令：快速登录、设置编辑器服务器、切换aippt接口及文档编辑器
     */
    public boolean debugCommand(String txt) {

        // login debug command
        String[] paraData= HelperFunc.getTokenInfo4Debug(txt);
        // Commands are tried in a fixed order and the first match returns true. A false result
        // means the text was not a debug command.
        if(paraData!=null){
            // paraData[0] is the token and paraData[1] the uid. A non-numeric uid throws
            // NumberFormatException.
            int uid = Integer.parseInt(paraData[1]);
            String token = paraData[0];
            AppInfo.updateCredential(uid, token);
            Tips.tip(paraData[1]+" logged in");
            return true;
        }

        String ooserver_addr = HelperFunc.getOOServerDebug(txt);
        if (ooserver_addr != null) {
            // This is a static field, so the address applies to later editor use for the rest of
            // the process.
            OfficeEditorMgr.editorInApp = ooserver_addr;
            Tips.tip(ooserver_addr+" is set");
            return true;
        }
        // 命令：change aippt apitype=N
        if (txt.contains("change aippt apitype=")) {
            // Only the final character becomes the value. "change aippt apitype=2" sets "2", and
            // "=12" also sets "2".
            char lastChar = txt.charAt(txt.length() - 1);
            AiPPTMgr.debugApiType = String.valueOf(lastChar);
            Tips.tip("apitype = " + lastChar);
            return true;
        }

        // 命令：change aippt apitype2=N
        if (txt.contains("change aippt apitype2=")) {
            char lastChar = txt.charAt(txt.length() - 1);
            AiPPTMgr.debugApiType2 = String.valueOf(lastChar);
            Tips.tip("apitype2 = " + lastChar);
            return true;
        }
		
        // 命令：切换文档编辑器 change editor={0|1}
        // 0 是WPS编辑器，1是Only Office编辑器
        if (txt.contains("change editor=")) {
            char lastChar = txt.charAt(txt.length() - 1);
            int editor_type = 0;
            // A non-digit last character falls back to 0. "change editor=1" stores 1, and "change
            // editor=x" stores 0. A digit such as 7 is stored as is, but no tip is shown.
            if (Character.isDigit(lastChar)) {
                editor_type = Character.getNumericValue(lastChar);
            }
            AppStorage.putInt("debugEditorType", editor_type);
            if(editor_type==0)
                Tips.tip("editor = WPS");
            else if(editor_type==1)
                Tips.tip("editor = Only Office");
            return true;
        }
        
        return false;
    }
}
