/*
 * Fetches push settings, add privileges, system logs, version info and the start image from the
 * server and turns each JSON reply into a data object. Each public method builds a GET URL from an
 * ApiUrls constant plus any query parameters, calls HttpUtil.httpGet, and treats the string "err"
 * as a failed request, returning null. A reply whose "request" key holds a non-null value is an
 * error reply: most methods then store its "code" as the result's state, while successful replies
 * get state "1". Any exception during the request or parsing makes the result null, so callers
 * must check for null before reading state.
 */
package com.app.api;

import android.util.Log;

import com.app.util.HttpUtil;
import com.app.define.ApiUrls;
import com.app.define.AppVersion;
import com.app.define.AddPrivileges;
import com.app.define.PushCounts;
import com.app.define.StartImage;
import com.app.define.SystemLogEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerApi {
    /**
     *
     * @Description: 获取推送设置
     * UserID	    用户ID
     * Push_Relation	好友
     * Push_Comment	评论
     * Push_Message	讯息
     * Push_Notice	约会通知
     * Push_Sys	    系统提示
     */
    public static PushCounts fetchPushCounts(HashMap params) {
        PushCounts pushCounts = null;
        String userId = (String) params.get("UserID");
        // A missing or empty UserID returns null without a request, so null covers both bad input
        // and a failed fetch.
        if (userId == null || userId.isEmpty()) {
            return pushCounts;
        }
        // The object is created before the request, so an error reply returns it with only state
        // set to the server's code. A thrown exception replaces it with null in the catch.
        pushCounts = new PushCounts();
        try {
            // The id is appended as given; for example, UserID "42" requests
            // PUSH_SETTINGS_URL?UserID=42.
            String url = ApiUrls.PUSH_SETTINGS_URL + "?UserID=" + userId;
            String result = HttpUtil.httpGet(url);
            Log.d("result===>", result);
            if (result.equals("err")){
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);
            // isNull is true both when the key is absent and when it holds JSON null, so only a
            // reply carrying a real request value is taken as an error.
            if (!jsonObject.isNull("request")) {
                pushCounts.setState(jsonObject.getString("code"));
            } else {
                pushCounts.setUserId(jsonObject.getInt("UserID"));
                pushCounts.setPushRelation(jsonObject.getInt("Push_Relation"));
                pushCounts.setPushComment(jsonObject.getInt("Push_Comment"));
                pushCounts.setPushMessage(jsonObject.getInt("Push_Message"));
                pushCounts.setPushNotice(jsonObject.getInt("Push_Notice"));
                pushCounts.setPushSys(jsonObject.getInt("Push_Sys"));
                pushCounts.setState("1");
            }
        } catch (Exception e) {
            pushCounts = null;
        }
        return pushCounts;
    }

    /**
     *
     * @Description: 该用户是否有发布信息权限
     * UserID	用户ID
     * IsAddRelation	是否有成员加入权限
     * IsAddEvent	    是否有成员事件加入权限
     * IsAddMsg	        是否有成员讯息加入权限
     * IsAddress	    是否有成员联系地址加入权限
     */
    public static AddPrivileges fetchAddPrivileges(String userId) {
        AddPrivileges fetched = null;
        // A null or empty id returns null at once, with no request made.
        if (userId == null || userId.isEmpty()) {
            return fetched;
        }
        // Filled apart from fetched so that a failed parse returns null, not a partial object.
        AddPrivileges privileges = new AddPrivileges();
        try {
            String url = ApiUrls.ADD_PRIVILEGES_URL + "?UserID=" + userId;
            String result = HttpUtil.httpGet(url);
            if (result.equals("err")){
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);
            // 仅在完整解析成功时返回结果
            if (jsonObject.isNull("request")) {
                privileges.setIsAddRelation(jsonObject.getInt("IsAddRelation"));
                privileges.setIsAddEvent(jsonObject.getInt("IsAddEvent"));
                privileges.setIsAddMsg(jsonObject.getInt("IsAddMsg"));
                privileges.setIsAddress(jsonObject.getInt("IsAddress"));
                fetched = privileges;
            }
        } catch (Exception e) {

        }
        // Any exception leaves fetched null. Error replies also return null, without the code,
        // unlike the other fetches here.
        return fetched;
    }

    /**
     *
     * @Description: 获取系统日志
     * LogType	    日志类型
     * LogInfo	    文字描述
     * StartTime	开始时间
     * EndTime	    结束时间
     * AddTime	    添加时间
     */
    public static List fetchSysLogs() {
        // The list is raw-typed and holds SystemLogEntry objects.
        List sysLogList = new ArrayList();
        SystemLogEntry logEntry;
        try {
            String result = HttpUtil.httpGet(ApiUrls.SYS_LOGS_URL);
            Log.d("result===>", result);
            if (result.equals("err")){
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);

            // On success each SysLogs element becomes one entry with state "1", in server order.
            // For example, a two-element array gives a two-entry list, and an empty array gives an
            // empty list. An error reply instead gives a one-entry list whose only entry carries
            // the server code as state, so callers must check the first entry's state to tell the
            // cases apart.
            if (jsonObject.isNull("request")) {
                JSONArray curJsonArray = jsonObject.getJSONArray("SysLogs");
                for (int i = 0; i < curJsonArray.length(); i++) {
                    JSONObject curJsonObject = (JSONObject)curJsonArray.opt(i);
                    logEntry = new SystemLogEntry();
                    logEntry.setLogType(curJsonObject.getInt("LogType"));
                    logEntry.setContent(curJsonObject.getString("LogInfo"));
                    logEntry.setStartTime(curJsonObject.getString("StartTime"));
                    logEntry.setEndTime(curJsonObject.getString("EndTime"));
                    logEntry.setAddTime(curJsonObject.getString("AddTime"));
                    logEntry.setState("1");
                    sysLogList.add(logEntry);
                }
            } else {
                logEntry = new SystemLogEntry();
                logEntry.setState(jsonObject.getString("code"));
                sysLogList.add(logEntry);
            }
        } catch (Exception e) {
            // This discards any entries already added, so a parse failure on one element loses the
            // whole list.
            sysLogList = null;
        }
        return sysLogList;
    }

    /**
     * @Description Version	            新版本号
     * @Description IsUpdate	        是否更新
     * @Description SoftwareLink	    新版本下载地址
     */
    public static AppVersion fetchAppVersion(HashMap params){
        AppVersion appVersion = null;
        String version = (String) params.get("version");
        String format = (String) params.get("format");
        // Both version and format must be non-empty; otherwise null is returned without a request.
        if (version == null || version.isEmpty() || format == null || format.isEmpty()) {
            return appVersion;
        }
        appVersion = new AppVersion();
        try {
            // For example, version "2.1" and format "json" give
            // APP_VERSION_URL?version=2.1&format=json.
            String url = ApiUrls.APP_VERSION_URL + "?version=" + version  + "&format=" + format;
            String result = HttpUtil.httpGet(url);
            Log.d("result===>", result);
            if (result.equals("err")){
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("request")) {
                appVersion.setState(jsonObject.getString("code"));
            } else {
                appVersion.setVersion(jsonObject.getString("Version"));
                appVersion.setIsUpdate(jsonObject.getInt("IsUpdate"));
                appVersion.setSoftwareLink(jsonObject.getString("SoftwareLink"));
                appVersion.setState("1");
            }
        } catch (Exception e) {
            appVersion = null;
        }
        return appVersion;
    }

    /**
     * @Description StartImg	        图片照片URL
     * @Description StartTime	        开始时间
     * @Description EndTime	            结束时间
     * @Description AddTime	            添加时间
     */
    public static StartImage fetchStartImage() {
        // No input is needed, so unlike the methods that take parameters, the object is always
        // created and the request always attempted.
        StartImage startImage = new StartImage();
        try {
            String result = HttpUtil.httpGet(ApiUrls.START_IMAGE_URL);
            Log.d("result===>", result);
            if (result.equals("err")){
                return null;
            }
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("request")) {
                startImage.setState(jsonObject.getString("code"));
            } else {
                startImage.setImageUrl(jsonObject.getString("StartImg"));
                startImage.setStartTime(jsonObject.getString("StartTime"));
                startImage.setEndTime(jsonObject.getString("EndTime"));
                startImage.setAddTime(jsonObject.getString("AddTime"));
                startImage.setState("1");
            }
        } catch (Exception e) {
            startImage = null;
        }
        return startImage;
    }
}
