/*
 * Manages the relation list in t_relationList and applies relation changes to users stored in
 * t_user. saveRelations replaces the list wholesale, and listRelations reads it back ordered by
 * RelationID. updateUserRelations uses that list to look up the name stored with each user's new
 * relation id, and deleteUser removes a user row by id.
 */
package com.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.define.RelationInfo;

import java.util.ArrayList;
import java.util.List;

public final class RelationDao extends DatabaseHelper
{
	public RelationDao(Context context)
	{
		super(context);
	}

	/**
	 * Clears the table before inserting, so the stored list is the given one, or a prefix of it if
	 * an insert throws. Insert results are not checked, and a null list returns false.
	 */
	public final Boolean saveRelations(List values)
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
				if (clearTable("t_relationList") == false)
				{
					result = false;
				} else
				{
					try
					{
						for (int i = 0; i < values.size(); i++)
						{
							ContentValues init = new ContentValues();
							RelationInfo insertValue = (RelationInfo) values
									.get(i);

							init.put("RelationID",
									insertValue.getRelationId());
							init.put("RelationName",
									insertValue.getRelationName());
							init.put("Relation", insertValue.getRelation());
							init.put("IsGan", insertValue.getIsGan());
							init.put("IsOnly", insertValue.getIsOnly());
							init.put("Lv", insertValue.getLv());
							init.put("Sex", insertValue.getSex());

							insert("t_relationList", init);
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
	 * Unlike the other list readers, returns null rather than an empty list when the table has no
	 * rows, because result is set only on the non-empty path. Columns start at index 1, after the
	 * id.
	 */
	public final List listRelations()
	{
		List result = null;
		List values = new ArrayList();
		try
		{

			Cursor c = query("t_relationList", "", "RelationID");

			if (!c.equals(null))
			{
				if (c.getCount() > 0)
				{
					while (c.moveToNext())
					{
						RelationInfo relation = new RelationInfo();
						relation.setRelationId(c.getInt(1));
						relation.setRelationName(c.getString(2));
						relation.setRelation(c.getString(3));
						relation.setIsGan(c.getInt(4));
						relation.setIsOnly(c.getInt(5));
						relation.setLv(c.getInt(6));
						relation.setSex(c.getInt(7));

						values.add(relation);
					}
					c.close();
					result = values;
				} else
				{
					c.close();
				}
			}
		} catch (Exception e)
		{
			result = null;
		}

		return result;
	}

	/**
	 * True whenever the delete runs, including when no row matched; only the -1 from delete gives
	 * false.
	 */
	public final boolean deleteUser(int userId)
	{
		return delete("t_user", "UserID=?",
				new String[] { String.valueOf(userId) }) >= 0;
	}

	//更换关系之后
	public final boolean updateUserRelations(String userIds,String relationIds)
	{
		// userIds and relationIds are parallel comma lists paired by position: "5,8" with "2,3"
		// moves user 5 to relation 2 and user 8 to relation 3. A relation missing from
		// t_relationList gets a blank name. Only user ids are trimmed, so " 3" makes
		// Integer.valueOf throw. Any throw, a shorter relation list or an empty relation table
		// returns false, and updates already made are kept.
		boolean result = false;

		String[] userIdList= userIds.split(",");
	 	String[] relationIdList= relationIds.split(",");
		List relations =listRelations();
		String relationName="";
		try
		{
			for(int i=0;i<userIdList.length;i++){
				relationName = "";
				for(int j=0;j<relations.size();j++){
					if(((RelationInfo)(relations.get(j))).getRelationId().equals(Integer.valueOf(relationIdList[i]))){
						relationName = ((RelationInfo) (relations.get(j))).getRelationName();
						break;
					}
				}

				ContentValues updateRec = new ContentValues();
				updateRec.put("RelationID",Integer.valueOf(relationIdList[i]));
				updateRec.put("RelationName",  relationName);
				// The update's own result is ignored, so a user id with no row still counts as
				// success.
				update("t_user", updateRec, "UserID=" + Long.parseLong(userIdList[i].trim()));

			}

			result = true;
		} catch (Exception e)
		{
			result = false;
		}

		return result;
	}
	
}
