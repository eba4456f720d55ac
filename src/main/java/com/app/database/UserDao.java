/*
 * Reads and writes user records in t_user. saveUsers replaces the whole table with a list and
 * fills in a default relation where one is missing. listUsers and getUser map rows through
 * RecordMapper.fillUserInfo, and updateNickName changes one column for one user id.
 */
package com.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.define.UserInfo;

import java.util.ArrayList;
import java.util.List;

public final class UserDao extends DatabaseHelper
{

	public UserDao(Context context)
	{
		super(context);
	}

	/**
	 * Returns a fresh UserInfo even when no row has this id, so a null check cannot detect a
	 * missing user; with duplicate ids, the last row read wins. Returns null only when the query
	 * fails.
	 */
	public final UserInfo getUser(int userId)
	{
		UserInfo result = null;

		result = new UserInfo();

		try
		{
			Cursor c = query("t_user", "UserID=" + userId, "");

			if (!c.equals(null))
			{
				if (c.getCount() > 0)
				{
					while (c.moveToNext())
					{
						RecordMapper.fillUserInfo(c, result);
					}

					c.close();
				} else
				{
					c.close();
				}

			} else
			{
				result = null;
			}
		} catch (Exception e)
		{
			result = null;
		}

		return result;
	}

	/**
	 * The table is cleared before the null check, so a null list empties t_user and returns false.
	 */
	public final Boolean saveUsers(List values)
	{
		Boolean result = false;

		if (clearTable("t_user") == false)
		{
			result = false;
		} else
		{
			if (values != null)
			{
				try
				{

					int i;
					for (i = 0; i < values.size(); i++)
					{
						// A relation id of 0, or the text "null" as relation name, counts as no
						// relation and is replaced with relation 1 and a fixed default name. This
						// also rewrites the caller's objects.
						if (((UserInfo) (values.get(i))).getRelationId().equals(0)
								|| ((UserInfo) (values.get(i)))
										.getRelationName().equals("null"))
						{
							((UserInfo) (values.get(i))).setRelationId(1);
							((UserInfo) (values.get(i))).setRelationName("家人");
						}

						ContentValues init = new ContentValues();
						UserInfo user = ((UserInfo) (values.get(i)));

						init.put("UserID", user.getUserId());
						init.put("UserName", user.getUserName());
						init.put("NickName", user.getNickName());
						init.put("RelationID", user.getRelationId());
						init.put("RelationName", user.getRelationName());
						init.put("Email", user.getEmail());
						init.put("UserPicURI", user.getAvatarUrl());
						init.put("UserHomePicURI", user.getUserHomePicUri());
						init.put("Fun", user.getFun());
						init.put("Sex", user.getSex());
						init.put("Phone", user.getPhone());
						init.put("Birthday", user.getBirthday());
						init.put("City", user.getCity());
						init.put("Interest", user.getInterest());
						init.put("AddTime", user.getAddTime());
						init.put("LastLogin", user.getLastLogin());

						insert("t_user", init);
					}

					result = true;
				} catch (Exception e)
				{
					result = false;
				}
			} else
			{
				result = false;
			}
		}

		return result;
	}

	public final List listUsers()
	{
		List result = null;
		List values = new ArrayList();
		try
		{

			Cursor c = query("t_user", "", "");

			if (!c.equals(null))
			{
				if (c.getCount() > 0)
				{
					while (c.moveToNext())
					{
						UserInfo user = new UserInfo();
						RecordMapper.fillUserInfo(c, user);

						values.add(user);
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

	/**
	 * True when at least one row with this id was changed.
	 */
	public final boolean updateNickName(int userId, String name)
	{
		boolean result = false;

		ContentValues updateRec = new ContentValues();
		updateRec.put("NickName", name);

		result = update("t_user", updateRec, "UserID=" + userId);

		return result;
	}

}
