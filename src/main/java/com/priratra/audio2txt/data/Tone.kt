/*
 * Holds the fixed catalogue of text-to-speech voices and their emotion samples. Each voice is a
 * ToneBean built from a display name, an identifier string, a label string resource, an avatar
 * drawable and a raw audio sample. Each emotion is an EmoBean built from a Chinese name, an
 * English emotion key and a raw sample. The private label fields feed the private category lists,
 * and those lists are reachable only through toneCategory. globalTones and the five emotion lists
 * are public on their own, and emoCategory ties the emotion lists back to the voices by using
 * identifiers from emoTones as its keys.
 */
package com.priratra.audio2txt.data

import com.priratra.audio2txt.R
import com.priratra.audio2txt.data.bean.EmoBean
import com.priratra.audio2txt.data.bean.ToneBean
import com.priratra.langlibs.R as LangR

/**
 * As a Kotlin object it is initialized once, on first access, and its property initializers run in
 * the order written. Each list therefore has to stay below the label fields it reads, and
 * toneCategory and emoCategory have to stay below the lists they collect.
 */
object Tone {
    /**
     * The label fields hold Int resource ids, not text, so turning a label into words needs
     * Android Resources wherever it is shown. This first group, down to filipino, comes from the
     * langlibs module's R, imported as LangR. A label is shared by many voices: uk alone is used
     * by eight entries of globalTones.
     */
    private val usa = LangR.string.lb_us_voice
    private val uk = LangR.string.lb_uk_voice     //英国
    private val cn_en = LangR.string.lb_cn_en_voice //中国英语
    private val hk_cantonese = LangR.string.lb_hk_cantonese_voice //香港粤语
    private val cantonese = LangR.string.lb_cantonese_voice//粤语
    private val tw = LangR.string.lb_tw_voice      //台湾
    private val italian = LangR.string.lb_italian_voice //意大利
    private val spanish = LangR.string.lb_spanish_voice//西班牙
    private val korean = LangR.string.lb_korean_voice  //韩国
    private val vietnamese = LangR.string.lb_vietnamese_voice  //越南
    private val japanese = LangR.string.lb_japanese_voice  //日本
    private val indonesian = LangR.string.lb_indonesian_voice  //印尼
    private val malay = LangR.string.lb_malay_voice  //马来语
    private val filipino = LangR.string.lb_filipino_voice  //菲律宾
    /**
     * From here on the labels come from this app's R and mostly name a speaking style rather than
     * a country. A style label is reused across categories; inquiry, for example, is used by four
     * literaryTones entries and one hdTones entry.
     */
    private val chinese = R.string.lb_chinese_voice
    private val gentle = R.string.lb_gentle_vioce
    private val standard = R.string.lb_standard_vioce
    private val childrenPlays = R.string.lb_children_plays_vioce
    private val multiEmo = R.string.lb_multi_emo_vioce
    private val affinity = R.string.lb_affinity_vioce
    private val child = R.string.lb_child_vioce
    private val liveStream = R.string.lb_live_stream_vioce
    private val sweet = R.string.lb_sweet_vioce
    private val stern = R.string.lb_stern_vioce
    private val zhejiangMandarin = R.string.lb_zhejiang_mandarin_vioce
    private val naturally = R.string.lb_Naturally_vioce
    private val knowSister = R.string.lb_know_sister_vioce
    private val aBiteOfChina = R.string.lb_a_bite_of_china_vioce
    private val inquiry = R.string.lb_inquiry_vioce
    private val advertisement = R.string.lb_advertisement_vioce
    private val magnetic = R.string.lb_magnetic_vioce
    private val emotion = R.string.lb_emotion_vioce
    private val humor = R.string.lb_humor_vioce
    private val youth = R.string.lb_youth_vioce
    private val news = R.string.lb_news_vioce
    private val radio = R.string.lb_radio_vioce
    private val excitingNarration = R.string.lb_exciting_narration_vioce
    private val excitingSuspense = R.string.lb_exciting_suspense_vioce
    private val loli = R.string.lb_loli_vioce
    private val yell = R.string.lb_yell_vioce
    private val northeast = R.string.lb_northeast_vioce
    private val intimate = R.string.lb_intimate_vioce
    private val intellectual = R.string.lb_intellectual_vioce
    private val vitality = R.string.lb_vitality_vioce
    private val marketing = R.string.lb_marketing_vioce
    private val calm = R.string.lb_calm_vioce
    private val tianJin = R.string.lb_tian_jin_vioce
    private val huNan = R.string.lb_hu_nan_vioce
    private val siChuan = R.string.lb_si_chuan_vioce

