/*
 * Stores account details, first-launch state, background image data, the version name,
 * notification switches and push settings in one private SharedPreferences file named "SP". Each
 * getter reads its key with a fixed default and copies the result into the matching field before
 * returning it. Each setter writes through an editor with commit() and then updates the field.
 * Because every getter rereads storage, the fields only mirror the last value read or written and
 * never act as the source.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferanceSettings
 * 
 * @brief 参数设置接口
 */
public final class AppPreferences {
	private Context	 context;
	/**
	 * Public, so other code can read or edit the same store directly, as long as it uses the exact
	 * key strings these methods use.
	 */
	public SharedPreferences preferences;

	/**
	 * Mirrors of stored values; each is assigned by its getter or setter and is not otherwise used
	 * in this class.
	 */
	private String clientId;
	private Integer	userId; 
	private String	email;
	private String	password;
	private Boolean firstLaunch;
	private String  bgAddTime;
	private String  bgImage;
	
	private String versionName;

	/**
	 * Push settings read back as 0 when they were never stored.
	 */
	private int	pushSys;
	private int	pushNotice;
	private int	pushMessage;
	private int	pushEvent;
	private int	pushRelation;
	private int	pushComment;

	/**
	 * Switches read back as true when they were never stored.
	 */
	private boolean messageEnabled;
	private boolean eventEnabled;
	private boolean relationEnabled;

	/**
	 * Description : preference
	 * 
	 * @param context
	 */
	public AppPreferences(Context context) {
		this.context = context;
		// Android returns the same SharedPreferences object for the same name within a process, so
		// separate AppPreferences instances see each other's writes.
		preferences = this.context.getSharedPreferences("SP",
		Context.MODE_PRIVATE); 
		//参数1：名称，参数2：模式,MODE_PRIVATE代表私有模式，外界不能访问

	}

	public final Integer getUserId() {
		// Returns 0 when no user id was saved; callers cannot tell that apart from a stored id of
		// 0.
		userId = preferences.getInt("USERID", 0);
		return userId;
	}

	/**
	 * @fn setUserId
	 * @brief 设置用户Id
	 * @param userId
	 */
	public final void setUserId(Integer userId) {
		SharedPreferences.Editor editor = preferences.edit();
		// The Integer is unboxed for putInt, so passing null throws NullPointerException before
		// anything is written.
		editor.putInt("USERID", userId);
		// commit() finishes the write before returning, so a getter called right after, from any
		// instance, sees the new value.
		editor.commit();
		this.userId = userId;
	}

	public final String getClientId(){
		// Defaults to the string "0" rather than null when the key is absent.
		clientId = preferences.getString("clsId", "0");
		return clientId;
	}
	
	/**
	 * @fn getEmail
	 * @brief 获得用户邮箱
	 * @return
	 */
	public final String getEmail() {
		email = preferences.getString("EMAIL", null); // 最后传入的是默认值
		return email;
	}

