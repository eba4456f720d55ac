/*
 * Keeps a local copy of contacts in t_telPhone. saveContacts replaces the table with a list,
 * listContacts reads it back as ContactInfo objects, and hasContacts checks whether any row
 * exists.
 */
package com.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.define.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public final class PhoneDao extends DatabaseHelper
{

	public PhoneDao(Context context)
	{
		super(context);
	}

	/**
	 * Empties the table before inserting, and each insert's result is ignored. A null list returns
	 * false without touching the table.
	 */
	public final Boolean saveContacts(List values)
	{
		Boolean result = false;

		if (values == null)
		{
			result = false;
		} else
		{
			// 清空表再新增

			try
			{
				if (clearTable("t_telPhone") == false)
				{
					result = false;
				} else
				{
					try
					{
						for (int i = 0; i < values.size(); i++)
						{
							ContentValues init = new ContentValues();
							ContactInfo insertValue = (ContactInfo) values
									.get(i);

							init.put("Name", insertValue.getName());
							init.put("Number", insertValue.getPhone());
							// The address goes into the Head column, which listContacts reads back
							// into the address.
							init.put("Head", insertValue.getAddress());

							insert("t_telPhone", init);
						}

						result = true;
					} catch (Exception e)
					{
						result = false;
					}
				}

			} catch (Exception e)
			{
				result = false;
			}
		}
		return result;
	}

	/**
	 * Columns are read from index 1, past the id, and every contact gets flag "1". An empty table
	 * gives an empty list.
	 */
	public final List listContacts()
	{
		List result = null;
		List values = new ArrayList();
		try
		{

			Cursor c = query("t_telPhone", "", "");

			if (!c.equals(null))
			{
				if (c.getCount() > 0)
				{
					while (c.moveToNext())
					{
						ContactInfo contact = new ContactInfo();

						contact.setName(c.getString(1));
						contact.setPhone(c.getString(2));
						contact.setAddress(c.getString(3));
						contact.setFlag("1");

						values.add(contact);
					}
					c.close();
					result = values;
				} else
				{
					c.close();
					result = values;
				}
			}
		} catch (Exception e)
		{
			result = null;
		}

		return result;
	}

	public final boolean hasContacts()
	{
		boolean result =false;
		try
		{
			// A null list from queryColumn throws on size, and the catch turns that into false.
			List recs = queryColumn("t_telPhone", "id", "", "");

			if(recs.size() > 0)
			result=true;

		} catch (Exception e)
		{
			result = false;
		}

		return result;
	}

}
