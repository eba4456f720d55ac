/*
 * Reads the device address book through the content resolver and turns each named contact's phone
 * numbers into ContactInfo entries. loadContacts walks the Contacts cursor and saves any contact
 * photo to external storage through SdFileManager. It then queries the Phone table for that
 * contact's id and adds one entry per number, each carrying the same name and photo path. Only the
 * context given to the constructor is kept between calls.
 */
package com.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.app.define.ContactInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ContactLoader {
	private Context context;
	/**
	 * 构造函数
	 * @param context 调用该类的对象引用
	 */
	public ContactLoader(Context context){
		this.context = context;
	}
	
	/**
	 * 得到手机通讯录联系人信息  
	 * @return 联系人列表，通讯录为空时返回null
	 **/
	public final List loadContacts(){
		List contactList = null;
		Cursor cursor = null;
		ContentResolver resolver = context.getContentResolver(); // 获得内容解析者
		cursor = resolver.query(Contacts.CONTENT_URI,null, null, null, null); // 查询内容提供者
		contactList = new ArrayList();
		// When the Contacts query has no rows the cursor is closed and null, not an empty list, is
		// returned; an address book whose contacts all lack names or numbers yields an empty list
		// instead.
		if (cursor.getCount() > 0) {
			int idColumn = cursor.getColumnIndex(Contacts._ID);
			int nameColumn = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
			while (cursor.moveToNext()) {
				String cid = cursor.getString(idColumn);
				// Contacts without a display name are skipped, so they add no entries even if they
				// have numbers.
				if(cursor.getString(nameColumn) == null){
					
					continue;
				}else{
					String cname = cursor.getString(nameColumn);
					InputStream input = Contacts.openContactPhotoInputStream(resolver,ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.parseLong(cid))); // 获得头像图片的输入流
					// The path stays empty when there is no photo or saving fails, for example
					// when SdFileManager has no external storage and returns null, so getPath
					// throws into the catch below.
					String picPath = "";
					if (input != null) {
		     			try {
							SdFileManager sdMag = new SdFileManager();
							// The file name comes from the display name, so two contacts with the
							// same name write to the same file.
							File picFile = sdMag.saveStreamToFile("TelPhone", cname + ".tel", input);
							input.close();
							picPath = picFile.getPath();
						} catch (Exception e) {
							// 头像保存失败时不记录路径
						}
						
					}
					if (cursor.getInt(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)) > 0){//判断此联系人是否有电话号码
						// One record comes back per number, ordered by sort_key_alt ascending.
						Cursor cphone = context.getContentResolver().query(Phone.CONTENT_URI, null, (Phone.CONTACT_ID + "=" + cid), null,"sort_key_alt asc");//该联系人有多个电话号码时也对应了相等数量的记录，这些记录的CONTACT_ID等于该联系人id
						while (cphone.moveToNext()) {
							ContactInfo contact = new ContactInfo();//联系人类
							String phone = cphone.getString(cphone.getColumnIndex(Phone.NUMBER));//获得联系人号码
							contact.setName(cname);
							contact.setPhone(phone);
							contact.setAddress(picPath);
							contact.setFlag("1");//区分是电话通讯录好友还是程序内好友
							contactList.add(contact);
						}
						cphone.close();
					}
				}
			}
		}else{
			cursor.close();
			return null;
		}
		cursor.close();
		return contactList;
	}
}
