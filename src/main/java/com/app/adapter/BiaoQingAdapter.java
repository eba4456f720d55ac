/*
 * Builds one page of a smiley grid. The constructor takes a page index and cuts SIZE names and
 * texts per page from two string-array resources. It resolves each name to a drawable id by
 * reflection on R.drawable and stores ids and texts in two parallel lists with matching positions.
 * getView uses the id as the cell background, tags the image with its text and sizes every cell as
 * a square.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.mypoy.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BiaoQingAdapter extends BaseAdapter {

	// 一次显示多少表情键
	private static int SIZE = 28;
	private Context context;
	private int width;
	private List listSmiley, listSmileyTexts;
	private String[] mSmileyTexts, mSmileyNames;
	public static int DEFAULT_SMILEY_TEXTS = R.array.default_smiley_texts;
	public static int DEFAULT_SMILEY_BIGPNGNAMES = R.array.default_smiley_bigpngnames;
	private ImageView img;

	public BiaoQingAdapter(Context context, int index) {
		this.context = context;
		listSmiley = new ArrayList();
		listSmileyTexts = new ArrayList();
		Field field;
		int drawableId = 0;
		mSmileyNames = this.context.getResources().getStringArray(
				DEFAULT_SMILEY_BIGPNGNAMES);
		mSmileyTexts = this.context.getResources().getStringArray(
				DEFAULT_SMILEY_TEXTS);
		// Page index 1 covers names 28 to 55 and stops early at the end of the names array, so 40
		// names leave page 1 with 12 cells. The texts array must be at least as long as the names
		// array.
		for (int i = (SIZE * index); i < (SIZE) * index + SIZE
				&& i < mSmileyNames.length; i++) {

			try {
				field = R.drawable.class.getDeclaredField(mSmileyNames[i]);

			} catch (SecurityException e) {
				field = null;
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				field = null;
				e.printStackTrace();
			}
			try {

				// The static field's value is turned into an int via toString and parseInt. A
				// missing field or any failure gives 0, which is still added so ids and texts stay
				// aligned by position.
				drawableId = field == null ? 0 : Integer.parseInt(field.get(null).toString());

			} catch (NumberFormatException e) {
				drawableId = 0;
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				drawableId = 0;
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				drawableId = 0;
				e.printStackTrace();
			}
			listSmiley.add(drawableId);
			listSmileyTexts.add(mSmileyTexts[i]);
		}
		// dip 转换为px
		width = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
		// 60dp in pixels is taken off the screen width and the rest is split into seven columns.
		// At density 2.0 that is 120 px, and on a 720 px screen (720 - 120) / 7 = 85 px per cell.
		width = (context.getResources().getDisplayMetrics().widthPixels - width) / 7;

	}

	@Override
	public int getCount() {
		return listSmiley.size();
	}

	@Override
	public Object getItem(int position) {
		return listSmiley.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int smiley = (Integer) listSmiley.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_button, null);
			img = (ImageView) convertView.findViewById(R.id.button_image);
			// The image view is kept as the row's tag so reused cells skip findViewById.
			convertView.setTag(img);

		}
		img = (ImageView) convertView.getTag();
		img.setBackgroundResource(smiley);
		// The image view's own tag holds this cell's smiley text, separate from the row tag that
		// holds the image view.
		img.setTag(listSmileyTexts.get(position));
		convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
		return convertView;
	}

}
