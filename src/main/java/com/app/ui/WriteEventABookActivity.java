/*
 * Composes a shared photo collection with title, text, location, voice clip and pictures, or, when
 * started with collection extras, adds a page to it or edits one of its pages. Picked and shot
 * pictures gather as local paths in selectURL, and after each pick the strip in scrollLayout is
 * rebuilt: server photo tiles of an edited page stay in front, createView redraws the local tiles,
 * and an add button goes last. Tapping a local tile in a new collection crops it into the cover
 * that sendEvent requires. The send button queues a ServiceRequest on PortService, adds the local
 * paths to PortService.pendingPhotos and starts the service if it is not running; edit mode first
 * deletes the server photos the user closed. Replies come back as broadcasts to receivers
 * registered in onResume and unregistered in onPause, which close the loading dialog and then
 * continue, finish or toast the reply's Message text.
 */
package com.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.AppPreferences;
import com.app.util.ExpressionSpanner;
import com.app.util.ImageCompressor;
import com.app.util.ImageLoader;
import com.app.util.SdFileManager;
import com.app.define.EventPage;
import com.app.define.ImageInfo;
import com.app.define.MessageInfo;
import com.app.define.EventPhoto;
import com.app.define.ReplyMessage;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.view.InputLayout;
import com.app.view.PhotoPickDialog;
import com.app.view.PageChangeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the whole compose state in fields shared by the click listeners, onActivityResult and the
 * broadcast receivers. The mode flags isSendPage and isUpdateSendPage are set once in onCreate and
 * decide which send path the send button runs.
 */
