/*
 * Stores single string values in Android SharedPreferences and reads them back, with one setter
 * and usually one getter per value. Each setter opens a named preferences file in private mode,
 * puts its one key and commits it synchronously. Each getter opens the same file and returns a new
 * one-entry HashMap whose key is the preference key, with null as the value when nothing is
 * stored. The Score, Scale and Banduser files are each shared by several setters under different
 * keys, so a setter and its getter must use the same file name and key string exactly.
 */
package com.solmeria.logic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The class has no state of its own. Every method is static and uses the Context only to reach the
 * preferences, so any Context of the app opens the same named files.
 */
public class AppPrefs {

    /**
     * Returns a raw HashMap, so callers must cast the value to String. Before any setUserId call
     * the result is not an empty map but a map of userid to null.
     */
    public static HashMap getUserId(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("login",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        // The null default means a missing preference still produces the key in the map, so
        // containsKey is true and only the value tells whether anything was stored.
        param.put("userid", sharedPreferences.getString("userid", null));
        return param;
    }

    /**
     * Writes the id under key userid in the login file. getUserId reads the same file and key, so
     * changing either string on one side alone makes the getter return null.
     */
    public  static  void  setUserId(Context context, String userid){
        SharedPreferences sharedPreferences = context.getSharedPreferences("login",
                Context.MODE_PRIVATE);//创建SharedPreferences对象

        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("userid", userid).commit();//提交修改
    }

    /**
     * Stores the number under key mmNum in the mmnumber file, which only this method and
     * getMmNumber use. The file name and the key differ in case, so each must be copied exactly.
     */
    public  static  void  setMmNumber(Context context, String mmNumber){
        SharedPreferences sharedPreferences = context.getSharedPreferences("mmnumber",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("mmNum", mmNumber).commit();//提交修改
    }

    /**
     * Reads key mmNum from the mmnumber file. A null value in the returned map means setMmNumber
     * has not stored anything yet, or has stored null.
     */
    public static HashMap getMmNumber(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("mmnumber",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("mmNum", sharedPreferences.getString("mmNum", null));
        return param;
    }

    /**
     * Stores the score under key precjscore in the PreChoujiangScore file. The value stays text,
     * with no parsing or range check here, so a non-numeric string is accepted as it is.
     */
    public  static  void  setPreChoujiangScore(Context context, String score){
        SharedPreferences sharedPreferences = context.getSharedPreferences("PreChoujiangScore",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("precjscore", score).commit();//提交修改
    }

    /**
     * Returns the stored text unchanged. For example, after setPreChoujiangScore(ctx, "120") the
     * map holds precjscore mapped to the String "120".
     */
    public static HashMap getPreChoujiangScore(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("PreChoujiangScore",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("precjscore", sharedPreferences.getString("precjscore", null));
        return param;
    }

    /**
     * Uses its own TotalScore file and key allscore, separate from the Score file that many
     * setters below share.
     */
    public  static  void  setTotalScore(Context context, String score){

        SharedPreferences sharedPreferences = context.getSharedPreferences("TotalScore",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("allscore", score).commit();//提交修改
    }

    /**
     * The key is allscore, not a name taken from the method, so a caller must look up allscore in
     * the returned map.
     */
    public static HashMap getTotalScore(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("TotalScore",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("allscore", sharedPreferences.getString("allscore", null));
        return param;
    }

    /**
     * Writes key banduser into the Banduser file, which setBandName also writes. The two values
     * live side by side under different keys of one file.
     */
    public  static  void   setBanduser(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Banduser",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("banduser", socaiurl).commit();//提交修改
    }

    /**
     * Reads only the banduser entry of the Banduser file. The bandname entry stored in the same
     * file is returned by getBandName instead.
     */
    public static HashMap getBanduser(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Banduser",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("banduser", sharedPreferences.getString("banduser", null));
        return param;
    }

    /**
     * Shares the Banduser file with setBanduser but writes key bandname, so getBandName and
     * getBanduser read different entries of one file.
     */
    public  static  void   setBandName(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Banduser",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("bandname", socaiurl).commit();//提交修改
    }

    /**
     * Returns the bandname entry, or null as the value if setBandName has not stored one.
     */
    public static HashMap getBandName(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Banduser",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("bandname", sharedPreferences.getString("bandname", null));
        return param;
    }


    /**
     * The image value goes to a separate file, Banduserimg, under key bandimg, not to the Banduser
     * file that holds the name.
     */
    public  static  void   setBandImg(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Banduserimg",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("bandimg", socaiurl).commit();//提交修改
    }

    /**
     * Reads bandimg from Banduserimg. Reading it from the Banduser file would always give null.
     */
    public static HashMap getBandImg(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Banduserimg",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("bandimg", sharedPreferences.getString("bandimg", null));
        return param;
    }


    /**
     * First of the setters that write into the shared Score file. Each of them uses its own key,
     * here NewScore, and its getter reads only that key.
     */
    public  static  void   setNewScore(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("NewScore", socaiurl).commit();//提交修改
    }

    /**
     * Reads NewScore from the Score file. The other keys in that file are not included in the
     * returned map.
     */
    public static HashMap getNewScore(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("NewScore", sharedPreferences.getString("NewScore", null));
        return param;
    }

    /**
     * Writes the ProdScore key of the shared Score file. Only the key string separates it from the
     * other score values stored there.
     */
    public  static  void   setProdScore(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("ProdScore", socaiurl).commit();//提交修改
    }

    /**
     * Returns only ProdScore. A caller that needs several Score values must call one getter per
     * key, and each call opens the file again.
     */
    public static HashMap getProdScore(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("ProdScore", sharedPreferences.getString("ProdScore", null));
        return param;
    }


    /**
     * Writes the AddWeibo key of the shared Score file.
     */
    public  static  void   setAddWeibo(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("AddWeibo", socaiurl).commit();//提交修改
    }

    /**
     * Reads the AddWeibo key from the Score file. The value is null if the matching setter has not
     * stored anything.
     */
    public static HashMap getAddWeibo(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("AddWeibo", sharedPreferences.getString("AddWeibo", null));
        return param;
    }

    /**
     * Writes the AddWeixin key of the shared Score file. The key is case-sensitive, so the getter
     * must use the same capitalisation.
     */
    public  static  void   setAddWeixin(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("AddWeixin", socaiurl).commit();//提交修改
    }

    /**
     * Reads the AddWeixin key with the same capitalisation the setter uses.
     */
    public static HashMap getAddWeixin(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("AddWeixin", sharedPreferences.getString("AddWeixin", null));
        return param;
    }


    /**
     * Writes key Friend into the shared Score file.
     */
    public  static  void   setFriend(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("Friend", socaiurl).commit();//提交修改
    }

    /**
     * Returns the Friend entry of the Score file, or null as the value when it is absent.
     */
    public static HashMap getFriend(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("Friend", sharedPreferences.getString("Friend", null));
        return param;
    }

    /**
     * Writes key BindWeibo into the Score file. No getter in this class reads this key, so reading
     * it needs the Score file name and this exact key.
     */
    public  static  void   setBindWeibo(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("BindWeibo", socaiurl).commit();//提交修改
    }

    /**
     * Writes key QianDao into the shared Score file.
     */
    public  static  void   setQianDao(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("QianDao", socaiurl).commit();//提交修改
    }

    /**
     * Reads QianDao from the Score file, wrapped in a one-entry map like the other getters.
     */
    public static HashMap getQianDao(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("QianDao", sharedPreferences.getString("QianDao", null));
        return param;
    }


    /**
     * Writes key ThreeQD into the shared Score file.
     */
    public  static  void   setThreeQD(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("ThreeQD", socaiurl).commit();//提交修改
    }

    /**
     * Returns the ThreeQD entry, or null as the value if it was never stored.
     */
    public static HashMap getThreeQD(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("ThreeQD", sharedPreferences.getString("ThreeQD", null));
        return param;
    }


    /**
     * Writes key UpdateUserInfo into the Score file. No getter in this class reads it back.
     */
    public  static  void   setUpdateUserInfo(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("UpdateUserInfo", socaiurl).commit();//提交修改
    }

    /**
     * Writes key EveryDayMax into the Score file. Like the previous setter, it has no getter in
     * this class.
     */
    public  static  void   setEveryDayMax(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Score",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("EveryDayMax", socaiurl).commit();//提交修改
    }

    /**
     * This setter and three others below write separate keys into the Scale file. Here the key is
     * PhoneScale.
     */
    public  static  void   setPhoneScale(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Scale",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("PhoneScale", socaiurl).commit();//提交修改
    }

    /**
     * Reads PhoneScale from the Scale file. The value is stored as text, so any numeric use needs
     * parsing by the caller.
     */
    public static HashMap getPhoneScale(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Scale",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("PhoneScale", sharedPreferences.getString("PhoneScale", null));
        return param;
    }

    /**
     * Writes key AlipayScale into the shared Scale file.
     */
    public  static  void   setAlipayScale(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Scale",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("AlipayScale", socaiurl).commit();//提交修改
    }

    /**
     * Returns the AlipayScale entry of the Scale file as text.
     */
    public static HashMap getAlipayScale(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Scale",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("AlipayScale", sharedPreferences.getString("AlipayScale", null));
        return param;
    }

    /**
     * This getter comes before its setter. It reads the all-lowercase key onlyweixin from the
     * Scale file, so the setter's key must keep exactly that case.
     */
    public static HashMap getOnlyweixin(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("Scale",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("onlyweixin", sharedPreferences.getString("onlyweixin", null));
        return param;
    }

    /**
     * Writes onlyweixin into the Scale file, the same file and key that getOnlyweixin reads.
     */
    public  static  void   setOnlyweixin(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Scale",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("onlyweixin", socaiurl).commit();//提交修改
    }

    /**
     * Reads key alishow from the showalipay file. The file name differs from the key, so both
     * strings must match setAlishow exactly.
     */
    public static HashMap getAlishow(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("showalipay",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("alishow", sharedPreferences.getString("alishow", null));
        return param;
    }

    /**
     * Writes alishow into the showalipay file, which no other pair of methods here uses.
     */
    public  static  void   setAlishow(Context context, String socaiurl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("showalipay",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("alishow", socaiurl).commit();//提交修改
    }

    /**
     * Writes key showad into the Scale file, although the parameter is called scale. No getter in
     * this class reads showad back.
     */
    public  static  void   setShowAd(Context context, String scale){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Scale",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("showad", scale).commit();//提交修改
    }

    /**
     * Reads androidpj from the pingjia file. The value is null until setAndroidpj has stored
     * something.
     */
    public static HashMap getAndroidpj(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("pingjia",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("androidpj", sharedPreferences.getString("androidpj", null));
        return param;
    }

    /**
     * Writes the given text under androidpj in the pingjia file, with the same synchronous commit
     * as the other setters.
     */
    public  static  void   setAndroidpj(Context context, String androidpj){
        SharedPreferences sharedPreferences = context.getSharedPreferences("pingjia",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("androidpj", androidpj).commit();//提交修改


    }

    /**
     * Writes key sid into the tbsid file, which only setSid and getSid use.
     */
    public  static  void   setSid(Context context, String sid){
        SharedPreferences sharedPreferences = context.getSharedPreferences("tbsid",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("sid", sid).commit();//提交修改


    }

    /**
     * Returns the sid entry of tbsid, or null as the value when nothing has been stored.
     */
    public static HashMap getSid(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("tbsid",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("sid", sharedPreferences.getString("sid", null));
        return param;
    }

    /**
     * Writes key mid into the mmid file, which only setMid and getMid use.
     */
    public  static  void   setMid(Context context, String mid){
        SharedPreferences sharedPreferences = context.getSharedPreferences("mmid",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("mid", mid).commit();//提交修改


    }

    /**
     * Reads mid from the mmid file into a one-entry map.
     */
    public static HashMap getMid(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("mmid",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("mid", sharedPreferences.getString("mid", null));
        return param;
    }

    /**
     * Writes key money into the getmoney file. The amount is kept as whatever text the caller
     * passes.
     */
    public  static  void   setMoney(Context context, String money){
        SharedPreferences sharedPreferences = context.getSharedPreferences("getmoney",
                Context.MODE_PRIVATE);//创建SharedPreferences对象
        sharedPreferences.edit().clear();//清空
        sharedPreferences.edit().commit();//提交
        //保存值
        sharedPreferences.edit().putString("money", money).commit();//提交修改


    }

    /**
     * Returns the money entry as text, with no parsing, or null as the value when it is absent.
     */
    public static HashMap getMoney(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("getmoney",
                Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String > param = new HashMap<String, String>();
        param.put("money", sharedPreferences.getString("money", null));
        return param;
    }

    /**
     * Takes no value and always writes the constant "1" under key state in the savestate file. As
     * far as this class writes it, getState can return only null or "1".
     */
    public static void markStateSaved(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "savestate", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear();
        sharedPreferences.edit().commit();
        sharedPreferences.edit().putString("state", "1").commit();
    }

    /**
     * A null state means markStateSaved has not run yet, and "1" means it has.
     */
    public static HashMap getState(Context context) {
        // 获取sharedpreferences
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "savestate", Context.MODE_PRIVATE);
        // 创建HashMap对象
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("state", sharedPreferences.getString("state", null));
        return param;
    }

    /**
     * markOpened and markClosed write "1" and "0" to the same open key of the isopen file, so
     * whichever was called last decides the stored flag.
     */
    public static void markOpened(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "isopen", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear();
        sharedPreferences.edit().commit();
        sharedPreferences.edit().putString("open", "1").commit();
    }

    /**
     * Stores "0", so a later getOpenFlag returns "0" until markOpened runs again.
     */
    public static void markClosed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "isopen", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear();
        sharedPreferences.edit().commit();
        sharedPreferences.edit().putString("open", "0").commit();
    }

    /**
     * The value has three outcomes: "1" after markOpened, "0" after markClosed, and null if
     * neither has run. A check against "1" should therefore compare strings and expect null.
     */
    public static HashMap getOpenFlag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "isopen", Context.MODE_PRIVATE);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("open", sharedPreferences.getString("open", null));
        return param;
    }



}
