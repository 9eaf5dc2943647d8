/*
 * An activity that, once created, opens either the system image picker or the camera, then stores
 * the resulting file path in a static field and finishes. A Type extra of 0, or no extra, means
 * the picker; any other value means the camera. The camera writes to a fixed JKCapture.jpg under
 * the external files directory. Callers read the result later through getSelectedBitmap, which
 * decodes the stored path on every call.
 */
package com.obnotor.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.obnotor.util.FileUtils;
import com.obnotor.util.ImageUtils;

import java.io.File;

/**
 * 获取图片的Activity 调用相机或系统相册
 */
public class YFPictureActivity extends YFBaseActivity {
	private final int pickRequestCode = 0;
	private final int captureRequestCode = 1;
	/**
	 * Static so it outlives the activity instance; "" means nothing was selected.
	 */
	private static String selectedImagePath = "";

	public static Bitmap getSelectedBitmap() {
		// Decodes again on every call; returns null when no path is stored.
		return selectedImagePath.equals("") ? null : ImageUtils.getBitmap(selectedImagePath);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int type = intent.getIntExtra("Type", 0);

		if (type == 0) {
			Intent i = new Intent(Intent.ACTION_PICK);
			i.setType("image/*");

			startActivityForResult(i, pickRequestCode);
		} else {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The parent directories are created first so the camera app has somewhere to write
			// the output file.
			FileUtils.makeParentDirs(FileUtils.getExternalFilesDirPath()
					+ "/JKCache/JKPictureActivity/JKCapture.jpg");
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils
					.getExternalFilesDirPath()
					+ "/JKCache/JKPictureActivity/JKCapture.jpg")));
			i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(i, captureRequestCode);
		}
	}

	/**
	 * 保存选择或拍摄的图片路径，然后关闭页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared before each result so an earlier selection is never reported for a cancelled or
		// failed request.
		selectedImagePath = "";
		if (requestCode == pickRequestCode) {
			if (data != null) {
				String path = getRealPathFromUri(this, data.getData());
				// A path that cannot be resolved is stored as "", which getSelectedBitmap treats
				// as no selection.
				selectedImagePath = path == null ? "" : path;
			}

			this.finish();
			new FileUtils.QuitHandler().sendEmptyMessage(0);
		} else if (requestCode == captureRequestCode) {
			// Set only on a successful capture that wrote the file; the file is overwritten by each capture.
			String capturePath = FileUtils.getExternalFilesDirPath()
					+ "/JKCache/JKPictureActivity/JKCapture.jpg";
			if (resultCode == RESULT_OK && new File(capturePath).exists()) {
				selectedImagePath = capturePath;
			}
			this.finish();
			new FileUtils.QuitHandler().sendEmptyMessage(0);
		}
	}

	/**
	 * 获取真实路径
	 */
	private static String getRealPathFromUri(Context context, Uri uri) {
		String filePath = null;
		// A content URI is resolved by querying its _data column; a file URI gives its path
		// directly. Any other scheme, a missing column or an empty cursor leaves the result null.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = context.getContentResolver().query(uri, projection,
					null, null, null);
			if (cursor != null) {
				try {
					int column_index = cursor.getColumnIndex("_data");
					if (column_index >= 0 && cursor.moveToFirst()) {
						filePath = cursor.getString(column_index);
					}
				} finally {
					cursor.close();
				}
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			filePath = uri.getPath();
		}
		return filePath;
	}
	
}
