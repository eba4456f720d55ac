/*
 * Copies fields from server JSON replies into the app's data objects, with one static method per
 * object type that fills a target object the caller passes in. The message, event page and comment
 * parsers call parseUser and parsePhoto for the submitter and photo objects nested inside them.
 * Every getInt or getString on a missing or mistyped key throws JSONException, which all methods
 * pass on, so the target can be left partly filled with the fields set before the failing key.
 * Most parsers set state to "1", the same marker ServerApi uses for a successful reply.
 */
package com.app.api;

import com.app.define.CommentInfo;
import com.app.define.EventPage;
import com.app.define.EventPhoto;
import com.app.define.MessageInfo;
import com.app.define.ReplyMessage;
import com.app.define.SoundInfo;
import com.app.define.GroupInfo;
import com.app.define.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * === 格式化数据 ===
 */

public final class EntityParser {
    /**
     * 格式化评论
     */
    public static void parseComment(JSONObject curJsonObject, CommentInfo commentInfo) throws JSONException {
        commentInfo.setCommentId(curJsonObject.getInt("CommentID"));
        commentInfo.setMsgId(curJsonObject.getInt("MsgID"));
        commentInfo.setSubmitId(curJsonObject.getInt("SubmitID"));
        commentInfo.setContent(curJsonObject.getString("Content"));
        commentInfo.setGeoAddress(curJsonObject.getString("GeoAddress"));
        commentInfo.setGeoPosition(curJsonObject.getString("GeoPosition"));
        commentInfo.setAddTime(curJsonObject.getString("AddTime"));
        // State "1" is set before the nested user is parsed, so if parseUser throws, the comment
        // still carries "1" while the exception propagates.
        commentInfo.setState("1");
        // org.json's getString turns a JSON null into the text "null", so this check skips the
        // submitter when the server sends SubmitUser as null. An object value yields its JSON
        // text, passes the check and is parsed. A missing SubmitUser key throws instead.
        if (!curJsonObject.getString("SubmitUser").equals("null")) {
            JSONObject curJsonObject2 = curJsonObject.getJSONObject("SubmitUser");
            UserInfo ui = new UserInfo();
            parseUser(curJsonObject2, ui);
            commentInfo.setSubmitUser(ui);
        }
    }
    /**
     * 格式化事件
     */
    public static void parseEventPage(JSONObject strJsonObject, EventPage eventPage) throws JSONException {
        eventPage.setEventPageId(strJsonObject.getInt("EventPageID"));
        eventPage.setEventId(strJsonObject.getInt("EventID"));
        eventPage.setContent(strJsonObject.getString("Content"));
        eventPage.setUserId(strJsonObject.getInt("UserID"));
        // PhotoIDs is stored as the raw string; the photo objects themselves come from the
        // separate PhotoURIs array below.
        eventPage.setPhotoIds(strJsonObject.getString("PhotoIDs"));
        eventPage.setAddTime(strJsonObject.getString("AddTime"));
        eventPage.setLastUpdate(strJsonObject.getString("LastUpdate"));
        eventPage.setState("1");
        if (!strJsonObject.getString("SubmitUser").equals("null")) {
            JSONObject jsonObject = strJsonObject.getJSONObject("SubmitUser");
            UserInfo userInfo = new UserInfo();
            parseUser(jsonObject, userInfo);
            eventPage.setSubmitUser(userInfo);
        }
        // One EventPhoto is built per array element through parsePhoto, in array order, and an
        // empty PhotoURIs array gives an empty list. The list is assigned only after every element
        // is parsed, so a failure midway leaves the page's photo list unset.
        List<EventPhoto> photoList = new ArrayList<EventPhoto>();
        JSONArray curJsonArray = strJsonObject.getJSONArray("PhotoURIs");
        for (int i = 0; i < curJsonArray.length(); i++) {
            JSONObject curJsonObject = (JSONObject)curJsonArray.opt(i);
            EventPhoto ep = new EventPhoto();
            parsePhoto(curJsonObject, ep);
            photoList.add(ep);
        }
        eventPage.setPhotoList(photoList);
    }
    /**
     * 格式化讯息
     */
    public static void parseMessage(JSONObject strJsonObject, MessageInfo messageInfo) throws JSONException {
        messageInfo.setMsgId(strJsonObject.getInt("MsgID"));
        messageInfo.setMsgType(strJsonObject.getInt("MsgType"));
        messageInfo.setTitle(strJsonObject.getString("Title"));
        messageInfo.setPhotoId(strJsonObject.getString("PhotoID"));
        messageInfo.setContent(strJsonObject.getString("Content"));
        messageInfo.setSoundId(strJsonObject.getString("SoundID"));
        messageInfo.setGeoAddress(strJsonObject.getString("GeoAddress"));
        messageInfo.setGeoPosition(strJsonObject.getString("GeoPosition"));
        messageInfo.setSubmitId(strJsonObject.getInt("SubmitID"));
        messageInfo.setPhoneSource(strJsonObject.getString("PhoneSource"));
        messageInfo.setMsgAuthority(strJsonObject.getInt("MsgAuthority"));
        messageInfo.setUgid(strJsonObject.getInt("UGID"));
        messageInfo.setMemberUid(strJsonObject.getString("MemberUID"));
        messageInfo.setMsgStatus(strJsonObject.getInt("Msgstatus"));
        messageInfo.setAddTime(strJsonObject.getString("AddTime"));
        messageInfo.setLastUpdate(strJsonObject.getString("LastUpdate"));
        messageInfo.setEventPageId(strJsonObject.getInt("EventPageID"));
        messageInfo.setState("1");
        // Photo, Sound and SubmitUser are optional in the same way: a JSON null leaves the
        // matching field unset, while an object is parsed into a new instance. They are handled in
        // this order, so a bad Sound object throws after the photo is already attached.
        if (!strJsonObject.getString("Photo").equals("null")) {
            JSONObject jsonObject = strJsonObject.getJSONObject("Photo");
            EventPhoto ep = new EventPhoto();
            parsePhoto(jsonObject, ep);
            messageInfo.setPhoto(ep);
        }
        if (!strJsonObject.getString("Sound").equals("null")) {
            // Sound is parsed inline rather than through a helper. Its keys match parsePhoto's,
            // with Sound in place of Photo and no Width or Height.
            JSONObject jsonObject = strJsonObject.getJSONObject("Sound");
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.setSoundId(jsonObject.getInt("SoundID"));
            soundInfo.setMsgId(jsonObject.getInt("MsgID"));
            soundInfo.setEventPageId(jsonObject.getInt("EventPageID"));
            soundInfo.setUserId(jsonObject.getInt("UserID"));
            soundInfo.setSoundUri(jsonObject.getString("SoundURI"));
            soundInfo.setIsconver(jsonObject.getInt("Isconver"));
            soundInfo.setFileSize(jsonObject.getInt("FileSize"));
            soundInfo.setAddTime(jsonObject.getString("AddTime"));
            messageInfo.setSound(soundInfo);
        }
        if (!strJsonObject.getString("SubmitUser").equals("null")) {
            JSONObject jsonObject = strJsonObject.getJSONObject("SubmitUser");
            UserInfo userInfo = new UserInfo();
            parseUser(jsonObject, userInfo);
            messageInfo.setSubmitUser(userInfo);
        }
    }
    /**
     * 格式化图片
     */
    private static void parsePhoto(JSONObject jsonObject, EventPhoto eventPhoto) throws JSONException {
        // Private helper used by parseEventPage for each PhotoURIs element and by parseMessage for
        // its Photo object. Unlike the public parsers that build app objects, it sets no state
        // field.
        eventPhoto.setPhotoId(jsonObject.getInt("PhotoID"));
        eventPhoto.setMsgId(jsonObject.getInt("MsgID"));
        eventPhoto.setEventPageId(jsonObject.getInt("EventPageID"));
        eventPhoto.setUserId(jsonObject.getInt("UserID"));
        eventPhoto.setPhotoUri(jsonObject.getString("PhotoURI"));
        eventPhoto.setWidth(jsonObject.getInt("Width"));
        eventPhoto.setHeight(jsonObject.getInt("Height"));
        eventPhoto.setIsconver(jsonObject.getInt("Isconver"));
        eventPhoto.setFileSize(jsonObject.getInt("FileSize"));
        eventPhoto.setAddTime(jsonObject.getString("AddTime"));
    }
    /**
     * 格式化异常
     */
    public static void parseResponse(JSONObject jsonObject, ReplyMessage replyMessage) throws JSONException {
        // Reads the error-reply shape that ServerApi detects by a non-null request key: request,
        // code and message, all read as strings. No state is set here.
        replyMessage.setRequest(jsonObject.getString("request"));
        replyMessage.setCode(jsonObject.getString("code"));
        replyMessage.setMessage(jsonObject.getString("message"));
    }
    //格式化分组
    public static void parseGroup(JSONObject curJsonObject, GroupInfo groupInfo) throws JSONException {
        // MemberUID is kept as the raw string the server sends.
        groupInfo.setGroupId(curJsonObject.getInt("GroupID"));
        groupInfo.setGroupName(curJsonObject.getString("GroupName"));
        groupInfo.setCreateUserId(curJsonObject.getInt("CreateUserID"));
        groupInfo.setMemberUid(curJsonObject.getString("MemberUID"));
        groupInfo.setTotalCount(curJsonObject.getInt("TotalCount"));
        groupInfo.setState("1");
    }
    //格式化联系人
    public static void parseUser(JSONObject curJsonObject, UserInfo userInfo) throws JSONException {
        // Also called by the comment, event page and message parsers for their SubmitUser objects,
        // so every key read here must be present in each embedded user object or the enclosing
        // parse fails.
        userInfo.setUserId(curJsonObject.getInt("UserID"));
        userInfo.setUserName(curJsonObject.getString("UserName"));
        userInfo.setNickName(curJsonObject.getString("NickName"));
        userInfo.setRelationId(curJsonObject.getInt("RelationID"));
        userInfo.setRelationName(curJsonObject.getString("RelationName"));
        userInfo.setEmail(curJsonObject.getString("Email"));
        userInfo.setUserPicUri(curJsonObject.getString("UserPicURI"));
        userInfo.setUserHomePicUri(curJsonObject.getString("UserHomePicURI"));
        userInfo.setFun(curJsonObject.getInt("Fun"));
        userInfo.setSex(curJsonObject.getInt("Sex"));
        userInfo.setPhone(curJsonObject.getString("Phone"));
        userInfo.setBirthday(curJsonObject.getString("Birthday"));
        userInfo.setCity(curJsonObject.getString("City"));
        userInfo.setInterest(curJsonObject.getString("Interest"));
        userInfo.setLastLogin(curJsonObject.getString("LastLogin"));
        userInfo.setAddTime(curJsonObject.getString("AddTime"));
        userInfo.setState("1");
    }
}
