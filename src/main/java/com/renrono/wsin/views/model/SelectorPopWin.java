/*
 * Lets the user choose a gallery image or take a camera photo, sends it through the system crop
 * activity, then decodes the cropped image and writes it to a file. The hosting Activity must pass
 * each onActivityResult request code and data to getUrlFromResult or one of the
 * setBitmapFromResult overloads. The camera and gallery codes start a crop, and only the crop code
 * fills bitmap, fileName and file. Camera and crop output go to fixed files at the external
 * storage root, so every instance shares them. Callers then read the result through getFile,
 * getFileName, getUrl and getBitmap.
 */
package com.renrono.wsin.views.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrono.wsin.R;
import com.renrono.wsin.views.utils.BitmapUtil;
import com.renrono.wsin.views.utils.GlogalUtils;
import com.renrono.wsin.views.utils.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelectorPopWin {
	/** 使用照相机拍照获取图片 */
	private static final int REQUEST_CODE_CAMERA = 11; // 拍照
	/** 使用相册中的图片 */
	private static final int REQUEST_CODE_CHOOSE_PHOTO_KITKAT_LESS = 33;
	/**
	 * Both gallery codes start the same ACTION_GET_CONTENT intent. With 44, the result handlers
	 * first try to turn the returned Uri into a file Uri through PathUtils. These codes arrive in
	 * the Activity's onActivityResult, so they must not clash with other codes that Activity uses.
	 */
	private static final int REQUEST_CODE_CHOOSE_PHOTO_KITKAT_ABOVE = 44;

	/**
	 * Result code of the crop intent; it is the only code that produces bitmap and file.
	 */
	private static final int REQUEST_CODE_CROP = 22; // 裁切图片
	/** 用于保存拍照图片的uri */

	private Uri cameraOutPutUri;
	/** 用于保存裁切图片的uri */
	private Uri cropOutPutUri;
	/** 当前Activity */
	private Activity activity;
	/** File */
	private File file;
	public static final String PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/";

	/**
	 * Empty until a crop result is handled, so getUrl returns just GlogalUtils.PATH before then.
	 */
	private String fileName = "";

	/** 宽高比 */
	private int aspectX = 1;
	private int aspectY = 1;
	/** 裁切图片宽高 */
	private int outputX = 100;
	/**
	 * Passed to the crop intent as extras; for example, aspect 3:2 with output 300 x 200 asks for
	 * a 3:2 crop scaled to 300 x 200 pixels.
	 */
	private int outputY = 100;

	/**
	 * The last decoded crop result, kept for getBitmap; it is null before any crop result arrives.
	 */
	private Bitmap bitmap;
	private ImageView iamgeButton_upload_aptitude_up_add;

	/**
	 * Only sets fields and fixed output Uris; nothing is launched until show or selectPicture is
	 * called.
	 */
	public SelectorPopWin(Activity activity, ImageView iamgeButton_upload_aptitude_up_add, int aspectX, int aspectY,
			int outputX, int outputY) {
		super();
		this.activity = activity;
		// 用于保存调用相机拍照后所生成的文件
		cameraOutPutUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "temp_camera.jpg"));
		cropOutPutUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "temp_crop.jpg"));

		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.outputX = outputX;
		this.outputY = outputY;
		this.iamgeButton_upload_aptitude_up_add = iamgeButton_upload_aptitude_up_add;

	}

	public SelectorPopWin show() {
		setShowLayout();
		return this;
	}

	/**
	 * Skips the choice dialog and opens the gallery picker directly.
	 */
	public SelectorPopWin selectPicture() {
		setLayout();
		return this;
	}

	private void setLayout() {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Both branches set the same action; the SDK check only picks the request code that
		// decides how the result Uri is handled.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent,
					REQUEST_CODE_CHOOSE_PHOTO_KITKAT_LESS);
		} else {
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent,
					REQUEST_CODE_CHOOSE_PHOTO_KITKAT_ABOVE);
		}
	}

	/**
	 * Built on the first show and reused afterwards, so the listeners and window settings are set
	 * only once.
	 */
	private Dialog dialog6 = null;

	private void setShowLayout() {

		if (dialog6 == null) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.doingas_pohoche_item, null);

			// 创建Dialog对象
			dialog6 = new Dialog(activity, R.style.transparentFrameWindowStyle);

			TextView textView_hiufu_renname = (TextView) view
					.findViewById(R.id.textView_hiufu_renname);
			TextView textView_reply = (TextView) view
					.findViewById(R.id.textView_reply);
			TextView textView_canlls_the = (TextView) view
					.findViewById(R.id.textView_canlls_the);

			textView_hiufu_renname.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					/* type批示要访问的原始资料格式 */
					/* 使用Intent.ACTION_GET_CONTENT这个Action */
					Intent intent = new Intent();
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						intent.setAction(Intent.ACTION_GET_CONTENT);
						activity.startActivityForResult(intent,
								REQUEST_CODE_CHOOSE_PHOTO_KITKAT_LESS);
					} else {
						intent.setAction(Intent.ACTION_GET_CONTENT);
						activity.startActivityForResult(intent,
								REQUEST_CODE_CHOOSE_PHOTO_KITKAT_ABOVE);
					}
					dialog6.dismiss();

				}
			});

			// Camera choice: EXTRA_OUTPUT makes the camera write to temp_camera.jpg, which is why
			// the result handlers read cameraOutPutUri instead of the returned Intent.
			textView_reply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE); // 调用android自带的照相机
					intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutPutUri);

					activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
					dialog6.dismiss();
				}
			});

			textView_canlls_the.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog6.dismiss();
				}
			});

			// Any touch that reaches the content view closes the dialog; returning false leaves
			// the event unconsumed.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					dialog6.dismiss();
					return false;
				}
			});

			dialog6.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// 使Dialog充满屏幕
			Window window = dialog6.getWindow();
			if (window != null) {
				window.setWindowAnimations(R.style.main_menu_animstyle);
				WindowManager.LayoutParams wl = window.getAttributes();
				wl.x = 0;
				// 这里设置显示的位置，跟上面动画中 fromYDelta 和 toYDelta 相对应，不然又跳动的视觉差
				wl.y = window.getWindowManager().getDefaultDisplay().getHeight();
				// 设置宽度
				wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
				wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				dialog6.onWindowAttributesChanged(wl);
			}

			dialog6.setCanceledOnTouchOutside(true); // 触摸Dialog之外的地方，Dialog消失
			dialog6.show();
		} else {
			dialog6.show();
		}
	}

	/**
	 * 根据uri去裁切图片、保存到cropOutPutUri
	 * */
	private void startPhotoZoom(Uri uri, Uri cropOutPutUri) {
		// Asks the system crop activity to write a JPEG to cropOutPutUri instead of returning the
		// data in the Intent (return-data false); the result comes back with REQUEST_CODE_CROP.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutPutUri);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, REQUEST_CODE_CROP);

	}

	/**
	 * Takes no result code, so the caller decides which results to pass in. The crop result is
	 * saved as temp_2d.jpg and no view is changed.
	 */
	public void getUrlFromResult(int requestCode, Intent data) {
		if (requestCode == REQUEST_CODE_CAMERA) { // 调用相机拍照
			if (cameraOutPutUri != null) {

				startPhotoZoom(cameraOutPutUri, cropOutPutUri);
			}
		} else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_KITKAT_LESS) { // 直接从相册获取
			if (data != null) {

				Uri newUri = data.getData();
				Log.e("", "uri:" + newUri);
				startPhotoZoom(newUri, cropOutPutUri);
			}
		} else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_KITKAT_ABOVE) { // 直接从相册获取
			if (data != null) {

				Uri newUri = data.getData();
				Log.e("", "uri:" + newUri);
				// Keeps the original content Uri when PathUtils resolves no path.
				String thepath = PathUtils.getPath(activity, newUri);
				Log.e("", "thePath:" + thepath);
				if (thepath != null) {
					newUri = Uri.fromFile(new File(thepath));
				}
				startPhotoZoom(newUri, cropOutPutUri);
			}
		} else if (requestCode == REQUEST_CODE_CROP) { // 取得裁切后的图片
			// Decodes the shared crop output file. The fixed fileName below means each crop
			// overwrites the previous saved file.
			bitmap = BitmapUtil.getBitmapFromUri(activity,
					cropOutPutUri);

			Log.i("Upload", "photo=" + bitmap);

			fileName = "temp_2d.jpg";

			Log.i("Upload", "fileName=" + fileName);

			file = saveBitmap2file(bitmap, fileName);
		}
	}

	/**
	 * Same chain as getUrlFromResult, but it saves as temp_picture.jpg, shows the bitmap in
	 * showImgView and hides the add button if one was given.
	 */
	public void setBitmapFromResult(ImageView showImgView, int requestCode,
			Intent data) {
		if (requestCode == REQUEST_CODE_CAMERA) { // 调用相机拍照
			if (cameraOutPutUri != null) {

				startPhotoZoom(cameraOutPutUri, cropOutPutUri);
			}
		} else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_KITKAT_LESS) { // 直接从相册获取
			if (data != null) {

				Uri newUri = data.getData();
				Log.e("", "uri:" + newUri);
				startPhotoZoom(newUri, cropOutPutUri);
			}
		} else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_KITKAT_ABOVE) { // 直接从相册获取
			if (data != null) {

				Uri newUri = data.getData();
				Log.e("", "uri:" + newUri);
				String thepath = PathUtils.getPath(activity, newUri);
				Log.e("", "thePath:" + thepath);
				if (thepath != null) {
					newUri = Uri.fromFile(new File(thepath));
				}
				startPhotoZoom(newUri, cropOutPutUri);
			}
		} else if (requestCode == REQUEST_CODE_CROP) { // 取得裁切后的图片
			bitmap = BitmapUtil.getBitmapFromUri(activity,
					cropOutPutUri);

			Log.i("Upload", "photo=" + bitmap);

			fileName = "temp_picture.jpg";

			Log.i("Upload", "fileName=" + fileName);

			file = saveBitmap2file(bitmap, fileName);

			showImgView.setImageBitmap(bitmap);
			
			if(iamgeButton_upload_aptitude_up_add != null){

				iamgeButton_upload_aptitude_up_add.setVisibility(View.GONE);
			}
		}
	}
	