    /**
     * The 27 entries are the 13 voices of englishTones, five voices labelled hk_cantonese,
     * cantonese or tw that also appear in dialectTones, and the nine voices of multilingualTones.
     * Entries in different lists line up by the identifier in the second position, not by display
     * name or avatar. For example, tomoka is shown as Ruland here but as 智香 in multilingualTones,
     * and shanshan uses woman5 here but woman10 in dialectTones. Identifiers are case-sensitive:
     * Kelly and Kyong keep a capital letter while their raw resources are lowercase. This list is
     * not part of toneCategory.
     */
    val globalTones = listOf(
        ToneBean("Ava","ava", usa, R.drawable.en1, R.raw.ava),
        ToneBean("Luca","luca", uk, R.drawable.enman1, R.raw.luca),
        ToneBean("Luna","luna", uk, R.drawable.en2,R.raw.luna),
        ToneBean("Emily","emily", uk, R.drawable.en3, R.raw.emily),
        ToneBean("Eric","eric", uk, R.drawable.enman1, R.raw.eric),
        ToneBean("Annie","annie", usa, R.drawable.en2, R.raw.annie),
        ToneBean("Andy","andy", usa, R.drawable.enman1, R.raw.andy),
        ToneBean("William","william", uk, R.drawable.enman1,R.raw.william),
        ToneBean("Abby","abby", usa, R.drawable.en3, R.raw.abby),
        ToneBean("Lydia","lydia", cn_en, R.drawable.en1, R.raw.lydia),
        ToneBean("Olivia","olivia", uk, R.drawable.en2, R.raw.olivia),
        ToneBean("Wendy","wendy", uk, R.drawable.en3, R.raw.wendy),
        ToneBean("Harry","harry", uk, R.drawable.enman1,R.raw.harry),
        ToneBean("Kelly","Kelly", hk_cantonese, R.drawable.woman1, R.raw.kelly),
        ToneBean("Jiajia","jiajia", cantonese, R.drawable.woman2, R.raw.jiajia),
        ToneBean("Taozi","taozi", cantonese, R.drawable.woman3, R.raw.taozi),
        ToneBean("Qingqing","qingqing", tw, R.drawable.woman4, R.raw.qingqing),
        ToneBean("Shanshan","shanshan", cantonese, R.drawable.woman5, R.raw.shanshan),
        ToneBean("Perla","perla", italian, R.drawable.en3,R.raw.perla),
        ToneBean("Camila","camila", spanish, R.drawable.en2,R.raw.camila),
        ToneBean("Kyong","Kyong", korean, R.drawable.kr,R.raw.kyong),
        ToneBean("Tien","tien", vietnamese, R.drawable.ml,R.raw.tien),
        ToneBean("Ruland", "tomoka",japanese,R.drawable.jp1,R.raw.tomoka),
        ToneBean("Connor", "tomoya",japanese,R.drawable.jpman1,R.raw.tomoya),
        ToneBean("Indah", "indah",indonesian,R.drawable.yn,R.raw.indah),
        ToneBean("Farah", "farah",malay,R.drawable.ml,R.raw.farah),
        ToneBean("Tala", "tala",filipino,R.drawable.flb,R.raw.tala),
    )