public class WriteEventABookActivity extends Activity implements
		PageChangeListener {

	private LinearLayout squeezeLayout;
	private AppPreferences shared;
	private BroadcastReceiver sendEventBrocast;
	private BroadcastReceiver sendPageEventBroadcastReceiver;
	private BroadcastReceiver sendEventUpdatePageBrocast;
	private BroadcastReceiver sendEventPageBrocast;
	private RelativeLayout quanbuqinren_layout;
	TextView location_text;
	/**
	 * Local file paths of the pictures to upload, in the same order as the local tiles in
	 * goneLayout. Results of requests 3 and 2 append to it, and a local tile's close button
	 * removes its entry by index.
	 */
	List selectURL = new ArrayList();
	/**
	 * Indexes into selectURL that removerObject drops; removerObject empties it after each use.
	 */
	List removerPosition = new ArrayList();
	/**
	 * Scratch list for removerObject: it is filled with the elements at the requested indexes,
	 * removed from the source, then cleared.
	 */
	private List tempList = new ArrayList();
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
	EditText event_theme;
	RelativeLayout view_layout;

	LinearLayout selectlayout;
	private RelativeLayout relative1;
	String groidname = "指定亲人";
	String mesttypeid = "0";
	String groid = "0";
	private ImageLoader imageloader;
	private SdFileManager fileUtil;
	/**
	 * Switch read by saveMyBitmap: 0 appends the saved path to the given list, 1 makes the file
	 * the cover and resets this to 0. Request 6 sets it to 1 just before saving the crop.
	 */
	private int tag = 0;
	ImageView address_img;
	ImageView yvyin_img;
	TextView img_count;
	PhotoPickDialog dialog;
	private LayoutInflater layoutInflater;
	InputLayout inputLayout;
	LinearLayout scrollLayout;
	private Uri selectImgUri;
	private MessageInfo MainMessage;
	private EventPage EventPageInfo;
	String GeoAddress = "";
	String GeoPosition = "";
	String Sound = "";
	String newPath;
	ExpressionSpanner editUtil;
	EditText myEditView;
	/**
	 * IDs of server photos the user closed in edit mode; splitJoint joins them into the PhotoIDs
	 * value of request 205.
	 */
	List httpRemoverImage = new ArrayList();
	/**
	 * Index of the tile whose picture is being cropped into the cover; request 6 uses it to find
	 * that tile in goneLayout.
	 */
	Integer FacePosition = 0;
	private ImageCompressor bit_zomm_utils;
	private TextView send;
	private BroadcastReceiver sendDeleteOlaImageBrocast;
	private ImageView addImageView;
	/**
	 * Path of the saved cropped cover; sendEvent refuses to send a new collection while it is
	 * null.
	 */
	private String frontCoverURL;
	private TextView quanbuqinren;
	private LinearLayout layout1;
	private List imageList = new ArrayList();
	/**
	 * Edit-page mode, set when both extras are present; the send button then runs RemoverOlaImage.
	 * isSendPage marks add-page mode and is cleared when this one is set.
	 */
	boolean isUpdateSendPage = false;
	boolean isSendPage = false;

	/**
	 * Appends the add-photo button at the end of the strip. The params object passed in is changed
	 * in place and is the same one the tiles before it were given. Tapping the button opens the
	 * picker under request 3 with the current list as WriteEventsList.
	 */
	private void Crate_addImage(RelativeLayout.LayoutParams params, final List list) {

		ImageView addImageView = new ImageView(WriteEventABookActivity.this);
		params.rightMargin = 5;
		params.topMargin = 5;
		params.leftMargin = 5;
		params.bottomMargin = 5;
		addImageView.setLayoutParams(params);
		addImageView.setImageDrawable(getResources().getDrawable(
				R.drawable.footpoycover_add_photo));
		addImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WriteEventABookActivity.this,
						MoreImageActivity.class);
				intent.putExtra("WriteEventsList", (Serializable) list);

				startActivityForResult(intent, 3);

			}
		});
		scrollLayout.addView(addImageView);
	}

	/**
	 * Tag of a server-photo tile: its index in the original list and the server photo ID that a
	 * deletion needs.
	 */
	class PositionAndPhoto {
		int position;
		int photoID;
	}

	/**
	 * Builds one tile per server photo of an edited page, then the add button. Each tile's tag is
	 * a PositionAndPhoto, which is how the close handlers tell server tiles from local ones, whose
	 * tag is an Integer.
	 */
	private void IntentLayoutImage(List list) {

		// One params object is reused for every tile and for the add button, so all share the same
		// 200 by 200 size and 5-pixel margins.
		RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams(
				200, 200);

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				PositionAndPhoto mPhoto = new PositionAndPhoto();
				LayoutInflater inflater = LayoutInflater.from(this);
				View myLayout = inflater.inflate(R.layout.opposite_img_item,
						null);
				ImageView mQuitImg = (ImageView) myLayout
						.findViewById(R.id.quit_btn);
				ImageView imageView = (ImageView) myLayout
						.findViewById(R.id.img1);
				RelativeLayout gon = (RelativeLayout) myLayout
						.findViewById(R.id.relative);
				gon.setVisibility(View.GONE);
				aparams.rightMargin = 5;
				aparams.topMargin = 5;
				aparams.leftMargin = 5;
				aparams.bottomMargin = 5;
				imageView.setLayoutParams(aparams);
				imageView.setScaleType(ScaleType.FIT_XY);
				String sdListUrl = ((EventPhoto) list.get(i)).getUrl();
				// Splits the URL at its last slash: for a/b/c.jpg the name is c.jpg and the image
				// loaded is a/b/100X100/c.jpg.
				String ImagePath = sdListUrl.substring(sdListUrl
						.lastIndexOf("/") + 1);
				// the thumbnail sits in a "100X100" folder next to the original
				String uri = sdListUrl.substring(0,
						sdListUrl.lastIndexOf("/") + 1)
						+ "100X100" + "/" + ImagePath;
				imageloader.displayImage(uri, imageView);
				mPhoto.position = i;
				mPhoto.photoID = ((EventPhoto) list.get(i)).getId();
				// The tile carries its PositionAndPhoto and the close button carries the tile, so
				// the click handler reaches both without a captured index.
				myLayout.setTag(mPhoto);
				mQuitImg.setTag(myLayout);
				final Object photo = list.get(i);
				mQuitImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Closing a server tile only records its ID and removes it from the
						// screen; the deletion itself is sent by RemoverOlaImage. Taking it out of
						// olaImage matters because the rebuild in onActivityResult keeps exactly
						// the first olaImage.size() children.
						View tile = (View) v.getTag();
						httpRemoverImage.add(((PositionAndPhoto) tile.getTag()).photoID);
						olaImage.remove(photo); // olaImage counts the server tiles still shown
						scrollLayout.removeView(tile);

					}
				});
				scrollLayout.addView(myLayout);
			}
		}

		// This add button passes EventPageInfo to the picker, unlike the one from Crate_addImage,
		// which passes the list of local paths.
		ImageView addImageView = new ImageView(WriteEventABookActivity.this);
		aparams.rightMargin = 5;
		aparams.topMargin = 5;
		aparams.leftMargin = 5;
		aparams.bottomMargin = 5;
		addImageView.setLayoutParams(aparams);
		addImageView.setImageDrawable(getResources().getDrawable(
				R.drawable.footpoycover_add_photo));
		addImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(WriteEventABookActivity.this,
						MoreImageActivity.class);
				intent.putExtra("EventPageInfo", (Serializable) EventPageInfo);
				startActivityForResult(intent, 3);

			}
		});
		scrollLayout.addView(addImageView);

	}

	/**
	 * First step of the edit send. With closed server photos it queues request 205 with the
	 * comma-joined IDs and waits for the delEventPic.action reply, whose receiver calls
	 * sendUpdatePageEvent; with none it calls sendUpdatePageEvent at once.
	 */
	final void RemoverOlaImage() {
		MyApplication.getInstance().LoadingDialog(this);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("EventID", MainMessage.getId() + "");
		map.put("EventPageID", EventPageInfo.getId() + "");
		map.put("UserID", shared.getUserId() + "");
		String photoIds = splitJoint();
		map.put("PhotoIDs", photoIds);
		if(!photoIds.equals(""))
		{
			PortService.enqueue(new ServiceRequest(205, map));

			if (!PortService.running) {

				startService(new Intent(this, PortService.class));
			}
		}
		else
		{
			sendUpdatePageEvent();
		}
	}

	private void addOlaImage() {
	}

	private IntentFilter removertOlaImageFilter() {
		IntentFilter filter = new IntentFilter();

		filter.addAction("delEventPic.action");
		return filter;
	}

	private List imageInfos;

	/**
	 * Removes the elements at the given indexes in one pass. They are copied out first, so an
	 * earlier removal cannot shift a later index: with source [a, b, c] and positions [0, 2],
	 * tempList becomes [a, c] and source ends as [b]. removeAll drops every equal entry, so a path
	 * listed twice loses both copies.
	 */
	final void removerObject(List source, List removerPosition) {
		addRemoverList(source, removerPosition);
		source.removeAll(tempList);
		tempList.clear();
		removerPosition.clear();

	}

	/**
	 * Each position must be a valid index of list, or get throws; the cast expects the position
	 * list to hold Integers.
	 */
	private void addRemoverList(List list, List position) {

		for (Integer p : (List<Integer>) position) {

			tempList.add((list.get((int) p)));

		}

	}

	/**
	 * New-collection send. The checks run in order (title, text, cover, then at least one
	 * picture), and each failure shows a toast and sends nothing. frontCoverURL is set only by a
	 * request 6 crop, which starts from tapping one of the picked tiles.
	 */
	final void sendEvent() {
		if (event_theme.getText().toString().equals("")) {
			Toast.makeText(this, "请为珍藏集填写标题", Toast.LENGTH_SHORT).show();
			return;
		} else if (myEditView.getText().toString().equals("")) {
			Toast.makeText(this, "请为珍藏集输入些内容", Toast.LENGTH_SHORT).show();
			return;
		} else if (frontCoverURL != null) {

			if (selectURL.size() <= 0) {
				Toast.makeText(this, "上传的图片不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			MyApplication.getInstance().LoadingDialog(this);

			HashMap<String, String> map = new HashMap<String, String>();

			map.put("MsgType", "200");
			map.put("Title", event_theme.getText().toString());
			map.put("Content", myEditView.getText().toString());
			map.put("GeoAddress", GeoAddress);
			map.put("GeoPosition", GeoPosition);
			map.put("SubmitID", shared.getUserId().toString());
			map.put("PhoneSource", "android");
			map.put("MsgAuthority", mesttypeid);
			// MsgAuthority 0 and 1 send UGID 0; any other value sends the group ID chosen through
			// request 5.
			if (mesttypeid.equals("0") || mesttypeid.equals("1"))
				map.put("UGID", "0");
			else
				map.put("UGID", groid);
			map.put("PhotoURI", frontCoverURL);
			map.put("Sound", Sound);
			// Each picked file goes to the compressor and its path is added to
			// PortService.pendingPhotos before request 104 is enqueued; the cover path travels
			// separately as PhotoURI.
			for (int i = 0; i < selectURL.size(); i++) {
				bit_zomm_utils.compressImage((String) selectURL.get(i));
				PortService.pendingPhotos.add((String) selectURL.get(i));
			}

			PortService.enqueue(new ServiceRequest(104, map));
			if (!PortService.running) {

				startService(new Intent(this, PortService.class));
			}
		} else {
			Toast.makeText(this, "请单击上传的图片，为珍藏集设置封面", Toast.LENGTH_SHORT)
					.show();
			return;

		}
	}



	/**
	 * Second step of the edit send, called from RemoverOlaImage or from the delete receiver. It
	 * queues request 201 with the page ID, the text and the newly picked paths. It opens no
	 * loading dialog; after a delete reply, that receiver has already closed the earlier one.
	 */
	final void sendUpdatePageEvent()
	{

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("EventID", MainMessage.getId() + "");
		map.put("SubmitID", shared.getUserId().toString());
		map.put("EventPageID", EventPageInfo.getId() + "");
		map.put("Content", myEditView.getText().toString());
		for (int i = 0; i < selectURL.size(); i++) {
			bit_zomm_utils.compressImage((String) selectURL.get(i));
			PortService.pendingPhotos.add((String) selectURL.get(i));
		}
		PortService.enqueue(new ServiceRequest(201, map));
		if (!PortService.running) {

			startService(new Intent(this, PortService.class));
		}

	}
	/**
	 * Add-page send: queues request 200 with the collection ID, the text and the picked paths. It
	 * makes no title, text or picture check.
	 */
	final void sendPageEvent() {
		MyApplication.getInstance().LoadingDialog(this);

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("EventID", MainMessage.getId() + "");
		map.put("SubmitID", shared.getUserId().toString());
		map.put("Content", myEditView.getText().toString());
		for (int i = 0; i < selectURL.size(); i++) {
			bit_zomm_utils.compressImage((String) selectURL.get(i));
			PortService.pendingPhotos.add((String) selectURL.get(i));
		}
		PortService
				.enqueue(new ServiceRequest(200,
						map));
		if (!PortService.running) {

			startService(new Intent(this, PortService.class));
		}

	}

	/**
	 * Joins the IDs with a trailing comma: IDs 12 and 15 give "12,15,". With none it returns "",
	 * which RemoverOlaImage uses to skip request 205.
	 */
	private String splitJoint() {
		StringBuilder temp = new StringBuilder();
		for (int i = 0; i < httpRemoverImage.size(); i++) {

			temp.append(httpRemoverImage.get(i)).append(",");

		}
		return temp.toString();
	}

	/**
	 * Scales every file to exactly 200 by 200 regardless of aspect ratio, saves it as a JPEG in
	 * /mypoy2/WriteEvent/Scaled/ and returns the new paths. A file that fails to decode or save is
	 * skipped and the loop goes on.
	 */
	private List compressImgTo200X200(List list) {
		List temp = new ArrayList();

		for (int i = 0; i < list.size(); i++) {
			try {
				Bitmap newbm;

				Bitmap bm = BitmapFactory.decodeFile((String) list.get(i));
				newbm = Bitmap.createScaledBitmap(bm, 200, 200, false);

				String path = (String) list.get(i);
				// Takes the base name between the last slash and the last dot: /x/IMG1.jpg gives
				// IMG1, saved as IMG1Scaled.jpg. A path with no dot after its last slash makes
				// substring throw, and the catch skips that file.
				String ScalePath = path.substring(
						path.lastIndexOf("/") + 1, path.lastIndexOf("."));
				// Tag 0 makes saveMyBitmap append the path to temp rather than treat the file as
				// the cover.
				tag = 0;
				createSDCardDir("/mypoy2/WriteEvent/Scaled/");
				saveMyBitmap(newbm, ScalePath + "Scaled", 100, temp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return temp;

	}

	/**
	 * Prints each file's width and height to standard output; a file that fails is printed as a
	 * stack trace and skipped.
	 */
	private void sysoBitmapWidth_Hight(List list) {

		for (int i = 0; i < list.size(); i++) {

			try {
				Bitmap bm = BitmapFactory.decodeFile((String) list.get(i));
				int bitmapHeight = bm.getHeight();
				int bitmapweight = bm.getWidth();

				System.out.println(bm.getWidth());
				System.out.println(bm.getHeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes a file downsampled towards the screen size: a bounds-only pass reads the dimensions,
	 * then the real decode applies inSampleSize.
	 */
	private Bitmap zommBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Bitmap bitmap;

		opts.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(path, opts);

		// bitmapHeight receives the image width and bitmapweight its height, and the branch below
		// compares them in that sense.
		int bitmapHeight = opts.outWidth;
		int bitmapweight = opts.outHeight;
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// The sample stays 2 unless the larger side exceeds the matching screen side. For a 3000
		// by 2000 image on a 720 by 1280 screen, width wins and 3000 / 720 gives 4, so 750 by 500
		// is decoded. For 1000 by 1500 the height branch gives 1500 / 1280 = 1, a full-size
		// decode. A 600 by 400 image keeps 2.
		opts.inSampleSize = 2;
		if (bitmapHeight > bitmapweight) {

			if (bitmapHeight > width) {
				opts.inSampleSize = bitmapHeight / width;

			}

		} else {
			if (bitmapweight > height) {
				opts.inSampleSize = bitmapweight / height;
			}
		}

		// Only this second decode returns pixels; the bounds-only pass above yields no bitmap.
		opts.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, opts);
		return bitmap;

	}

	/**
	 * Builds one tile per local path in list order and records each in goneLayout. Each file is
	 * decoded downsampled by zommBitmap and then shrunk to 50 by 50, and that small bitmap is what
	 * the 200 by 200 view stretches to fill.
	 */
	private void createView(RelativeLayout.LayoutParams params, final List list) {
		goneLayout.clear(); // the tiles are built anew: request 6 and quit index the current ones
		for (int i = 0; i < list.size(); i++) {

			LayoutInflater inflater = LayoutInflater.from(this);
			View myLayout = inflater.inflate(R.layout.opposite_img_item,
					null);

			Bitmap resizedBitmap = zommBitmap((String) list.get(i));

			resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, 50, 50,
					false);
			// The Integer tag marks a local tile, unlike the PositionAndPhoto tag of server tiles.
			myLayout.setTag(i);
			RelativeLayout mLayout = (RelativeLayout) myLayout
					.findViewById(R.id.relative);

			goneLayout.add(myLayout);

			ImageView imageView = (ImageView) myLayout.findViewById(R.id.img1);
			ImageView quit_img = (ImageView) myLayout
					.findViewById(R.id.quit_btn);
			params.rightMargin = 5;
			params.topMargin = 5;
			params.leftMargin = 5;
			params.bottomMargin = 5;
			imageView.setLayoutParams(params);
			imageView.setScaleType(ScaleType.FIT_XY);

			imageView.setBackgroundColor(getResources().getColor(R.color.black));
			imageView.setImageBitmap(resizedBitmap);
			imageView.setTag(i);
			// Tapping a tile crops it into the cover (request 6), only for a new collection. In page modes the
			// overlay is hidden instead.
			if(EventPageInfo == null && MainMessage == null)
			{
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						FacePosition = goneLayout.indexOf(myLayout); // its place now, after any tile taken off
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(Uri.fromFile(new File((String) list.get(FacePosition))), "image/*");
						intent.putExtra("return-data", true);

						startActivityForResult(intent, 6);

					}
				});
			}
			else
			{
				mLayout.setVisibility(View.GONE);
			}
			quit_img.setTag(myLayout);
			quit_img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The handler works on the close button's parent. The scan below acts only
					// when that parent is one of scrollLayout's children.
					LinearLayout temp = (LinearLayout) v.getParent();

					// A server ID is recorded only when the matched view's tag is a
					// PositionAndPhoto. selectURL is trimmed by the view's index in goneLayout,
					// not by i: with two server tiles first, the second local tile sits at i 3 but
					// at goneLayout index 1, so selectURL loses entry 1.
					for (int i = 0; i < scrollLayout.getChildCount(); i++) {

						View mytemp = scrollLayout.getChildAt(i);
						if (mytemp.equals(temp)) {
							if (mytemp.getTag() instanceof PositionAndPhoto) {

								PositionAndPhoto photo = (PositionAndPhoto) mytemp
										.getTag();

								httpRemoverImage.add(photo.photoID);
							}
							// goneLayout holds the local tiles in selectURL's order; i also counts server tiles.
							selectURL.remove(goneLayout.indexOf(temp));
							goneLayout.remove(temp);

						}
					}

					scrollLayout.removeView(temp);

				}
			});

			scrollLayout.addView(myLayout);
		}

	}

	/**
	 * Reads an image through the content resolver; a source that cannot be opened gives null
	 * instead of an exception.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Local tile views in the same order as selectURL. createView rebuilds it and the close
	 * handler trims it; cover selection and request 6 index into it.
	 */
	List goneLayout = new ArrayList();

	/**
	 * newPath must already be set by createSDCardDir. The file is newPath + bitName + ".jpg". Once
	 * it is created, with tag 0 the path is appended to removerList, and with tag 1 it becomes the
	 * cover and tag goes back to 0.
	 */
	public void saveMyBitmap(Bitmap bitmap, String bitName, int qume,
			List removerList) throws IOException {
		// The folder argument of createSDCardDir ends with a slash, so folder and name join
		// directly.
		String fileName = newPath + bitName + ".jpg";

		File f = new File(fileName);
		f.createNewFile();
		// Only 0 and 1 are handled; any other tag value saves the file without recording its path.
		if (tag == 0) {
			removerList.add(fileName);
		} else if (tag == 1) {
			frontCoverURL = fileName;
			tag = 0;
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Writes the bitmap as JPEG at quality qume, which every call shown here passes as 100.
		bitmap.compress(Bitmap.CompressFormat.JPEG, qume, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets newPath to the external storage root plus setPath and creates the folder if it is
	 * missing. Without mounted storage it shows a toast and returns, leaving newPath at its
	 * previous value.
	 */
	public void createSDCardDir(String setPath) {
		String sdPath = getSDPath();
		if (sdPath == null) {
			Toast.makeText(this, "未找到SD卡", 1000).show();
			return;
		}

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// 获取存储卡的目录
			File sdDir = Environment.getExternalStorageDirectory();
			newPath = sdDir.getPath() + setPath;
			File path1 = new File(newPath);
			if (!path1.exists()) {
				// 若不存在，创建目录
				path1.mkdirs();

			}

		}
	}

	/**
	 * Returns the external storage root as a string, or null when storage is not mounted.
	 */
	public String getSDPath() {
		File sdDir = null;

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			
		}

		if (sdDir != null) {
			
			return sdDir.toString();
		} else {
			return null;
		}
	}

	/**
	 * Returns null when SdFileManager has no root path or the file cannot be created.
	 * PhotoPickDialog receives that value as it is.
	 */
	public Uri initPhotoUri(String fileName) {
		Uri uri = null;
		File file = null;
		SdFileManager manager = new SdFileManager();
		if (!manager.baseDir.equals("") && manager.baseDir != null) {
			try {
				file = manager.createFile(fileName, "");
				uri = Uri.fromFile(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return uri;
	}

	/**
	 * Handles the picker (3), camera (2), visibility (5) and crop (6) results. Requests 3 and 2
	 * share one strip rebuild: drop the trailing add button, keep the server tiles in edit mode or
	 * clear everything otherwise, then redraw every local tile and a fresh add button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams(200,
				200);
		if (requestCode == 3)// 选择图片
		{
			if (data == null) {
				return;
			}
			 // The returned ImageInfo paths are appended to what selectURL already holds;
			 // duplicates are not filtered.
			 imageInfos = (List) data.getSerializableExtra("ImageInfos");
			
			for (int i = 0; i < imageInfos.size(); i++) {
				selectURL.add(((ImageInfo) imageInfos.get(i)).getPath());
			}
			if (scrollLayout.getChildCount() > 0) {
				scrollLayout
						.removeViewAt(scrollLayout.getChildCount() - 1);
			}

			// Example: with 2 server photos, 3 local tiles and the add button, the button is
			// removed first, leaving 5 children. The loop then removes indexes 4, 3 and 2 and
			// keeps the 2 server tiles.
			if (EventPageInfo != null) {
				if(olaImage != null)
				{
					for (int i = scrollLayout.getChildCount() - 1; i >= olaImage
							.size(); i--) {
						scrollLayout.removeViewAt(i);
					}
				}
				
			} else {
				scrollLayout.removeAllViews();
			}

			// All local tiles are redrawn from selectURL, and createView resets goneLayout to
			// match it.
			createView(aparams, selectURL);
			Crate_addImage(aparams, selectURL);
			Integer size = selectURL.size();
			// The count shown is selectURL's size, so in edit mode it covers new picks only.
			img_count.setText(size.toString());
			addImageView = new ImageView(WriteEventABookActivity.this);
			addImageView.setLayoutParams(aparams);
			addImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.footpoycover_add_photo));
			addImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(WriteEventABookActivity.this,
							MoreImageActivity.class);
					startActivityForResult(intent, 3);

				}
			});

		} else if (requestCode == 2) {

			// A cancelled camera shot changes nothing; any other result code reads the file at
			// selectImgUri.
			if (resultCode == RESULT_CANCELED) {
				return;
			}

			String ss;

			// selectImgUri is null when initPhotoUri could not create the file; the strip is then
			// rebuilt without a new entry.
			if (selectImgUri != null) {
				ss = selectImgUri.getPath();

				System.gc();

				// The downsampled bitmap is saved as a new UUID-named JPEG under
				// /mypoy2/WriteEvent/, and with tag at 0 its path is appended to selectURL. A
				// failure only shows a toast.
				Bitmap bm = zommBitmap(selectImgUri.getPath());
				Bitmap newbm = Bitmap.createScaledBitmap(bm, 50, 50, false);
				try {

					createSDCardDir("/mypoy2/WriteEvent/");
					saveMyBitmap(bm, "WriteEvent" + UUID.randomUUID().toString(), 100,
							selectURL);

				} catch (Exception e) {
					Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
				}
			}

			if (scrollLayout.getChildCount() > 0) {
				scrollLayout
						.removeViewAt(scrollLayout.getChildCount() - 1);
			}

			
			if (EventPageInfo != null) {
				if(olaImage != null)
				{
					for (int i = scrollLayout.getChildCount() - 1; i >= olaImage
							.size(); i--) {
						scrollLayout.removeViewAt(i);
					}
				}
				
			} else {
				scrollLayout.removeAllViews();
			}

			img_count.setText(selectURL.size() + "");
			createView(aparams, selectURL);
			Crate_addImage(aparams, selectURL);
		}

		// Visibility result: calseid 0, 1 and 2 set the label text; any other value still stores
		// the IDs but leaves the label as it was.
		if (requestCode == 5) {
			if (data != null) {
				mesttypeid = (String) data.getSerializableExtra("calseid");
				groid = (String) data.getSerializableExtra("groid");
				groidname = (String) data.getSerializableExtra("groidname");

				if (mesttypeid.equals("0")) {

					quanbuqinren.setText("全部家人");
				} else if (mesttypeid.equals("1")) {

					quanbuqinren.setText("仅自己");
				} else if (mesttypeid.equals("2")) {
					quanbuqinren.setText(groidname);
				}

			}
		}

		// Crop result. It first drops any indexes queued in removerPosition, then has
		// updateTextHandler change the caption of the tile at FacePosition, and saves the returned
		// bitmap as the cover.
		if (requestCode == 6) {

			if (data != null) {
				removerObject(selectURL, removerPosition);

				for (int i = 0; i < goneLayout.size(); i++) {
					View view = (View) goneLayout.get(i);
					if (view != null) {
						if (i == FacePosition.intValue()) {
							TextView textView = (TextView) view
									.findViewById(R.id.img1_text);
							Message messge = updateTextHandler.obtainMessage();
							messge.obj = textView;
							updateTextHandler.sendMessage(messge);
							break;
						}
					}

				}
				// Tag 1 makes saveMyBitmap store the file as frontCoverURL, not add it to
				// selectURL, and reset the tag. The catch resets it as well, so a failed save does
				// not turn the next camera shot into the cover.
				tag= 1;
				Bitmap bitMap = (Bitmap) data.getParcelableExtra("data");
				try {

					createSDCardDir("/mypoy2/WriteEvent/");
					saveMyBitmap(bitMap, "WriteEvent" + UUID.randomUUID().toString(), 100,
							selectURL);

				} catch (IOException e) {
					e.printStackTrace();
					tag = 0;
					Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Posts tile caption changes; it is created near the end of onCreate.
	 */
	private Handler updateTextHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.writeevent);

		scrollLayout = (LinearLayout) findViewById(R.id.sl);
		img_count = (TextView) findViewById(R.id.img_count);

		imageloader = new ImageLoader(this);
		fileUtil = new SdFileManager();
		editUtil = new ExpressionSpanner(this);
		address_img = (ImageView) findViewById(R.id.address_img);
		yvyin_img = (ImageView) findViewById(R.id.yuyin_img);
		layoutInflater = LayoutInflater.from(this);

		// Target file for camera shots, created once here. It is handed to PhotoPickDialog
		// together with 2, the request code whose result reads this file.
		selectImgUri = initPhotoUri("temp.jpg");

		dialog = new PhotoPickDialog(this, 2, selectImgUri);

		bit_zomm_utils = new ImageCompressor(this);

		sendDeleteOlaImageBrocast = new sendDeleteOlaImageBrocast();
		 dialog.setCropSize(0, 0);

		event_theme = (EditText) findViewById(R.id.event_title);
		shared = new AppPreferences(this);

		view_layout = (RelativeLayout) findViewById(R.id.view);
		location_text = (TextView) findViewById(R.id.location_text);

		sendEventBrocast = new sendEventBrocast();
		sendEventUpdatePageBrocast = new sendEventUpdatePageBrocast();
		sendEventPageBrocast = new sendEventPageBrocast();

		// The two extras pick the mode: with neither the screen builds a new collection,
		// MainMessage alone adds a page, and both edit that page.
		MainMessage = (MessageInfo) getIntent().getSerializableExtra(
				"MainMessage");
		EventPageInfo = (EventPage) getIntent().getSerializableExtra(
				"EventPageInfo");

		quanbuqinren_layout = (RelativeLayout) findViewById(R.id.qingquan);

		send = (TextView) findViewById(R.id.my_navigation_but);
		send.setText("发送");
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The two flags are never both true, because onCreate clears isSendPage when it
				// sets isUpdateSendPage; with neither set, the new-collection path runs.
				if (isSendPage) {

					sendPageEvent();
				} else if(isUpdateSendPage)
				{
					RemoverOlaImage();
				}
				else {
					sendEvent();
				}
			}
		});

		ImageView cancel = (ImageView) findViewById(R.id.page_cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		myEditView = (EditText) findViewById(R.id.myEditView);

		// Touching the text collapses the option panel; returning false lets the EditText handle
		// the touch as usual.
		myEditView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_layout
						.getLayoutParams();
				params.topMargin = -(selectlayout.getHeight() + relative1
						.getHeight());
				view_layout.setLayoutParams(params);
				selectlayout.setVisibility(View.GONE);
				isOpen = false;

				return false;
			}
		});

		selectlayout = (LinearLayout) findViewById(R.id.select_layout);
		relative1 = (RelativeLayout) findViewById(R.id.relative1);
		jiahao = (ImageView) findViewById(R.id.jiahao);
		// Closing sets view_layout's top margin to 0 and hides the panel. Opening shows the panel
		// and sets the margin to minus the panel and header heights plus 40. A text touch uses the
		// same offset without the 40.
		jiahao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isOpen) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_layout
							.getLayoutParams();
					params.topMargin = 0;
					view_layout.setLayoutParams(params);
					selectlayout.setVisibility(View.GONE);
					isOpen = false;
				} else {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_layout
							.getLayoutParams();
					params.topMargin = -(selectlayout.getHeight() + relative1
							.getHeight()) + 40;
					view_layout.setLayoutParams(params);
					selectlayout.setVisibility(View.VISIBLE);
					isOpen = true;
				}

			}
		});
		
		
		inputLayout = (InputLayout) findViewById(R.id.inputLayout);
		inputLayout.showPanel(0);
		inputLayout.setSendListener(new InputLayout.SendListener() {
			
			@Override
			public void sendOnClick(String text) {
				
			}
		});
		inputLayout.setRecordListener(new InputLayout.RecoedOnListener() {
			
			@Override
			public void recoedOnClick(View v,String text) {
				
					// A selected record button starts recording; otherwise a non-null text ends it
					// and is kept as Sound, the voice value sent with the collection.
					if(v.isSelected()){
						
						inputLayout.startRecordView();
						v.setBackgroundResource(R.drawable.send_img);
					}else{
						if(text != null){
							Sound = text;
							v.setBackgroundResource(R.drawable.sound);
							inputLayout.endRecordView();
						}
					}
				
			}
		});
		
		inputLayout.setPhotoListener(new InputLayout.PhotoOnListener() {
			
			@Override
			public void photoOnClick(View v) {
				// When selected, the camera dialog opens (request 2); otherwise the gallery picker
				// opens under request 3.
				if(v.isSelected()){
					
					dialog.show();
				}else{
					
					Intent intent = new Intent(WriteEventABookActivity.this,MoreImageActivity.class);
					startActivityForResult(intent, 3);
				}
			}
		});
		
		inputLayout.setPanelListener(new InputLayout.PanelOnListener() {
			
			@Override
			public void panelOnClick(View v) {
				
			}
		});
		
		

		quanbuqinren = (TextView) findViewById(R.id.quanbuqinren);

		quanbuqinren.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WriteEventABookActivity.this,
						ShareindsActivity.class);
				intent.putExtra("stypeid", "1");
				intent.putExtra("mesttypeid", mesttypeid);
				intent.putExtra("groid", groid);
				intent.putExtra("groidname", groidname);
				startActivityForResult(intent, 5);
			}
		});

		ImageView back = (ImageView) findViewById(R.id.my_navigation_back_but);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		TextView title_text = (TextView) findViewById(R.id.my_navigation_title_text);
		title_text.setText("分享珍藏集");

		// Page modes: the visibility picker is hidden and the title is filled from the collection
		// and made read-only.
		if (MainMessage != null) {

			jiahao.setVisibility(View.GONE);
			quanbuqinren.setVisibility(View.GONE);

			quanbuqinren_layout.setVisibility(View.GONE);
			event_theme.setText(MainMessage.getTitle());
			event_theme.setInputType(InputType.TYPE_NULL);
			event_theme.setFocusable(false);

			isSendPage = true;

			// Edit mode shows the page's server photos, keeps that list as olaImage and fills the
			// text from the page content. Add-page mode starts with only the add button and a
			// count of 0.
			if (EventPageInfo != null) {
				isUpdateSendPage = true;
				isSendPage = false;
				img_count.setText(EventPageInfo.getPhotos().size() + "");
				olaImage = EventPageInfo.getPhotos();
				IntentLayoutImage(olaImage);
			} else {

				img_count.setText("0");
				ImageView imageview = new ImageView(this);
				params.rightMargin = 5;
				params.topMargin = 5;
				params.leftMargin = 5;
				params.bottomMargin = 5;
				imageview.setLayoutParams(params);
				imageview.setImageDrawable(getResources().getDrawable(
						R.drawable.footpoycover_add_photo));
				imageview.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(WriteEventABookActivity.this,
								MoreImageActivity.class);
						startActivityForResult(intent, 3);

					}
				});
				scrollLayout.addView(imageview);

			}
			if (EventPageInfo != null)
				myEditView.setText(editUtil.parseExpressions(EventPageInfo
						.getContent()));
			location_text.setText(MainMessage.getGeoAddress());
			GeoAddress = MainMessage.getGeoAddress();
			GeoPosition = MainMessage.getGeoPosition();
			// Location, voice and visibility are copied from the collection; Sound becomes "" when
			// the collection has none.
			if(MainMessage.getSound() != null)
				Sound = MainMessage.getSound().getUrl();
			else
				Sound = "";
			mesttypeid = MainMessage.getMsgAuthority() + "";
			groid = MainMessage.getUgid() + "";

		} else {

			ImageView imageview = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					200, 200);
			params.rightMargin = 5;
			params.topMargin = 5;
			params.leftMargin = 5;
			params.bottomMargin = 5;
			imageview.setLayoutParams(params);
			imageview.setImageDrawable(getResources().getDrawable(
					R.drawable.footpoycover_add_photo));
			imageview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(WriteEventABookActivity.this,
							MoreImageActivity.class);
					startActivityForResult(intent, 3);
				}
			});
			scrollLayout.addView(imageview);
		}

		// Advances the number between the first and second dot of a tile caption: "A.5." becomes
		// "A.6." and "A.6." becomes "A. .". The text needs a segment after its first dot or
		// temp[1] is out of range, and a non-numeric segment other than 6 makes parseInt throw.
		// Only temp[0] and temp[1] are written back, so any later parts are dropped.
		updateTextHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				String[] temp;
				TextView text = (TextView) msg.obj;
				temp = text.getText().toString().split("\\.");
				String six = temp[1];
				if (six.equals("6")) {
					six = " ";
				} else
					six = (Integer.parseInt(six) + 1) + "";
				text.setText(temp[0] + "." + six + ".");
			}
		};
		event_theme.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	
	private ImageView jiahao;
	
	/**
	 * Action names the receivers listen for. sendDeleteOlaImageFilter and removertOlaImageFilter
	 * both build delEventPic.action.
	 */
	private IntentFilter SendEventFilter() {
		IntentFilter filter = new IntentFilter();

		filter.addAction("newMessage.action");
		return filter;
	}

	private IntentFilter sendEventPageFilter() {
		IntentFilter filter = new IntentFilter();

		filter.addAction("newEventPage.action");
		return filter;

	}
	private IntentFilter sendEventUpdatePageFilter() {
		IntentFilter filter = new IntentFilter();

		filter.addAction("setEventPage.action");
		return filter;

	}
	private List olaImage;

	/**
	 * The receivers are active only while the screen is resumed: onResume registers the four that
	 * this method unregisters.
	 */
	@Override
	protected void onPause() {
		unregisterReceiver(sendEventBrocast);
		unregisterReceiver(sendEventUpdatePageBrocast);
		unregisterReceiver(sendEventPageBrocast);
		unregisterReceiver(sendDeleteOlaImageBrocast);

		super.onPause();
	}

	@Override
	protected void onResume() {

		registerReceiver(sendEventBrocast, SendEventFilter());
		registerReceiver(sendEventUpdatePageBrocast, sendEventUpdatePageFilter());
		registerReceiver(sendDeleteOlaImageBrocast, sendDeleteOlaImageFilter());
		registerReceiver(sendEventPageBrocast, sendEventPageFilter());

		super.onResume();
	}

	private IntentFilter sendDeleteOlaImageFilter() {

		IntentFilter filter = new IntentFilter();

		filter.addAction("delEventPic.action");
		return filter;
	}

	boolean keyboardIsOpen = false;

	private Uri uri;

	/**
	 * Receives newMessage.action. A MessageInfo with result "1" sets result code 200 and closes
	 * the screen; any other reply toasts the Message extra.
	 */
	class sendEventBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				MyApplication.getInstance().closeDialog();
				MessageInfo reply = (MessageInfo) intent.getSerializableExtra("MessageInfo");
				// A missing MessageInfo counts as a failure, like any result other than "1".
				int result = reply != null && "1".equals(reply.getResult()) ? 0 : -1;

				if (result == 0) {

					// Result code 200 reaches the starting activity's onActivityResult.
					WriteEventABookActivity.this.setResult(200);
					finish();

				} else {
					String msg = intent.getStringExtra("Message");
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

				}

			}
		}

	}

	/**
	 * In edit mode this is the last step: once the page update (and its added photos) succeeds,
	 * the screen closes.
	 */
	class sendEventUpdatePageBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				MyApplication.getInstance().closeDialog();
				EventPage reply = (EventPage) intent.getSerializableExtra("EventPageInfo");
				int result = reply != null && "1".equals(reply.getResult()) ? 0 : -1;

				if (result == 0) {

					finish();

				} else {
					String msg = intent.getStringExtra("Message");
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

				}

			}
		}

	}

	/**
	 * Receives newEventPage.action. Success closes the screen; failure toasts the Message extra.
	 */
	class sendEventPageBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				MyApplication.getInstance().closeDialog();
				EventPage reply = (EventPage) intent.getSerializableExtra("EventPageInfo");
				int result = reply != null && "1".equals(reply.getResult()) ? 0 : -1;

				if (result == 0) {

					finish();

				} else {
					String msg = intent.getStringExtra("Message");
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

				}

			}
		}

	}

	/**
	 * In edit mode this is the first reply: a successful photo delete moves on to
	 * sendUpdatePageEvent. Every receiver closes the loading dialog first.
	 */
	class sendDeleteOlaImageBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				MyApplication.getInstance().closeDialog();
				ReplyMessage reply = (ReplyMessage) intent.getSerializableExtra("ReplyMessage");
				int result = reply != null && "1".equals(reply.getResult()) ? 0 : -1;

				if (result == 0) {

					sendUpdatePageEvent();

				} else {
					String msg = intent.getStringExtra("Message");
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

				}

			}
		}

	}

	/**
	 * While the option panel is open, a key press collapses it instead of going to
	 * super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isOpen) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_layout
					.getLayoutParams();
			params.topMargin = 0;
			view_layout.setLayoutParams(params);
			selectlayout.setVisibility(View.GONE);
			isOpen = false;
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * True while the option panel is shown; the text touch, the plus button and onKeyDown all
	 * clear it when they collapse the panel.
	 */
	boolean isOpen = false;

	@Override
	public void page(int index) {

	}
		
}
