/*
 * Inflates a photo widget whose album and capture panels and remove button each get a click
 * listener built with this view. The host must forward its activity results to onActivityResult.
 * Request code 1 starts a system crop that reads and writes photoUri and returns as code 3. Code 2
 * decodes the returned content URI; code 3 reads the file at photoUri at half size with EXIF
 * rotation applied. Both scale anything wider than outputSize down to that width, save it to
 * photoUri's path, show it, reveal the remove button, and report the path. photoUri is never
 * assigned in this class, so it must be set before these results arrive.
 */
package com.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.util.SdFileManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import com.app.mypoy2.R;

public class SelectPhotoView extends LinearLayout{
	private final String mimeType = "image/*";
	/**
	 * Caps the saved width only; the crop request writes the literal 585, so changing this does
	 * not change the crop size.
	 */
	public static int outputSize = 585;

	public  Context context;
	public View rootView ;
	private RelativeLayout previewLayout;
	ImageView photoView;
	ImageView removeButton;
	private RelativeLayout albumLayout;
	private RelativeLayout captureLayout;
	/**
	 * Package-visible; the result handling reads it as both the crop target and the save path.
	 */
	Uri photoUri = null;
	
	private OnPhotoClickListener photoListener;
	OnCloseClickListener resultListener;
	
	
	public SelectPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.widget_photo, null);
		
	
		this.addView(rootView);
		previewLayout = (RelativeLayout) rootView.findViewById(R.id.widget_photo_camera_panel);
		photoView = (ImageView) rootView.findViewById(R.id.widget_photo_view);
		removeButton = (ImageView)rootView.findViewById(R.id.widget_photo_remove);
		albumLayout = (RelativeLayout) rootView.findViewById(R.id.widget_photo_album_panel);
		captureLayout = (RelativeLayout) rootView.findViewById(R.id.widget_photo_capture_panel);
		
		// Hidden until a result has been handled.
		removeButton.setVisibility(View.GONE);
		
		 // 建立建立图库匯入事件
		albumLayout.setOnClickListener(new PickPhotoClickListener(this));
		captureLayout.setOnClickListener(new CapturePhotoClickListener(this));
		removeButton.setOnClickListener(new ClearPhotoClickListener(this));
		
	  }
	
	
	public final void setResultListener(OnCloseClickListener  resultListener){
		this.resultListener = resultListener;
	}
	
	public final void setPhotoListener(OnPhotoClickListener listener){
		this.photoListener = listener;
	}
	/**
	 * 將Bitmap縮放至指定寬高
	 * @param bitmap 原始Bitmap
	 * @param newWidth 新的寬度
	 * @param newHeight 新的高度
	 * @return 新Bitmap
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight){
		// Width and height are scaled separately, so the aspect ratio changes unless the caller
		// keeps the ratio itself, as onActivityResult does.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		//取得想要縮放的 matrix 參數
		Matrix matrix = new Matrix();
		matrix.postScale(((float)newWidth) / width, ((float)newHeight) / height);
		
		// 得到新的圖片
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		

		return bitmap;
	}
	/**
	 * 讀取Uri圖片
	 */
	private Bitmap decodeUri(Uri selectedImage) {
		Bitmap bitmap = null;
		// Returns null when the URI cannot be opened or when BitmapFactory cannot decode the
		// stream.
		try {
			bitmap = BitmapFactory.decodeStream(context.getContentResolver()
					.openInputStream(selectedImage));
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		}
		
		return bitmap;
	}
	/**
	 * 載入 Orientation (真實方向) 的 Bitmap
	 */
	private static Bitmap loadOrientedBitmap(Uri fileURI) {
		// Decode the picture at half of its original size
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills in the size fields of options and allocates no pixels; the sizes it
		// reads are not used later.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileURI.getPath(), options);
		// Halves each side: a 4000x3000 photo decodes to 2000x1500.
		options.inSampleSize = 2;
		
		options.inJustDecodeBounds = false;
		Bitmap currentBitmap = BitmapFactory.decodeFile(fileURI.getPath(), options);
		
		// read in exhanced EXIF data, containing orientation of the picture - this stores
		// information in an int called orientation
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(fileURI.getPath());
		} catch (IOException e) {
			e.printStackTrace();
			// If EXIF cannot be read, the decoded bitmap is returned without rotation.
			return currentBitmap;
		}
		
		// Temporary storage for the orientation
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
				
		// Only the 90, 180 and 270 orientation values rotate the image; the -1 default, normal and
		// mirrored values leave it as is.
		int rotationAngle = 0; 
		/// Determine rotation angle of the image
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
		if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
		if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
		
		// Prepare a transformation matrix and rotate the bitmap accordingly
		if (rotationAngle != 0) {
			Matrix matrix = new Matrix();
			matrix.setRotate(rotationAngle);
			// A 90 or 270 degree turn swaps the sides, e.g. 2000x1500 becomes 1500x2000.
			currentBitmap = Bitmap.createBitmap(
					currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(),
					matrix, true);
		}
		
		return currentBitmap;
	}
   
	/**
	 * 處理使用者動作的結果
	 * 
	 * @param requestCode 請求的代碼
	 * @param resultCode 結果代碼
	 */
	public final void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
	
		// Any result code but RESULT_CANCELED is handled.
		if(resultCode != Activity.RESULT_CANCELED) {
			
			// 如果手機有內建的裁減功能可以使用
			if(requestCode == 1) { 
				// Crop input and output are the same URI, so the file is overwritten in place and
				// request code 3 reads it back from photoUri.
				Uri imageUri = photoUri;
				
				// 呼叫內建裁減功能
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				cropIntent.setDataAndType(imageUri, mimeType);
				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("aspectX", 1);
				cropIntent.putExtra("aspectY", 1);
				cropIntent.putExtra("outputX", 585);
				cropIntent.putExtra("outputY", 585);
				cropIntent.putExtra("return-data", false);
				cropIntent.putExtra("output", imageUri); 
				cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				// context must be an Activity; the crop result reaches this method again only if
				// that activity forwards code 3 here.
				cropIntent.putExtra("noFaceDetection", true); 
				((Activity)context).startActivityForResult(cropIntent, 3);
			}
			
			// 使用圖片庫中的圖片
			if(requestCode == 2){
				// intent must be non-null on this path, since getData is called on it directly.
				Uri imageUri = intent.getData();
				
				// 圖片路徑不為空
				if(imageUri != null){
					Bitmap bitmap = null;
					new SdFileManager();
					bitmap = decodeUri(imageUri);
					// A URI that cannot be decoded ends the handling here, before the remove
					// button or listener.
					if (bitmap == null) return;
					photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					if(bitmap.getWidth() > outputSize){
						// Keeps the aspect ratio: a 1200x900 image gives 900*585/1200 = 438.75,
						// which truncates to 438, so it is saved at 585x438; images 585 wide or
						// narrower are saved without scaling.
						float imgHeight = (float)bitmap.getHeight() * ((float)outputSize/(float)bitmap.getWidth());
						bitmap = scaleBitmap(bitmap, outputSize,(int) imgHeight);
						
						SdFileManager.saveBitmap(photoUri.getPath(), bitmap);
						photoView.setImageBitmap(bitmap);
					}
					else{
						SdFileManager.saveBitmap(photoUri.getPath(), bitmap);
						photoView.setImageBitmap(bitmap);
					}
				}
				// Runs whether or not a URI came back, but not when the chosen picture cannot be
				// read. The listener always receives photoUri's path.
				removeButton.setVisibility(View.VISIBLE);
				if(photoListener != null){
					
					photoListener.onPhotoClickListenr(photoUri.getPath());
				}
			}
			
			
			// 使用手機內建裁減功能
			if(requestCode == 3) {
				Bitmap bitmap = null;
				
				// 圖片路徑不為空
				if(photoUri != null){
					// photoUri must be a file URI, because loadOrientedBitmap decodes from its
					// getPath().
					bitmap = loadOrientedBitmap(photoUri);
					if (bitmap == null) return;
					new SdFileManager();
					
					photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					// Same width cap and aspect-preserving scaling as the picked-image branch.
					if(bitmap.getWidth() > outputSize){
						float imgHeight = (float)bitmap.getHeight() * ((float)outputSize/(float)bitmap.getWidth());
						bitmap = scaleBitmap(bitmap, outputSize,(int) imgHeight);
						SdFileManager.saveBitmap(photoUri.getPath(), bitmap);
						photoView.setImageBitmap(bitmap);
					}
					else{
						SdFileManager.saveBitmap(photoUri.getPath(), bitmap);
						photoView.setImageBitmap(bitmap);
					}
				}
				// Reached even when photoUri is null; it is skipped only when the file cannot be
				// decoded.
				removeButton.setVisibility(View.VISIBLE);
				if(photoListener != null){
					
					photoListener.onPhotoClickListenr(photoUri.getPath());
				}
			}
			
		}
	}


	
}