    /**
     * Each list from here down is one catalogue category, and its entries keep the order written.
     * This one has 20 voices with distinct identifiers. Avatars repeat across lists, so a drawable
     * never identifies a voice.
     */
    private val generalTones = listOf(
            ToneBean("知媛", "zhiyuan", chinese, R.drawable.woman6, R.raw.zhiyuan),
            ToneBean("知悦", "zhiyue", chinese, R.drawable.woman7, R.raw.zhiyue),
            ToneBean("知莎", "zhistella", chinese, R.drawable.woman8, R.raw.zhistella),
            ToneBean("知柜", "zhigui", chinese, R.drawable.woman9, R.raw.zhigui),
            ToneBean("知硕", "zhishuo", chinese, R.drawable.man1, R.raw.zhishuo),
            ToneBean("知达", "zhida", chinese, R.drawable.man3, R.raw.zhida),
            ToneBean("艾琪", "aiqi", gentle, R.drawable.woman10, R.raw.aiqi),
            ToneBean("艾诚", "aicheng", standard, R.drawable.man6, R.raw.aicheng),
            ToneBean("艾佳", "aijia", standard, R.drawable.woman11, R.raw.aijia),
            ToneBean("思琪", "siqi", gentle, R.drawable.woman12, R.raw.siqi),
            ToneBean("思佳", "sijia", standard, R.drawable.woman13, R.raw.sijia),
            ToneBean("马树", "mashu", childrenPlays, R.drawable.mashu, R.raw.mashu),
            ToneBean("悦儿", "yuer", childrenPlays, R.drawable.yuer, R.raw.yuer),
            ToneBean("若兮", "ruoxi", gentle, R.drawable.woman15, R.raw.ruoxi),
            ToneBean("艾达", "aida", standard, R.drawable.man10, R.raw.aida),
            ToneBean("思诚", "sicheng", standard, R.drawable.man5, R.raw.sicheng),
            ToneBean("宁儿", "ninger", standard, R.drawable.woman16, R.raw.ninger),
            ToneBean("小云", "xiaoyun", standard, R.drawable.woman17, R.raw.xiaoyun),
            ToneBean("小刚", "xiaogang", standard, R.drawable.man7, R.raw.xiaogang),
            ToneBean("瑞琳", "ruilin", standard, R.drawable.woman18, R.raw.ruilin),
    )

    /**
     * These five are the only voices whose identifiers end in _emo, and each identifier is also a
     * key of emoCategory. A lookup with zhimiao_emo therefore returns the 17 entries of
     * zhimiaoEmo. Renaming an identifier here without changing the matching key leaves that lookup
     * returning null. 知甜 appears again in hdTones as zhitian, which has no emoCategory key.
     */
    private val emoTones = listOf(
        ToneBean("知妙", "zhimiao_emo", multiEmo, R.drawable.woman19, R.raw.zhimiao_emo),
        ToneBean("知米", "zhimi_emo", affinity, R.drawable.woman1, R.raw.zhimi_emo),
        ToneBean("知贝", "zhibei_emo", child, R.drawable.boy1, R.raw.zhibei_emo),
        ToneBean("知燕", "zhiyan_emo", liveStream, R.drawable.woman2, R.raw.zhiyan_emo),
        ToneBean("知甜", "zhitian_emo", sweet, R.drawable.woman3, R.raw.zhitian_emo),
    )

    /**
     * There are 13 voices here. Avatars repeat even within one category: woman18 serves both aixia
     * and sijing. The stern label is used three times.
     */
    private val customerServiceTones = listOf(
        ToneBean("知雅", "zhiya", chinese, R.drawable.woman19, R.raw.zhiya),
        ToneBean("艾夏", "aixia", affinity, R.drawable.woman18, R.raw.aixia),
        ToneBean("艾悦", "aiyue", gentle, R.drawable.woman17, R.raw.aiyue),
        ToneBean("艾雅", "aiya", stern, R.drawable.woman16, R.raw.aiya),
        ToneBean("艾婧", "aijing", stern, R.drawable.woman15, R.raw.aijing),
        ToneBean("艾美", "aimei", sweet, R.drawable.woman14, R.raw.aimei),
        ToneBean("思悦", "siyue", gentle, R.drawable.woman13, R.raw.siyue),
        ToneBean("艾娜", "aina", zhejiangMandarin, R.drawable.woman12, R.raw.aina),
        ToneBean("艾硕", "aishuo", naturally, R.drawable.man8, R.raw.aishuo),
        ToneBean("艾雨", "aiyu", naturally, R.drawable.woman11, R.raw.aiyu),
        ToneBean("小美", "xiaomei", sweet, R.drawable.woman10, R.raw.xiaomei),
        ToneBean("伊娜", "yina", zhejiangMandarin, R.drawable.woman9, R.raw.yina),
        ToneBean("思婧", "sijing", stern, R.drawable.woman18, R.raw.sijing),
    )

