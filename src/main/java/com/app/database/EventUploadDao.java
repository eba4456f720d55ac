/*
 * Stores pending event uploads in t_eventUpload and their photo URIs in t_eventUploadPic, linked
 * by EventPageID. Readers map each event row through RecordMapper.fillEventPage and attach the
 * URIs that listPhotos finds for that page id. saveEvent calls getEventPage first to choose
 * between adding only photos and adding the event row with its photos. deleteEvent removes the
 * event row before its photos.
 */
package com.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.app.define.EventPageUpload;
import com.app.define.EventPhoto;

import java.util.ArrayList;
import java.util.List;

//上传的事件信息 , 包括fail的部分
public final class EventUploadDao extends DatabaseHelper
{

	public EventUploadDao(Context context)
	{
		super(context);
	}

	/**
	 * Returns the page's photo rows ordered by id, an empty list when there are none, or null when
	 * the query fails. Reading starts at index 1 to skip the autoincrement id.
	 */
	private List listPhotos(int eventPageId)
	{
		List result = null;
		List photos = new ArrayList();

		try
		{
			Cursor c = query("t_eventUploadPic", "EventPageID="
					+ eventPageId, "id");

			if (!c.equals(null))
			{
				if (c.getCount() > 0)
				{
					while (c.moveToNext())
					{
						EventPhoto item = new EventPhoto();
						item.setEventPageId(c.getInt(1));
						item.setEventId(c.getInt(2));
						item.setPhotoUri(c.getString(3));
						item.setUserId(c.getInt(4));

						photos.add(item);
					}

					c.close();
					result = photos;
				} else
				{
					c.close();
					result = photos;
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
	
	//获取事件与照片
	public final EventPageUpload getEventPage(int eventPageId)
	{
		// Always starts from a fresh EventPageUpload, so an unmatched id returns an object whose fields
		// were never filled rather than null. If several rows share the page id, the last one read
		// wins.
		EventPageUpload result = null;

		result = new EventPageUpload();

		try
		{
			Cursor c = query("t_eventUpload", "EventPageID="
					+ eventPageId, "");

			if (!c.equals(null))
			{
				if (c.getCount() > 0)
				{
					while (c.moveToNext())
					{
						RecordMapper.fillEventPage(c, result);

						// If listPhotos returns null, the size call below throws and the outer
						// catch makes the whole result null.
						List eventPhotos = listPhotos(result.getEventPageId());

						List photos = new ArrayList();

						for (int i = 0; i < eventPhotos.size(); i++)
						{
							photos.add(((EventPhoto) eventPhotos.get(i))
									.getPhotoUri());
						}

						result.setPhotos(photos);
						result.setRemainingPics(photos.size());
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
	 * The filter SendError<>0 gives update the non-empty where clause it requires. The call
	 * returns false when no row had an error.
	 */
	public final Boolean clearSendErrors()
	{
		Boolean result = false;

		ContentValues updateRec = new ContentValues();
		updateRec.put("SendError", 0);
		result = update("t_eventUpload", updateRec, "SendError<>0");

		return result;
	}

	public final Boolean updateSendError(int eventPageId, int sendError)
	{
		Boolean result = false;

		ContentValues updateRec = new ContentValues();
		updateRec.put("SendError", sendError);
		result = update("t_eventUpload", updateRec, "EventPageID="
				+ eventPageId);

		return result;
	}

	/**
	 * getEventPage returns a non-null object unless it throws, so the outer branch only filters
	 * out lookup failures. When a stored row has this page id, the ids match and only the new
	 * photo URIs are appended; otherwise the event row is inserted first and then each photo.
	 * Photo insert results are not checked: the photo-only path returns true, and the full path
	 * returns the event row's insert result.
	 */
	public final Boolean saveEvent(EventPageUpload event)
	{
		Boolean result = false;

		if (event == null)
		{
			result = false;
		} else
		{
			result = false;

			try
			{
				EventPageUpload oldEvent
			    = getEventPage(event.getEventPageId());

				if ((oldEvent == null) == false)
				{
					if (event.getEventPageId().equals(oldEvent
							.getEventPageId()))
					{
						// 只插入照片
						for (int i = 0; i < event.getPhotos().size(); i++)
						{
							EventPhoto photoRec = new EventPhoto();

							photoRec.setEventPageId(event.getEventPageId());
							photoRec.setEventId(event.getEventId());
							photoRec.setPhotoUri(event.getPhotos().get(i));
							photoRec.setUserId(event.getUserId());

							ContentValues init = new ContentValues();
							RecordMapper.fillPhotoValues(photoRec, init);
							insert("t_eventUploadPic", init);
						}

						result = true;
					} else
					{
						int i;

						// 整批插入
						ContentValues init = new ContentValues();
						init.put("EventPageID", event.getEventPageId());
						init.put("EventID", event.getEventId());
						init.put("Content", event.getContent());
						init.put("TotalPic", event.getTotalPic());
						init.put("SendFlag", event.getSendFlag());
						init.put("SendError", event.getSendError());
						init.put("UserID", event.getUserId());

						result = insert("t_eventUpload", init);

						// 插入照片
						for (i = 0; i < event.getPhotos().size(); i++)
						{
							EventPhoto photoRec = new EventPhoto();

							photoRec.setEventPageId(event.getEventPageId());
							photoRec.setEventId(event.getEventId());
							photoRec.setPhotoUri(event.getPhotos().get(i));
							photoRec.setUserId(event.getUserId());

							ContentValues init2 = new ContentValues();
							RecordMapper.fillPhotoValues(photoRec, init2);
							insert("t_eventUploadPic", init2);
						}
					}
				} else
				{
					result = false;
				}
			} catch (Exception e)
			{
				result = false;
			}
		}

		return result;
	}
	
	

	/**
	 * Removes photo rows with this exact URI across all events. No match still gives true, because
	 * delete then returns 0, while an empty uri makes delete return -1.
	 */
	public final Boolean deletePhoto(String uri)
	{
		if (delete("t_eventUploadPic", "PhotoURI=?",
				new String[] { uri }) < 0)
		{
			return false;
		} else
		{
			return true;
		}
	}

	
	//查询事件、可绑定照片显示上传
	public final List listByUser(int userId)
	{
		// Builds one EventPageUpload per event row of the user, ordered by id and carrying its
		// photo URIs. Returns an empty list when the user has none and null on any failure.
		List result = new ArrayList();

		try
		{
			Cursor c = query("t_eventUpload", "UserID="
					+ userId, "id");

			if (!c.equals(null))
			{
				if (c.getCount() > 0)
				{
					while (c.moveToNext())
					{
						EventPageUpload item = new EventPageUpload();

						RecordMapper.fillEventPage(c, item);

						List eventPhotos = listPhotos(item.getEventPageId());

						List photos = new ArrayList();

						for (int i = 0; i < eventPhotos.size(); i++)
						{
							photos.add(((EventPhoto) eventPhotos.get(i))
									.getPhotoUri());
						}

						item.setPhotos(photos);
						item.setRemainingPics(photos.size());

						result.add(item);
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
	 * Deletes the event row before its photos. If the photo delete fails, the result is false but
	 * the event row is already gone.
	 */
	public final Boolean deleteEvent(int eventPageId)
	{
		Boolean result = false;
		String[] args = new String[1];
		args[0] = String.valueOf(eventPageId);

		if (delete("t_eventUpload", "EventPageID=?", args) < 0)
		{
			result = false;
		} else
		{
			if (delete("t_eventUploadPic", "EventPageID=?", args) < 0)
			{
				result = false;
			} else
			{
				result = true;
			}
		}

		return result;
	}

}
