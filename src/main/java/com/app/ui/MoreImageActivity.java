/*
 * Lets the user pick several images from the device gallery, first choosing an album in a list and
 * then toggling images in a grid. A runnable posted 200 ms after onCreate loads the album folders
 * through MediaGallery into the list, and tapping a folder loads that folder's images into the
 * grid. Selections are kept in selImage by image id, so they persist across albums, and the finish
 * button returns them under "ImageInfos" with result code 1. Back, from the button or the key,
 * leaves the grid for the album list and finishes only when the list is showing.
 */
package com.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.ImageGridAdapter;
import com.app.adapter.MoreImageAdapter;
import com.app.define.ImageInfo;
import com.app.mypoy2.R;
import com.app.util.MediaGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MoreImageActivity extends Activity {
	//父控件，主要用于切换全部图片和相册集合
	public ListView lv_list;
	public MoreImageAdapter adapter;//父适配器(全部图片/相册集合)
	public List imageInfos;//全部图片适配集合
	public MediaGallery images;//图片工具类
	
	//子控件，主要用于展示某一相册的所有图片
	public GridView gv_list;
	public ImageGridAdapter gridAdapter;//子适配器(某一图片)
	public List dirImages;//指定相册图片数据集
	/**
	 * Maps an image id, boxed as an Integer, to its ImageInfo; it is shared by all albums for the
	 * life of the activity.
	 */
	public HashMap selImage;//已选择的图片
	public Handler handler = new Handler();
	
	private ImageView iv_return;//返回按钮
	TextView tv_title, tv_finish;//标题，完成按钮
	
	/**
	 * 判断该图片是否被选择
	 */
	public Boolean ckIsSelect(int imageId) {
		// The int argument is boxed to an Integer, matching the keys put by the grid click
		// listener.
		return selImage.containsKey(imageId) ? true : false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去除应用名称标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置activity布局
		setContentView(R.layout.activity_moreimage);
		
		// 设置顶部控件
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择相册");
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		tv_finish.setVisibility(View.GONE);
		//完成按钮事件
		tv_finish.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// With nothing selected, the user gets a toast and the activity stays open.
				if(selImage.size() > 0) {
					List images = new ArrayList();
					Iterator iter = selImage.entrySet().iterator();
					while(iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						images.add((ImageInfo) entry.getValue());
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("ImageInfos", (ArrayList) images);
					// The selection is returned by adding it to the launching intent's extras.
					setResult(1, getIntent().putExtras(bundle));
					finish();
				} else {
					Toast.makeText(MoreImageActivity.this, "请先选择图片！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//返回按钮事件
		iv_return = (ImageView) findViewById(R.id.iv_return);
		iv_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Whether the album list is visible decides which level the user is on: finish
				// from the list, otherwise go back to it.
				if(lv_list.isShown()) {
					finish();
				} else {
					gv_list.setVisibility(View.GONE);
					lv_list.setVisibility(View.VISIBLE);
					tv_finish.setVisibility(View.GONE);
					tv_title.setText("选择相册");
				}
			}
		});
		
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//隐藏父级列表，显示子集列表
				// 获得文件夹名称，并通过对应的文件夹名称获得文件夹含有的所有图片
				String _bucketName = ((ImageInfo) imageInfos.get(position))
						.getBucketName();
				
				lv_list.setVisibility(View.GONE);
				gv_list.setVisibility(View.VISIBLE);
				tv_finish.setVisibility(View.VISIBLE);
				
				// Selections made in other albums count here, e.g. 3 images chosen earlier make
				// the title "已选3张" instead of the album name.
				if(selImage.size() > 0) {
					tv_title.setText("已选" + selImage.size() + "张");
				} else {
					tv_title.setText(_bucketName);
				}
				
				//通过分类文件夹获取相应图片
				dirImages = MediaGallery.getImagesInFolder(_bucketName);
				gridAdapter.reload(dirImages);
				gv_list.setAdapter(gridAdapter);
			}
		});

		gv_list = (GridView) findViewById(R.id.gv_list);
		gv_list.setVisibility(View.GONE);
		//点击添加或取消图片到选择集里
		gv_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//图文元素
				ImageView gridImageChk = (ImageView) view.findViewById(R.id.iv_select);
				
				// The grid position indexes dirImages, which was loaded for the album tapped last.
				int imageId = ((ImageInfo) dirImages.get(position)).getImageId();//取得图片ID
				// Tapping a selected image removes it and hides its check icon; tapping an
				// unselected one adds it and shows the icon.
				if(selImage.containsKey(imageId)) {
					selImage.remove(imageId);//[取消选择]
					gridImageChk.setVisibility(View.GONE);
				} else {
					selImage.put(imageId, (ImageInfo) dirImages.get(position));//[添加选择]
					gridImageChk.setVisibility(View.VISIBLE);
				}
				tv_title.setText("已选" + selImage.size() + "张");
			}
		});
		
		adapter = new MoreImageAdapter(this);
		gridAdapter = new ImageGridAdapter(this);
		//实例化图片帮助类
		images = new MediaGallery(this);
		//初始化已选择的图片集合
		selImage = new HashMap();
		
		// The adapters, MediaGallery and selImage are all assigned above, before the runnable is
		// posted.
		handler.postDelayed(runnable, 200);
	}
	
	/**
	 * 延时任务(把全部图片显示到界面)
	 */
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			//把全部图片显示到界面
			images.queryImages();
			// The folder list is read only after queryImages has run on this instance.
			imageInfos = MediaGallery.getFolders();
			adapter.reload(imageInfos);
			lv_list.setAdapter(adapter);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, so holding the key does not repeat the navigation.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(lv_list.isShown()) {
				finish();
			} else {
				gv_list.setVisibility(View.GONE);
				lv_list.setVisibility(View.VISIBLE);
				tv_finish.setVisibility(View.GONE);
				tv_title.setText("选择相册");
			}
			// Returning false reports the key as unhandled, although the navigation above has
			// already been done.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