    /**
     * There are 16 voices here. Several of them share a label and sometimes an avatar with an
     * hdTones voice whose identifier starts with zhi instead of ai, such as aichu and zhichu,
     * which both use aBiteOfChina and man5. Their identifiers differ, so they remain separate
     * entries.
     */
    private val literaryTones = listOf(
        ToneBean("艾媛", "aiyuan", knowSister, R.drawable.woman7, R.raw.aiyuan),
        ToneBean("艾厨", "aichu", aBiteOfChina, R.drawable.man5, R.raw.aichu),
        ToneBean("艾倩", "aiqian", inquiry, R.drawable.woman6, R.raw.aiqian),
        ToneBean("艾楠", "ainan", advertisement, R.drawable.man11, R.raw.ainan),
        ToneBean("艾笑", "aixiao", inquiry, R.drawable.woman5, R.raw.aixiao),
        ToneBean("艾颖", "aiying", child, R.drawable.girl1, R.raw.aiying),
        ToneBean("艾祥", "aixiang", magnetic, R.drawable.man8, R.raw.aixiang),
        ToneBean("艾浩", "aihao", inquiry, R.drawable.man7, R.raw.aihao),
        ToneBean("艾墨", "aimo", emotion, R.drawable.man6, R.raw.aimo),
        ToneBean("艾茗", "aiming", humor, R.drawable.man5, R.raw.aiming),
        ToneBean("艾晔", "aiye", youth, R.drawable.man10, R.raw.aiye),
        ToneBean("艾德", "aide", news, R.drawable.man1, R.raw.aide),
        ToneBean("艾树", "aishu", inquiry, R.drawable.man7, R.raw.aishu),
        ToneBean("艾茹", "airu", news, R.drawable.woman4, R.raw.airu),
        ToneBean("艾婷", "aiting", radio, R.drawable.woman3, R.raw.aiting),
        ToneBean("艾凡", "aifan", emotion, R.drawable.woman2, R.raw.aifan),
    )

    /**
     * There are 13 voices here. zhiqing carries the tw label, the same label as qingqing in
     * dialectTones and globalTones.
     */
    private val hdTones = listOf(
        ToneBean("知祥", "zhixiang", magnetic, R.drawable.man1, R.raw.zhixiang),
        ToneBean("知琪", "zhiqi", gentle, R.drawable.woman1, R.raw.zhiqi),
        ToneBean("知倩", "zhiqian", inquiry, R.drawable.woman3, R.raw.zhiqian),
        ToneBean("知飞", "zhifei", excitingNarration, R.drawable.man4, R.raw.zhifei),
        ToneBean("知伦", "zhilun", excitingSuspense, R.drawable.man2, R.raw.zhilun),
        ToneBean("知楠", "zhinan", advertisement, R.drawable.man7, R.raw.zhinan),
        ToneBean("知薇", "zhiwei", loli, R.drawable.girl2, R.raw.zhiwei),
        ToneBean("知厨", "zhichu", aBiteOfChina, R.drawable.man5, R.raw.zhichu),
        ToneBean("知德", "zhide", news, R.drawable.man11, R.raw.zhide),
        ToneBean("知茹", "zhiru", news, R.drawable.woman5, R.raw.zhiru),
        ToneBean("知佳", "zhijia", standard, R.drawable.woman7, R.raw.zhijia),
        ToneBean("知甜", "zhitian", sweet, R.drawable.woman9, R.raw.zhitian),
        ToneBean("知青", "zhiqing", tw, R.drawable.woman2, R.raw.zhiqing),
    )

