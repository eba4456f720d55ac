/*
 * Converts between database rows and model objects by fixed column position. fillUserInfo and
 * fillEventPage copy the cursor's current row into a caller-supplied object, and fillPhotoValues
 * builds the column values for a t_eventUploadPic insert.
 */
package com.app.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.app.define.EventPageUpload;
import com.app.define.EventPhoto;
import com.app.define.UserInfo;

public final class RecordMapper {

	/**
	 * Indexes 0 to 15 follow the t_user column order from onCreate, and every user read gets flag
	 * "1".
	 */
	public static void fillUserInfo(Cursor c, UserInfo item) {
		
		item.setUserId(c.getInt(0));
		item.setUserName(c.getString(1));
		item.setNickName(c.getString(2));
		item.setRelationId(c.getInt(3));
		item.setRelationName(c.getString(4));
		item.setEmail(c.getString(5));
		item.setAvatarUrl(c.getString(6));
		item.setUserHomePicUri(c.getString(7));
		item.setFun(c.getInt(8));
		item.setSex(c.getInt(9));
		item.setPhone(c.getString(10));
		item.setBirthday(c.getString(11));
		item.setCity(c.getString(12));
		item.setInterest(c.getString(13));
		item.setAddTime(c.getString(14));
		item.setLastLogin(c.getString(15));
		item.setFlag("1");

	}

	/**
	 * Starts at index 1 to skip the id column of t_eventUpload, and reads the current row without
	 * moving the cursor.
	 */
	public static void fillEventPage(Cursor c, EventPageUpload item) {

		item.setEventPageId(c.getInt(1));
		item.setEventId(c.getInt(2));
		item.setContent(c.getString(3));
		item.setTotalPic(c.getInt(4));
		item.setSendFlag(c.getInt(5));
		item.setSendError(c.getInt(6));
		item.setUserId(c.getInt(7));
	}

	public static void fillPhotoValues(EventPhoto photoRec, ContentValues init) {

		init.put("EventPageID", photoRec.getEventPageId());
		init.put("EventID", photoRec.getEventId());
		init.put("PhotoURI", photoRec.getPhotoUri());
		init.put("UserID", photoRec.getUserId());

	}

}