/**
 * Same as the ImageView overload without setting any image; only the add button is hidden.
 */
public void setBitmapFromResult(int requestCode,
			Intent data) {
		if (requestCode == REQUEST_CODE_CAMERA) { // 调用相机拍照
			if (cameraOutPutUri != null) {

				startPhotoZoom(cameraOutPutUri, cropOutPutUri);
			}
		} else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_KITKAT_LESS) { // 直接从相册获取
			if (data != null) {

				Uri newUri = data.getData();
				Log.e("", "uri:" + newUri);
				startPhotoZoom(newUri, cropOutPutUri);
			}
		} else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_KITKAT_ABOVE) { // 直接从相册获取
			if (data != null) {

				Uri newUri = data.getData();
				Log.e("", "uri:" + newUri);
				String thepath = PathUtils.getPath(activity, newUri);
				Log.e("", "thePath:" + thepath);
				if (thepath != null) {
					newUri = Uri.fromFile(new File(thepath));
				}
				startPhotoZoom(newUri, cropOutPutUri);
			}
		} else if (requestCode == REQUEST_CODE_CROP) { // 取得裁切后的图片
			bitmap = BitmapUtil.getBitmapFromUri(activity,
					cropOutPutUri);

			Log.i("Upload", "photo=" + bitmap);

			fileName = "temp_picture.jpg";

			Log.i("Upload", "fileName=" + fileName);

			file = saveBitmap2file(bitmap, fileName);

			
			if(iamgeButton_upload_aptitude_up_add != null){

				iamgeButton_upload_aptitude_up_add.setVisibility(View.GONE);
			}
		}
	}

	public File getFile() {
		return file;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Points into the same GlogalUtils.PATH directory that saveBitmap2file writes to, for example
	 * PATH + "temp_picture.jpg" after a crop.
	 */
	public String getUrl() {
		return GlogalUtils.PATH + fileName;
	}

	/**
	 * The quoted 'IMG' is literal text, so the names look like IMG_yyyy-MM-dd_HH-mm-ss.png in the
	 * default locale.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
		return dateFormat.format(date) + ".png";
	}

	/**
	 * Replaces any existing file of that name and compresses the bitmap as PNG into it; PNG
	 * ignores the quality value. The File is returned even when creating or writing failed, so its
	 * existence does not prove it holds the image.
	 */
	private static File saveBitmap2file(Bitmap bmp, String filename) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		int quality = 100;
		OutputStream stream = null;

		File f = new File(GlogalUtils.PATH, filename);
		try {
			if (f.exists()) {
				f.delete();
			}
			// createNewFile throws IOException when the directory is missing; the catch below only
			// prints it, leaving stream null.
			f.createNewFile();

			if (f == null || !f.exists()) {
				Log.i("Upload", "文件不存在");
			}

			stream = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The numbered log tags mark which input stopped the write: a null bitmap, a null format
		// or a null stream.
		if (bmp == null) {
			Log.i("Upload", "11111");
		} else if (format == null) {
			Log.i("Upload", "2222");
		} else if (stream == null) {
			Log.i("Upload", "33333");
		} else {
			bmp.compress(format, quality, stream);
		}

		return f;

	}

	public Bitmap getBitmap() {
		return bitmap;
	}

}