    /**
     * There are 14 voices here, mixing Chinese and romanized display names. The script of a name
     * says nothing about its label: Kenny is labelled gentle and Stella intellectual.
     */
    private val liveStreamTones = listOf(
        ToneBean("知猫", "zhimao", chinese, R.drawable.woman8, R.raw.zhimao),
        ToneBean("老妹", "laomei", yell, R.drawable.woman7, R.raw.laomei),
        ToneBean("老铁", "laotie", northeast, R.drawable.man3, R.raw.laotie),
        ToneBean("小仙", "xiaoxian", intimate, R.drawable.woman6, R.raw.xiaoxian),
        ToneBean("柜姐", "guijie", intimate, R.drawable.woman5, R.raw.guijie),
        ToneBean("Stella", "stella", intellectual, R.drawable.woman12, R.raw.stella),
        ToneBean("猫小美", "maoxiaomei", vitality, R.drawable.woman10, R.raw.maoxiaomei),
        ToneBean("巧薇", "qiaowei", marketing, R.drawable.woman14, R.raw.qiaowei),
        ToneBean("艾伦", "ailun", excitingSuspense, R.drawable.man2, R.raw.ailun),
        ToneBean("艾飞", "aifei", excitingNarration, R.drawable.man4, R.raw.aifei),
        ToneBean("亚群", "yaqun", marketing, R.drawable.man11, R.raw.yaqun),
        ToneBean("Stanley", "stanley", calm, R.drawable.man6, R.raw.stanley),
        ToneBean("Kenny", "kenny", gentle, R.drawable.man8, R.raw.kenny),
        ToneBean("Rosa", "rosa", naturally, R.drawable.woman1, R.raw.rosa),
    )

    /**
     * There are six voices here, labelled either child or loli. xiaobei reuses the yuer drawable
     * from generalTones, so avatars are shared across categories as well as within them.
     */
    private val childTones = listOf(
        ToneBean("艾彤", "aitong", child, R.drawable.girl1, R.raw.aitong),
        ToneBean("艾薇", "aiwei", loli, R.drawable.girl2, R.raw.aiwei),
        ToneBean("杰力豆", "jielidou", child, R.drawable.boy1, R.raw.jielidou),
        ToneBean("小北", "xiaobei", loli, R.drawable.yuer, R.raw.xiaobei),
        ToneBean("思彤", "sitong", child, R.drawable.girl1, R.raw.sitong),
        ToneBean("艾宝", "aibao", loli, R.drawable.girl2, R.raw.aibao),
    )

    /**
     * These nine entries match the last nine of globalTones in identifier, label, drawable and raw
     * sample. Only the display names of tomoka and tomoya differ, as 智香 and 智也 against Ruland and
     * Connor. Tien and Farah share the ml drawable.
     */
    private val multilingualTones = listOf(
        ToneBean("Perla", "perla", italian, R.drawable.en3, R.raw.perla),
        ToneBean("Camila", "camila", spanish, R.drawable.en2, R.raw.camila),
        ToneBean("Kyong", "Kyong", korean, R.drawable.kr, R.raw.kyong),
        ToneBean("Tien", "tien", vietnamese, R.drawable.ml, R.raw.tien),
        ToneBean("智香", "tomoka", japanese, R.drawable.jp1, R.raw.tomoka),
        ToneBean("智也", "tomoya", japanese, R.drawable.jpman1, R.raw.tomoya),
        ToneBean("Indah", "indah", indonesian, R.drawable.yn, R.raw.indah),
        ToneBean("Farah", "farah", malay, R.drawable.ml, R.raw.farah),
        ToneBean("Tala", "tala", filipino, R.drawable.flb, R.raw.tala),
    )

    /**
     * This list repeats the first 13 entries of globalTones argument by argument. Any change to
     * one of these voices has to be made in both lists to keep them alike.
     */
    private val englishTones = listOf(
        ToneBean("Ava","ava", usa, R.drawable.en1, R.raw.ava),
        ToneBean("Luca","luca", uk, R.drawable.enman1, R.raw.luca),
        ToneBean("Luna","luna", uk, R.drawable.en2,R.raw.luna),
        ToneBean("Emily","emily", uk, R.drawable.en3, R.raw.emily),
        ToneBean("Eric","eric", uk, R.drawable.enman1, R.raw.eric),
        ToneBean("Annie","annie", usa, R.drawable.en2, R.raw.annie),
        ToneBean("Andy","andy", usa, R.drawable.enman1, R.raw.andy),
        ToneBean("William","william", uk, R.drawable.enman1,R.raw.william),
        ToneBean("Abby","abby", usa, R.drawable.en3, R.raw.abby),
        ToneBean("Lydia","lydia", cn_en, R.drawable.en1, R.raw.lydia),
        ToneBean("Olivia","olivia", uk, R.drawable.en2, R.raw.olivia),
        ToneBean("Wendy","wendy", uk, R.drawable.en3, R.raw.wendy),
        ToneBean("Harry","harry", uk, R.drawable.enman1,R.raw.harry),
    )

