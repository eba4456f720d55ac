/*
 * Lists ContactInfo entries in item_phonebook rows with name, number, a photo loaded from the
 * entry's address through SdFileManager, and a phone icon for selected positions. reLoadList
 * copies the contacts into the adapter's own list and keeps the selection map by reference, then
 * asks the list to redraw. Each row is reset field by field because rows are reused, and rows
 * whose flag is "0" hide the photo and number.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.define.ContactInfo;
import com.app.util.SdFileManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InviteTelAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater layoutInflater;
	private ContactListItem listItem;
	private List<ContactInfo> contacts = null;
	private SdFileManager fileUtil = null;
	/**
	 * Keyed by row position and assigned only in reLoadList, so it is null until that call.
	 */
	private HashMap selectedPositions;
	
	public InviteTelAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(this.context);
		this.contacts = new ArrayList();
		this.fileUtil = new SdFileManager();
	}

	@Override
	public int getCount() {
		// contacts is set in the constructor, so the null branch is not reached through this
		// class's own code.
		return contacts != null ? contacts.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Every position gives null here and id 0 below, so entries can't be fetched through the
		// adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			this.listItem = new ContactListItem();
			convertView = layoutInflater.inflate(R.layout.item_phonebook, null);
			this.listItem.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			this.listItem.tv_number = (TextView)convertView.findViewById(R.id.tv_number);
			this.listItem.img_photo = (ImageView)convertView.findViewById(R.id.img_photo);
			this.listItem.iv_phone = (ImageView)convertView.findViewById(R.id.iv_phone);
			convertView.setTag(this.listItem);
		}else{
			this.listItem = (ContactListItem)convertView.getTag();
		}
		// Placeholder text is set first and replaced only for a non-empty phone, so a reused row
		// never shows the previous contact's number.
		this.listItem.tv_number.setText("无号码");
		if(this.contacts.get(position).getPhone() != null && !this.contacts.get(position).getPhone().equals("")){
			this.listItem.tv_number.setText(this.contacts.get(position).getPhone());
		}
		
		// Same pattern for the name: the placeholder stays unless the name is non-empty.
		this.listItem.tv_name.setText("无姓名");
		if(this.contacts.get(position).getName() != null && !this.contacts.get(position).getName().equals("")){
			this.listItem.tv_name.setText(this.contacts.get(position).getName());
		}
		
		this.listItem.img_photo.setImageResource(R.drawable.icon_contact);
		Drawable drawable;
		// The address is passed as a file path to loadDrawable; an empty or null address keeps the
		// contact icon.
		if(this.contacts.get(position).getAddress() != null && !this.contacts.get(position).getAddress().equals("")){
			drawable = fileUtil.loadDrawable(this.contacts.get(position).getAddress());
			this.listItem.img_photo.setImageDrawable(drawable);
		}else{
			this.listItem.img_photo.setImageResource(R.drawable.icon_contact);
		}
		
		// selectedPositions is keyed by row position, so an Integer key shows the phone icon. Keys of any
		// other type never match, and positions are tied to the list order given in reLoadList.
		if(this.selectedPositions.containsKey(position)){
			this.listItem.iv_phone.setVisibility(View.VISIBLE);
		}else{
			this.listItem.iv_phone.setVisibility(View.GONE);
		}
		// Flag "0" hides photo and number, leaving only the name and phone icon; any other flag
		// shows both again, which a reused row needs.
		if(this.contacts.get(position).getFlag().equals("0")){
			this.listItem.img_photo.setVisibility(View.GONE);
			this.listItem.tv_number.setVisibility(View.GONE);
		}else{
			this.listItem.img_photo.setVisibility(View.VISIBLE);
			this.listItem.tv_number.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	public final class ContactListItem{
		public TextView tv_name;
		public TextView tv_number;
		public ImageView img_photo;
		public ImageView iv_phone;		
	}
	
	/**
	 * The map is kept by reference, and the list is copied into the adapter's own list. Because
	 * contacts starts empty, getView can only run after this call has set selectedPositions.
	 */
	public void reLoadList(List list,HashMap selected){
		this.selectedPositions = selected;
		// Clearing and then adding all entries keeps the same list object, so the adapter holds
		// its own copy of the entries.
		this.contacts.clear();
		this.contacts.addAll(list);
		this.notifyDataSetChanged();
	}

}
