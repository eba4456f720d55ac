/*
 * Builds an event card from one layout resource, filled either from an EventPage for the home feed
 * or from a MessageInfo for the message screen. The constructor creates the image loader,
 * expression parser and inflater once. Each getEventView call inflates a fresh view, rebinds the
 * instance fields to its children and returns it. Only the EventPage branch adds tappable photo
 * thumbnails and makes the address row open a map. The static horizon and eventDataLayout fields
 * are overwritten on every call, so they point at the last view built by any instance.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.define.EventPage;
import com.app.define.EventPhoto;
import com.app.define.MessageInfo;
import com.app.util.ExpressionSpanner;
import com.app.util.ImageLoader;
import com.app.util.SdFileManager;
import com.app.view.ImageBrowseView;
import com.app.view.MyTextView;
import com.app.view.NewActiveMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.app.mypoy2.R;

public class EventViewBuilder {
	// 地址资源
	private LinearLayout address_layout;
	/**
	 * Static, so every builder shares it; it refers to the scroll view of the most recently built
	 * card.
	 */
	public static HorizontalScrollView horizon;
	// 图片资源
	private LinearLayout eventImageLayout;
	private TextView addr_text;
	private TextView headText;
	private ImageView headImage;

	private TextView event_name;
	private TextView photoCount;
	private MyTextView myTextView;
	public static RelativeLayout eventDataLayout;// 事件背景

	private ImageLoader imageLoader;
	private ExpressionSpanner expressionSpanner;
	private LayoutInflater layoutinflater;

	Context context; // 上下文

	private SdFileManager fileUtils;

	/**
	 * Recomputed at the start of every getEventView call from the current display width.
	 */
	private int windows_width, scrolWidth;
	View view;
	private List imageList;

	private List<String> testImg = new ArrayList<String>();
	private List ImageUrls;
	private List img_url = new ArrayList<String>(); // 图片容器

	private boolean isFirst = true;

	/**
	 * The context must be an Activity, because getEventView casts it to one to read the display
	 * width.
	 */
	public EventViewBuilder(Context c) {
		context = c;
		fileUtils = new SdFileManager();
		imageLoader = new ImageLoader(c);
		expressionSpanner = new ExpressionSpanner(c);

		layoutinflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 
	 * 此方法用于初始化事件的UI视图
	 * 
	 * @param pageObj
	 *            :EventPage or MessageInfo Bean
	 * @param content
	 *            :事件内容
	 * @param addr_t
	 *            :事件地理位置
	 * @param pos
	 *            :GPS X y坐标
	 * @param photoUris
	 * @return view
	 */

	public View getEventView(Object pageObj, String content, final String addr_t, final String pos,
			final List photoUris) {
		windows_width=((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		// One third of the screen width, e.g. 1080 px gives 360.
		scrolWidth = windows_width / 3;
		// For any other pageObj type neither branch runs, so the method returns the view left by
		// the previous call, or null if none was built yet.
		if (pageObj instanceof EventPage) {// 首页数据显示
			EventPage ePage = (EventPage) pageObj;
			// Inflated with a null parent, so the root's layout params take effect only once the
			// caller attaches the view.
			view = layoutinflater.inflate(R.layout.xz_eventshow, null);

			eventDataLayout = (RelativeLayout) view.findViewById(R.id.relat);
			address_layout = (LinearLayout) view.findViewById(R.id.imgad);
			horizon = (HorizontalScrollView) view.findViewById(R.id.horizon);
			eventImageLayout = (LinearLayout) view.findViewById(R.id.linayt);
			addr_text = (TextView) view.findViewById(R.id.address_text);

			headText = (TextView) view.findViewById(R.id.text_content);
			headText.setText(content);

			headImage = (ImageView) view.findViewById(R.id.imgHead);
			imageLoader.displayImage(ePage.getEvent().getImageUrl(), headImage);
			event_name = (TextView) view.findViewById(R.id.tit_text);
			event_name.setText(ePage.getEvent().getName());
			photoCount = (TextView) view.findViewById(R.id.text_time);
			addr_text = (TextView) view.findViewById(R.id.address_text);
			addr_text.setText(addr_t);
			// The photo list must be non-null; its size is shown as text in the count field, so an
			// empty list shows 0.
			ImageUrls = ePage.getPhotos();
			Integer length = ImageUrls.size();
			photoCount.setText(length.toString());
			myTextView = (MyTextView) view.findViewById(R.id.text_info);
			// In this branch the context must also be a ShowEventGroupActivity, or the cast throws
			// ClassCastException.
			myTextView.readScreenMetrics(((ShowEventGroupActivity) context));
			myTextView.setText(expressionSpanner.parseExpressions(ePage
					.getContent()));// 事件内容
			address_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null or empty position makes the address tap do nothing; otherwise the map
					// screen opens with TypeID 2 and the raw position string.
					if (pos != null && !pos.equals("")) {
						Intent intent = new Intent(context, NewActiveMap.class);
						intent.putExtra("TypeID", "2");
						intent.putExtra("position", pos);
						context.startActivity(intent);
					}
				}
			});
			// Each photo becomes a 200x200 px image with 5 px top and left margins, appended in
			// list order to the horizontal strip.
			for (int i = 0; i < ImageUrls.size(); i++) {
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
						200, 200);
				LayoutParams.topMargin = 5;
				LayoutParams.leftMargin = 5;
				imageView.setLayoutParams(LayoutParams);
				String photoUrl = ((EventPhoto) ImageUrls.get(i)).getUrl();
				// The thumbnail URL puts a 100X100 folder before the file name, e.g. a/b/c.jpg
				// becomes a/b/100X100/c.jpg; with no slash the prefix is empty and c.jpg becomes
				// 100X100/c.jpg.
				String fileName = photoUrl.substring(photoUrl.lastIndexOf("/") + 1);
				String thumbnailUrl = photoUrl.substring(0,
						photoUrl.lastIndexOf("/") + 1)
						+ "100X100" + "/" + fileName;
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(thumbnailUrl, imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Every thumbnail opens the browser with the URLs of all entries in
						// photoUris, not just the tapped one, and no start index is passed.
						if (photoUris != null) {
							List img_uri = new ArrayList();
							for (int i = 0; i < photoUris.size(); i++) {
								img_uri.add(((EventPhoto) photoUris.get(i))
										.getUrl());
							}
							// An empty photoUris list opens nothing.
							if (img_uri.size() > 0) {
								Intent intent = new Intent(context,
										ImageBrowseView.class);
								intent.putExtra("PhotoURIs",
										(Serializable) img_uri);
								context.startActivity(intent);
							}
						}
					}
				});
				eventImageLayout.addView(imageView);
			}
			// With no photos the empty strip gets a fixed 200x200 px FrameLayout size; FrameLayout
			// params fit because its parent is a HorizontalScrollView.
			if (ImageUrls.size() == 0) {
				FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(200,
						200);
				eventImageLayout.setLayoutParams(LayoutParams);
			}
		} else if (pageObj instanceof MessageInfo) {// 消息界面显示
			// The message branch adds no thumbnails and no address click handler. It sets the
			// content as plain text without expression parsing and leaves the photo count text
			// unset.
			MessageInfo messagePage = (MessageInfo) pageObj;
			view = LayoutInflater.from(context).inflate(R.layout.xz_eventshow,
					null);
			eventDataLayout = (RelativeLayout) view.findViewById(R.id.relat);
			horizon = (HorizontalScrollView) view.findViewById(R.id.horizon);
			eventImageLayout = (LinearLayout) view.findViewById(R.id.linayt);
			headText = (TextView) view.findViewById(R.id.text_content);
			headText.setText(content);
			headImage = (ImageView) view.findViewById(R.id.imgHead);
			imageLoader.displayImage(messagePage.getEvent().getImageUrl(),
					headImage);
			event_name = (TextView) view.findViewById(R.id.tit_text);
			event_name.setText(messagePage.getEvent().getName());
			photoCount = (TextView) view.findViewById(R.id.text_time);
			addr_text = (TextView) view.findViewById(R.id.address_text);
			addr_text.setText(addr_t);
			myTextView = (MyTextView) view.findViewById(R.id.text_info);
			myTextView.setText(messagePage.getContent());
			// Keeps the inflated width and forces only the height to 200 px; the cast relies on
			// the strip's parent being a FrameLayout subclass.
			FrameLayout.LayoutParams LayoutParams = (FrameLayout.LayoutParams) eventImageLayout
					.getLayoutParams();
			LayoutParams.height = 200;
			eventImageLayout.setLayoutParams(LayoutParams);

		}
		return view;
	}

}