    /**
     * There are ten voices here. Five of them also appear in globalTones, where they have
     * romanized display names; Kelly is the only one whose display name is the same in both. dahu
     * and cuijie share the northeast label with laotie in liveStreamTones.
     */
    private val dialectTones = listOf(
        ToneBean("Kelly","Kelly", hk_cantonese, R.drawable.woman1, R.raw.kelly),
        ToneBean("佳佳","jiajia", cantonese, R.drawable.woman2, R.raw.jiajia),
        ToneBean("大虎","dahu", northeast, R.drawable.man3, R.raw.dahu),
        ToneBean("艾侃","aikan", tianJin, R.drawable.man4, R.raw.aikan),
        ToneBean("桃子","taozi", cantonese, R.drawable.woman3, R.raw.taozi),
        ToneBean("青青","qingqing", tw, R.drawable.woman4, R.raw.qingqing),
        ToneBean("翠姐","cuijie", northeast, R.drawable.woman9, R.raw.cuijie),
        ToneBean("小泽","xiaoze", huNan, R.drawable.man7, R.raw.xiaoze),
        ToneBean("姗姗","shanshan", cantonese, R.drawable.woman10, R.raw.shanshan),
        ToneBean("小玥","chuangirl", siChuan, R.drawable.woman11, R.raw.chuangirl),
    )

    /**
     * This list has 17 entries and is the only one with keys beyond the basic emotions, such as
     * serious, newscast and story. The customer-service key has a hyphen, while its raw resource
     * uses an underscore because Android resource names cannot contain a hyphen. Key and resource
     * name are written separately and do not derive from each other.
     */
    val zhimiaoEmo = listOf(
        EmoBean("中性", "neutral", R.raw.zhimiao_emo_neutral),
        EmoBean("开心", "happy", R.raw.zhimiao_emo_happy),
        EmoBean("生气", "angry", R.raw.zhimiao_emo_angry),
        EmoBean("悲伤", "sad", R.raw.zhimiao_emo_sad),
        EmoBean("害怕", "fear", R.raw.zhimiao_emo_fear),
        EmoBean("惊讶", "surprise", R.raw.zhimiao_emo_surprise),
        EmoBean("严肃", "serious", R.raw.zhimiao_emo_serious),
        EmoBean("厌恶", "disgust", R.raw.zhimiao_emo_disgust),
        EmoBean("嫉妒", "jealousy", R.raw.zhimiao_emo_jealousy),
        EmoBean("尴尬", "embarrassed", R.raw.zhimiao_emo_embarrassed),
        EmoBean("沮丧", "frustrated", R.raw.zhimiao_emo_frustrated),
        EmoBean("深情", "affectionate", R.raw.zhimiao_emo_affectionate),
        EmoBean("温柔", "gentle", R.raw.zhimiao_emo_gentle),
        EmoBean("播报", "newscast", R.raw.zhimiao_emo_newscast),
        EmoBean("客服", "customer-service", R.raw.zhimiao_emo_customer_service),
        EmoBean("小说", "story", R.raw.zhimiao_emo_story),
        EmoBean("直播", "living", R.raw.zhimiao_emo_living),
    )