	/**
	 * @fn setEmail
	 * @brief 设置用户邮箱
	 * @param email
	 */
	public final void setEmail(String email) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("EMAIL", email);
		editor.commit();
		this.email = email;
	}

	/**
	 * @fn getPassword
	 * @brief 获取用户密码
	 * @return
	 */
	public final String getPassword() {
		// Returns null until a password has been stored.
		password = preferences.getString("PASSWORD", null);
		return password;
	}

	/**
	 * @fn setPassword
	 * @brief 设置用户密码
	 * @param password
	 */
	public final void setPassword(String password) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("PASSWORD", password);
		editor.commit();
		this.password = password;
		
	}

	public final Boolean getFirstLaunch() {
		// Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false)
		// has been stored.
		firstLaunch = preferences.getBoolean("isFirst", true);
		return firstLaunch;
	}

	/**
	 * @fn setFirstLaunch
	 * @brief 设置是否为第一次启动
	 * @param isFirstLaunch
	 */
	public final void setFirstLaunch(Boolean isFirstLaunch) {
		SharedPreferences.Editor editor = preferences.edit();
		// The Boolean is unboxed for putBoolean; a null argument throws NullPointerException.
		editor.putBoolean("isFirst", isFirstLaunch);
		editor.commit();
		this.firstLaunch = isFirstLaunch;
	}
	
	public final  String getBgAddTime() {
		// Returns null until setBgAddTime has stored a value.
		bgAddTime = preferences.getString("BgAddTime",null);
		return bgAddTime;
	}
	
	public final void setBgAddTime(String bgAddTime) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("BgAddTime", bgAddTime);
		editor.commit();
		this.bgAddTime = bgAddTime;
		
	}
	
	public final  String getBgImage() {
		bgImage = preferences.getString("BgImage",null);
		return bgImage;
	}
	
	public final void setBgImage(String  bgImage) {
		SharedPreferences.Editor editor = preferences.edit();
		// A null value passed to putString removes the key, after which getBgImage returns its
		// default of null.
		editor.putString("BgImage", bgImage);
		editor.commit();
		this.bgImage = bgImage;
		
	}
	
	public final  String getVersionName() {
		// Returns null until a version name has been stored.
		versionName = preferences.getString("VersionName",null);
		return versionName;
	}
	
	public final void setVersionName(String  versionName) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("VersionName", versionName);
		editor.commit();
		this.versionName = versionName;
		
	}


	public final boolean getMessageEnabled() {
		// Defaults to true, so the switch reads as enabled until it is explicitly set to false.
		messageEnabled = preferences.getBoolean("isMessage", true); 
		return messageEnabled;
	}

	/**
	 * @fn setMessageEnabled
	 * @brief 设置消息开关
	 * @param enabled
	 */
	public final void setMessageEnabled(boolean enabled) {
		// 保存数值到preferance
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isMessage", enabled);
		editor.commit();
		this.messageEnabled = enabled;
	}

	public final boolean getEventEnabled() {
		eventEnabled = preferences.getBoolean("isEvent", true);
		return eventEnabled;
	}

	/**
	 * @fn setEventEnabled
	 * @brief 设置事件开关
	 * @param enabled
	 */
	public final void setEventEnabled(boolean enabled) {
		// 保存数值到preferance
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isEvent", enabled);
		editor.commit();
		this.eventEnabled = enabled;
	}

	public final boolean getRelationEnabled() {
		relationEnabled = preferences.getBoolean("isRelation", true);
		return relationEnabled;
	}

	/**
	 * @fn setRelationEnabled
	 * @brief 设置关注开关
	 * @param enabled
	 */
	public final void setRelationEnabled(boolean enabled) {
		// 保存数值到preferance
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isRelation", enabled);
		editor.commit();
		this.relationEnabled = enabled;
	}

	public final int getPushSys() {
		// Defaults to 0 when the setting was never saved.
		pushSys = preferences.getInt("push_Sys", 0);
		return pushSys;
	}

	/**
	 * @fn setPushSys
	 * @brief 设置系统推送
	 * @param pushSys
	 */
	public final void setPushSys(int pushSys) {
		// 保存数值到preferance
		SharedPreferences.Editor editor = preferences.edit();
		// Stored under "push_Sys", the same key getPushSys reads; the two strings must stay
		// identical.
		editor.putInt("push_Sys", pushSys);
		editor.commit();

		this.pushSys = pushSys;
	}

	public final int getPushNotice() {
		pushNotice = preferences.getInt("push_Notice", 0);
		return pushNotice;
	}

	/**
	 * @fn setPushNotice
	 * @brief 设置公告推送
	 * @param pushNotice
	 */
	public final void setPushNotice(int pushNotice) {
		// 保存数值到preferance
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("push_Notice", pushNotice);
		editor.commit();

		this.pushNotice = pushNotice;
	}

	public final int getPushMessage() {
		pushMessage = preferences.getInt("push_Message", 0);
		return pushMessage;
	}

	/**
	 * @fn setPushMessage
	 * @brief 设置私信推送
	 * @param pushMessage
	 */
	public final void setPushMessage(int pushMessage) {
		// 保存数值到preferance
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("push_Message", pushMessage);
		editor.commit();

		this.pushMessage = pushMessage;
	}

	public final int getPushEvent() {
		pushEvent = preferences.getInt("push_Event", 0);
		return pushEvent;
	}

	/**
	 * @fn setPushEvent
	 * @brief 设置约会邀请推送
	 * @param pushEvent
	 */
	public final void setPushEvent(int pushEvent) {
		// 保存数值到preferance
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("push_Event", pushEvent);
		editor.commit();

		this.pushEvent = pushEvent;
	}

	public final int getPushRelation() {
		pushRelation = preferences.getInt("push_Relation", 0);
		return pushRelation;
	}

	/**
	 * @fn setPushRelation
	 * @brief 设置关注推送
	 * @param pushRelation
	 */
	public final void setPushRelation(int pushRelation) {

		// 保存数值到preferance
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("push_Relation", pushRelation);
		editor.commit();
		this.pushRelation = pushRelation;
	}

	public final int getPushComment() {
		pushComment = preferences.getInt("push_Comment", 0);
		return pushComment;
	}

	/**
	 * @fn setPushComment
	 * @brief 设置评论推送
	 * @param pushComment
	 */
	public final void setPushComment(int pushComment) {

		// 保存数值到preferance
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("push_Comment", pushComment);
		editor.commit();
		this.pushComment = pushComment;
	}
}
