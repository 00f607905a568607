package cn.brireno.librarycommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, kept in one SharedPreferences file: tokens, the signed-in user, the
 * current project stage, the network mode, the privacy consent, the switches of the profile screen
 * and the saved filters. Callers reach the one instance as {@code SPHelper.getSP()},
 * {@code SPHelper.sp} or {@code SPHelper.SP} once {@link #init(Context)} has run.
 */
public class SPHelper {
    private static final String FILE_NAME = "qc_preferences";

    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_SUPPLIER = "supplier";
    private static final String KEY_CURRENT_STAGE_CODE = "current_stage_code";
    private static final String KEY_HTML_CURRENT_PROJECT_DATA = "html_current_project_data";
    private static final String KEY_NET_MODE = "net_mode";
    private static final String KEY_AGREE_PRIVACY_POLICY = "agree_privacy_policy";
    private static final String KEY_ENABLE_PUSH_SWITCH = "enable_push_switch";
    private static final String KEY_AUTO_DOWNLOAD = "auto_download";
    private static final String KEY_PIC_SET = "pic_set";
    private static final String KEY_JUDGE = "judge";
    private static final String KEY_PILE_URL = "pile_url";
    private static final String KEY_PROCESS_FILTER_DATA = "process_filter_data";
    private static final String KEY_TEMPLATE_FILTER_DATA = "template_filter_data";

    public static SPHelper sp;
    public static SPHelper SP;

    private final SharedPreferences prefs;

    private SPHelper(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sp = new SPHelper(context.getApplicationContext());
        SP = sp;
    }

    public static SPHelper getSP() {
        return sp;
    }

    private String getString(String key) {
        return prefs.getString(key, null);
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getAccessToken() { return getString(KEY_ACCESS_TOKEN); }

    public void setAccessToken(String value) { putString(KEY_ACCESS_TOKEN, value); }

    public String getRefreshToken() { return getString(KEY_REFRESH_TOKEN); }

    public void setRefreshToken(String value) { putString(KEY_REFRESH_TOKEN, value); }

    public String getUserId() { return getString(KEY_USER_ID); }

    public void setUserId(String value) { putString(KEY_USER_ID, value); }

    public String getUserName() { return getString(KEY_USER_NAME); }

    public void setUserName(String value) { putString(KEY_USER_NAME, value); }

    /** Read as {@code isLogin} and as {@code login}. */
    public boolean isLogin() { return prefs.getBoolean(KEY_LOGIN, false); }

    public boolean getLogin() { return isLogin(); }

    public void setLogin(boolean value) { putBoolean(KEY_LOGIN, value); }

    /** "userName,supplierId" of the organisation the user works in. */
    public String getSupplier() { return getString(KEY_SUPPLIER); }

    public void setSupplier(String value) { putString(KEY_SUPPLIER, value); }

    public String getCurrentStageCode() { return getString(KEY_CURRENT_STAGE_CODE); }

    public void setCurrentStageCode(String value) { putString(KEY_CURRENT_STAGE_CODE, value); }

    public String getHtmlCurrentProjectData() { return getString(KEY_HTML_CURRENT_PROJECT_DATA); }

    public void setHtmlCurrentProjectData(String value) { putString(KEY_HTML_CURRENT_PROJECT_DATA, value); }

    /** The chosen server environment (BuildConfigHelper's modes); -1 until one is chosen. */
    public int getNetMode() { return prefs.getInt(KEY_NET_MODE, -1); }

    public void setNetMode(int value) { prefs.edit().putInt(KEY_NET_MODE, value).apply(); }

    public boolean getAgreePrivacyPolicy() { return prefs.getBoolean(KEY_AGREE_PRIVACY_POLICY, false); }

    public void setAgreePrivacyPolicy(boolean value) { putBoolean(KEY_AGREE_PRIVACY_POLICY, value); }

    /** Push messages are on until the user turns them off. */
    public boolean getEnablePushSwitch() { return prefs.getBoolean(KEY_ENABLE_PUSH_SWITCH, true); }

    public void setEnablePushSwitch(boolean value) { putBoolean(KEY_ENABLE_PUSH_SWITCH, value); }

    /**
     * Download data without asking, over a mobile network too; on until the user turns it off, since the
     * work areas fetch the stage's buildings only with it on (WorkTitleActivity.refreshProjectData).
     */
    public boolean getAutoDownload() { return prefs.getBoolean(KEY_AUTO_DOWNLOAD, true); }

    public void setAutoDownload(boolean value) { putBoolean(KEY_AUTO_DOWNLOAD, value); }

    /** The picture settings as JSON. */
    public String getPicSet() { return getString(KEY_PIC_SET); }

    public void setPicSet(String value) { putString(KEY_PIC_SET, value); }

    public String getJudge() { return getString(KEY_JUDGE); }

    public void setJudge(String value) { putString(KEY_JUDGE, value); }

    /** The URL of the pile check-item file last downloaded. */
    public String getPileUrl() { return getString(KEY_PILE_URL); }

    public void setPileUrl(String value) { putString(KEY_PILE_URL, value); }

    public String getProcessFilterData() { return getString(KEY_PROCESS_FILTER_DATA); }

    public void setProcessFilterData(String value) { putString(KEY_PROCESS_FILTER_DATA, value); }

    public String getTemplateFilterData() { return getString(KEY_TEMPLATE_FILTER_DATA); }

    public void setTemplateFilterData(String value) { putString(KEY_TEMPLATE_FILTER_DATA, value); }
}
