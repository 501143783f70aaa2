/*
 * Holds one user's profile parsed from a JSON object and answers display and membership questions
 * from it. The constructor copies fields out of the JSON, building the member and SKU entities
 * only when their nested objects exist; the other methods then read those fields. VIP status can
 * come from three sources: an account whose phone contains a fixed number, a purchase string set
 * through setGoogleVIP, or a parsed member object. The expiry descriptions share one rule: an
 * expiry more than 157,680,000 seconds (5*365 days) past now is shown as a long-term label instead
 * of a date.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseEntity;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.langlibs.StringFunc;

import java.util.Date;

import org.json.JSONObject;

public final class UserInfoEntity extends BaseEntity {
    public int uid;
    public String nickname;
    public String headurl;
    public String editorURL;
    public String phone = "";
    public String wxunionid = "";
    public int visitor = 0;
    public int oldUser = 0;
    public int rateus_pop = 0;
    public int is_rich = 0;
    public int visitorBindTip = 0;
    public Boolean leaveAttention = false;

    public int vipExpiretime;
    public int registerTime;
    public int region;

    /**
     * Kept as received so getRawStr can return the whole payload, including keys that are not
     * copied into fields.
     */
    public JSONObject jsonobj;

    public String getRawStr(){
        return jsonobj.toString();
    }
    /**
     * Falls back from nickname to phone to a generated name; for uid 42 with both empty, the
     * result is the default name string followed by -6042.
     */
    public String getDisplayName(){
        if(nickname != null && !nickname.isEmpty()){
            return nickname;
        }
        if(phone != null && !phone.isEmpty()){
            return phone;
        }
        return UIUtil.getString(R.string.default_username) + "-60" + uid;
    }
    public boolean hasBindWx(){
        return !wxunionid.isEmpty();
    }
    public boolean hasBindPhone(){ return !phone.isEmpty(); }

    /**
     * True only when the phone contains the fixed number below; isVIP treats such an account as a
     * member whatever its purchases.
     */
    public boolean isAuditor(){
        if(StringUtil.isEmpty(phone)){
            return false;
        }

        if(phone.contains("15500000000")){
            return true;
        }

        return false;
    }


    /**
     * Ignores vipExpiretime: a stored Google purchase string or a parsed member object is enough
     * to count as a member.
     */
    public boolean isVIP(){
        if(isAuditor()){
            return true;
        }
        if(googleVip != null){
            return true;
        }
        return memberInfo != null;
    }

    public boolean isYearVIP(){
        if(!isVIP()){
            return false;
        }
        return this.skuInfo != null && this.skuInfo.title.contains("年会员");
    }

    public boolean isMonthVIP(){
        if(!isVIP()){
            return false;
        }
        return this.skuInfo != null && this.skuInfo.title.contains("季会员");
    }

    /**
     * Persists the purchase string first so getLastVIP reports it later, then marks this instance
     * as a member.
     */
    public void setGoogleVIP(String data){
        storeVIP(data);
        googleVip = data;
    }

    public String getExpireDesc(){
        // now is in seconds, and because it is a long the difference is computed as a long; the
        // expiry is cast to long before multiplying by 1000 so the millisecond value does not
        // overflow an int.
        long now = (new Date().getTime()/1000);
        if(vipExpiretime-now > 5*365*24*3600){
            return "永久会员";
        }
        String etime = HelperFunc.getLocalDateStr(((long) vipExpiretime)*1000);
        return etime + "到期";
    }

    public String getExpireDesc2(){
        long now = (new Date().getTime()/1000);
        if(vipExpiretime-now > 5*365*24*3600){
            return "长期";
        }
        String etime = HelperFunc.getLocalDateStr(((long) vipExpiretime)*1000);
        return etime + "到期";
    }

    /**
     * Prefixes the SKU title and a localized valid-until label; without SKU info it falls back to
     * getExpireDesc.
     */
    public String getExpireDesc3(){
        if(skuInfo == null){
            return getExpireDesc();
        }
        long now = (new Date().getTime()/1000);

        String etime = HelperFunc.getLocalDateStr(((long) vipExpiretime)*1000);
        if(vipExpiretime-now > 5*365*24*3600){
            etime = StringFunc.getString(com.priratra.langlibs.R.string.lb_long_term);
        }

        return skuInfo.title + " " + StringFunc.getString(com.priratra.langlibs.R.string.lb_valid_until) + ": " + etime;
    }

    /**
     * Works like getExpireDesc3 but first maps three known purchase titles to shorter member
     * names.
     */
    public String getExpireDesc4(){
        if(skuInfo == null){
            return getExpireDesc();
        }
        long now = (new Date().getTime()/1000);

        String skuName = skuInfo.title;
        String etime = HelperFunc.getLocalDateStr(((long) vipExpiretime)*1000);
        if(vipExpiretime-now > 5*365*24*3600){
            etime = StringFunc.getString(com.priratra.langlibs.R.string.lb_long_term);
        }
        if(skuName.equals("购买1月")){
            skuName = "月会员";
        }else if(skuName.equals("购买1年") || skuName.equals("买1年送1年")){
            skuName = "年会员";
        }

        return skuName + " " + StringFunc.getString(com.priratra.langlibs.R.string.lb_valid_until) + ": " + etime;
    }

    /**
     * Relies on getExpireDesc returning its fixed label, so it is true only when expiry lies more
     * than five years ahead.
     */
    public boolean isLongVip(){
        return getExpireDesc().equals("永久会员");
    }

    public MemberInfoEntity memberInfo;
    public SkuInfoEntity skuInfo;

    // Google支付的情况
    String googleVip;

    /**
     * True only for two specific SKU titles, and false whenever no SKU info was parsed.
     */
    public boolean needHide(){
        if(skuInfo == null){
            return false;
        }
        if("买1年送1年".equals(skuInfo.title) || "永久会员".equals(skuInfo.title)){
            return true;
        }
        return false;
    }

    public boolean isVisitor(){
        return visitor != 0;
    }

    public boolean isOldUser() {return oldUser != 0;}

    /**
     * The other flags accept any nonzero value, but this one needs exactly 1.
     */
    public boolean isRich(){
        return is_rich == 1;
    }

    public boolean popRateus() { return rateus_pop != 0;}

    // ---------------- 静态函数 -------------------
    public static void storeVIP(String vipStr){
        AppStorage.putString("member_info", vipStr);
    }

    /**
     * Reports only whether something is stored under member_info; the stored content is not
     * checked.
     */
    public static boolean getLastVIP(){
        // 缓存支付状态
        String vipInfo = AppStorage.getString("member_info");
        if(vipInfo == null){
            return false;
        }
        // 认为有支付
        return true;
    }

    /**
     * Missing keys give the opt defaults (0 or an empty string), which overwrite the field
     * initialisers; the has() checks keep visitorBindTip, editorURL and leaveAttention at their
     * initial values when those keys are absent.
     */
    public UserInfoEntity(final JSONObject obj) {
        jsonobj = obj;
        try {
            uid = obj.optInt("id");
            nickname = obj.optString("nickname");
            headurl = obj.optString("headurl");
            phone= obj.optString("phone");
            wxunionid = obj.optString("wxunionid");
            visitor = obj.optInt("visitor");
            oldUser = obj.optInt("olduser");
            is_rich = obj.optInt("isrich");
            rateus_pop = obj.optInt("rateus");
            vipExpiretime = obj.optInt("vipexpiretime");
            registerTime = obj.optInt("createtime");
            region = obj.optInt("region");

            // skuInfo is only read from inside memberinfo, so a user without member info never has
            // SKU info.
            final JSONObject memberinfo = obj.optJSONObject("memberinfo");
            if (memberinfo != null) {
                memberInfo = new MemberInfoEntity(memberinfo);
                if(memberinfo.optJSONObject("skuinfo") != null){
                    skuInfo = new SkuInfoEntity(memberinfo.optJSONObject("skuinfo"));
                }
            }
            if(obj.has("visitor_bind_tip")){
                visitorBindTip = obj.optInt("visitor_bind_tip");
            }
            if(obj.has("editor")){
                editorURL = obj.optString("editor");
            }
            if(obj.has("payleaveattention")){
                leaveAttention = obj.optBoolean("payleaveattention");
            }
        } catch (Exception e) {
            // A failure part way through keeps the fields assigned so far and leaves the rest at
            // their defaults.
            AppUtil.e(e);
        }
    }
}
