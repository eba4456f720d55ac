/*
 * Runs the first registration step: the user picks a head photo, a nickname and a sex, and valid
 * input is passed on to RegisterActivity_2 as extras. The photo goes through PhotoPickDialog and
 * is cropped to 54x54 into temp.jpg from SdFileManager. onActivityResult runs the crop step, then
 * shows the result and records its path in str_Head. The Next button checks that path, then the
 * nickname, then the sex, before it starts the next step.
 */
package com.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.util.SdFileManager;
import com.app.view.PhotoPickDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RegisterActivity extends BaseActivity {

	private ImageView head;
	private ImageView iv_return;
	private ImageView iv_wrong;
	EditText niceName;
	ImageView nan, nv;
	Integer sex = 1;
	private TextView next_text;
	private String newPath;
	Uri uri;
	Uri headUri = null;
	PhotoPickDialog dialog;
	private static final String HEADNAME = "temp.jpg"; // 照片名称
	public static final String IMAGE_UNSPECIFIED = "image/*";// 图片类型
	private String usrl = null;
	/**
	 * An empty path means no cropped photo yet, and it blocks the Next button.
	 */
	String str_Head = "";

	/**
	 * Returns null when the stream cannot be opened.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Returns null when the SD base directory is empty or the file cannot be created; otherwise it
	 * returns a file Uri for the photo.
	 */
	public Uri initPhotoUri(String headname) {
		Uri uri = null;
		File file = null;
		SdFileManager sdFile = new SdFileManager();
		if (!sdFile.baseDir.equals("") && sdFile.baseDir != null) {
			try {
				file = sdFile.createFile(headname, "");
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			uri = Uri.fromFile(file);
		}
		return uri;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			// 选图返回后裁剪
			if (requestCode == 2) {
				dialog.cropImage(headUri);
			}
			// 裁剪完成
			if (requestCode == 3) {
				// headUri is null when initPhotoUri failed, so no path is recorded and Next stays
				// blocked.
				if (headUri != null) {
					str_Head = headUri.getPath();
					Bitmap bitmap = decodeUriAsBitmap(headUri);
					head.setImageBitmap(bitmap);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initflow1);
		head = (ImageView) findViewById(R.id.pop_belong_icon);
		niceName = (EditText) findViewById(R.id.pop_line);
		nan = (ImageView) findViewById(R.id.pop_belong_circle);
		nan.setBackgroundResource(R.drawable.init_cursor_blue);
		nv = (ImageView) findViewById(R.id.pop_belong_line2);
		iv_wrong = (ImageView) findViewById(R.id.pop_open);
		next_text = (TextView) findViewById(R.id.pop_edit);
		iv_return = (ImageView) findViewById(R.id.image_install);

		// The activity is registered with MyApplication's activity list.
		MyApplication.getInstance().addActivity(this);
		headUri = initPhotoUri(HEADNAME);
		dialog = new PhotoPickDialog(this,1,headUri);
		dialog.setCropSize(54,54);
		
		// 选择头像
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});

		// 选择性别：男
		nan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nan.setBackgroundResource(R.drawable.init_cursor_blue);
				nv.setBackgroundResource(R.drawable.init_cursor_follow);
				sex = 1;
			}
		});

		// 选择性别：女
		nv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nan.setBackgroundResource(R.drawable.init_cursor);
				nv.setBackgroundResource(R.drawable.init_cursor_unfollow);
				sex = 0;
			}
		});

		// 点击下一步
		next_text.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				if (str_Head.equals("")) {
					Toast.makeText(RegisterActivity.this, "请选择头像",
							Toast.LENGTH_SHORT).show();
				} else if (niceName.getText() == null || niceName.getText().toString().trim().equals("")) {
					Toast.makeText(RegisterActivity.this, "昵称不能为空或者空格",
							Toast.LENGTH_SHORT).show();
				} else if (niceName.getText().length() > 6) {
					Toast.makeText(RegisterActivity.this, "昵称不能超过六个字节",
							Toast.LENGTH_SHORT).show();
				} else if (sex == null) {
					Toast.makeText(RegisterActivity.this, "请选择性别",
							Toast.LENGTH_SHORT).show();
				} else {
					// A stored "headPicUrl" is sent in place of the local crop path when present;
					// otherwise the local path is sent.
					SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
					Intent intent = new Intent(RegisterActivity.this,RegisterActivity_2.class);
					intent.putExtra("UserHeadPic", sp.getString("headPicUrl", str_Head));
					intent.putExtra("NiceName", niceName.getText().toString());
					intent.putExtra("Sex",sex);
					startActivity(intent);
				}
			}
		});

		// 返回
		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back reopens LoginActivity and finishes this screen.
				Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
				startActivity(intent);
				RegisterActivity.this.finish();
			}
		});

		// 清空用户昵称
		iv_wrong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				niceName.setText("");
			}
		});
	}
}