    /**
     * This list has seven entries. Its keys are neutral, happy, angry, sad, fear, hate and
     * surprise, in that order, the same as zhibeiEmo and zhitianEmo. Only the raw samples differ
     * between those three lists.
     */
    val zhimiEmo = listOf(
        EmoBean("中性", "neutral", R.raw.zhimi_emo_neutral),
        EmoBean("开心", "happy", R.raw.zhimi_emo_happy),
        EmoBean("生气", "angry", R.raw.zhimi_emo_angry),
        EmoBean("悲伤", "sad", R.raw.zhimi_emo_sad),
        EmoBean("害怕", "fear", R.raw.zhimi_emo_fear),
        EmoBean("憎恨", "hate", R.raw.zhimi_emo_hate),
        EmoBean("惊讶", "surprise", R.raw.zhimi_emo_surprise),
    )

    /**
     * This list repeats the seven keys of zhimiEmo in the same order and adds arousal at the end.
     * No other list has that key, so it has eight entries.
     */
    val zhiyanEmo = listOf(
        EmoBean("中性", "neutral", R.raw.zhiyan_emo_neutral),
        EmoBean("开心", "happy", R.raw.zhiyan_emo_happy),
        EmoBean("生气", "angry", R.raw.zhiyan_emo_angry),
        EmoBean("悲伤", "sad", R.raw.zhiyan_emo_sad),
        EmoBean("害怕", "fear", R.raw.zhiyan_emo_fear),
        EmoBean("憎恨", "hate", R.raw.zhiyan_emo_hate),
        EmoBean("惊讶", "surprise", R.raw.zhiyan_emo_surprise),
        EmoBean("激动", "arousal", R.raw.zhiyan_emo_arousal),
    )

    /**
     * The keys and Chinese names here match zhimiEmo exactly, and only the raw resources differ.
     * emoCategory reaches this list through the zhibei_emo voice in emoTones.
     */
    val zhibeiEmo = listOf(
        EmoBean("中性", "neutral", R.raw.zhibei_emo_neutral),
        EmoBean("开心", "happy", R.raw.zhibei_emo_happy),
        EmoBean("生气", "angry", R.raw.zhibei_emo_angry),
        EmoBean("悲伤", "sad", R.raw.zhibei_emo_sad),
        EmoBean("害怕", "fear", R.raw.zhibei_emo_fear),
        EmoBean("憎恨", "hate", R.raw.zhibei_emo_hate),
        EmoBean("惊讶", "surprise", R.raw.zhibei_emo_surprise),
    )

    /**
     * This list belongs to zhitian_emo in emoTones, not to zhitian in hdTones. A lookup in
     * emoCategory with the plain zhitian identifier finds nothing.
     */
    val zhitianEmo = listOf(
        EmoBean("中性", "neutral", R.raw.zhitian_emo_neutral),
        EmoBean("开心", "happy", R.raw.zhitian_emo_happy),
        EmoBean("生气", "angry", R.raw.zhitian_emo_angry),
        EmoBean("悲伤", "sad", R.raw.zhitian_emo_sad),
        EmoBean("害怕", "fear", R.raw.zhitian_emo_fear),
        EmoBean("憎恨", "hate", R.raw.zhitian_emo_hate),
        EmoBean("惊讶", "surprise", R.raw.zhitian_emo_surprise),
    )

    /**
     * The categories are a List of Pairs rather than a Map, so the ten categories keep this order
     * and can be read by position. Index 1, for example, gives 多感情 paired with emoTones, whose
     * identifiers are the emoCategory keys. Each title is a hard-coded Chinese string, not a
     * resource, so it does not change with the device language. Each private tone list appears
     * here exactly once; globalTones does not appear.
     */
    val toneCategory = listOf(
        "通用" to generalTones,
        "多感情" to emoTones,
        "客服" to customerServiceTones,
        "文学" to literaryTones,
        "超高清" to hdTones,
        "直播" to liveStreamTones,
        "童声" to childTones,
        "英语" to englishTones,
        "多语种" to multilingualTones,
        "方言" to dialectTones,
    )

    // 多情感音色 id 到其可选情感列表的映射
    val emoCategory = mapOf(
        "zhimiao_emo" to zhimiaoEmo,
        "zhimi_emo" to zhimiEmo,
        "zhiyan_emo" to zhiyanEmo,
        "zhibei_emo" to zhibeiEmo,
        "zhitian_emo" to zhitianEmo,
    )
}
