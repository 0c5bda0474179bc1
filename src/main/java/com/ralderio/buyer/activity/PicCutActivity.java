/*
 * Lets the user take a photo or pick one from the gallery, and returns its absolute file path to
 * the caller under the "path" extra with result code 8888. onInit prepares the image folder and
 * the camera target file, and initViews adds a button and opens the source dialog.
 * onActivityResultData routes each returned request code to a step that sets the result and calls
 * onRetry. Cancelled or failed camera and pick requests reopen the dialog. The awaitingResult flag
 * decides whether closing the dialog without a choice also calls onRetry.
 */
package com.ralderio.buyer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageButton;

import config.AppConfig;
import app.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PicCutActivity extends BaseMVPActivity
{

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PICK = 2;
	private static final int REQUEST_CROP = 3;

	/**
	 * Assigned in onInit and handed to the camera as its output file, so the camera option needs
	 * onInit to have run.
	 */
	File cameraFile;
	private ImageButton imageButton;
	/**
	 * True while no source has been chosen; each dialog option clears it, and onResume sets it
	 * back when this screen returns to the foreground.
	 */
	boolean awaitingResult = true;

	/**
	 * Its name is stamped when the activity object is constructed, and it is read only as the path
	 * reported for a crop result.
	 */
	File cropFile = new File(AppConfig.IMAGE_DIR, createImageFileName());

	@Override
	public void onInit()
	{
		// Create folder for storing images
		File extFileDir = new File(AppConfig.IMAGE_DIR);
		// Creates the folder and any missing parents before a file inside it is handed to the
		// camera.
		if (!extFileDir.exists())
		{
			extFileDir.mkdirs();
		}

		// The file itself is not created here; the camera app writes to it once it is passed as
		// EXTRA_OUTPUT.
		cameraFile = new File(extFileDir, createImageFileName());
	}

	public void initListener()
	{

	}

	@Override
	public void initData()
	{
	}

	@Override
	public void initViews()
	{
		imageButton = new ImageButton(activity);
		addContentView(imageButton);
		initPicDialog();
	}

	@Override
	public void initPresenter()
	{

	}

	private void initPicDialog()
	{
		showImageSourceDialog();
	}

	private void showImageSourceDialog()
	{
		new AlertDialog.Builder(this).a("上传图片")
				.a("拍照", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 判断版本
						if (Build.VERSION.SDK_INT >= 24)
						{
							Uri imageUri = FileProvider.getUriForFile(PicCutActivity.this, "com.ralderio.buyer.fileprovider", cameraFile);
								// 申请临时访问权限
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						}
						else
						{
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(cameraFile));
						}
						// The dismiss listener is delivered through a message after this callback
						// returns, so it sees the cleared flag and does not call onRetry.
						awaitingResult = false;
						startActivityForResult(intent, REQUEST_CAMERA);
					}
				}).b("相册", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, REQUEST_PICK);
						awaitingResult = false;
					}
				}).a(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						// True only when the dialog closed without either option being chosen, for
						// example by tapping outside it.
						if (awaitingResult)
						{
							onRetry();
						}
					}
				}).c();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Re-arms the flag so that a later dialog closed without a choice reaches onRetry.
		awaitingResult = true;
	}

	@Override
	public void onActivityResultData(int requestCode, int resultCode,
			Intent data)
	{
		switch (requestCode)
		{
		case REQUEST_CAMERA:
			switch (resultCode)
			{
			case RESULT_OK:
				if (Build.VERSION.SDK_INT >= 24)
				{
					returnCameraResult();
				}
				else
				{
					returnCameraResult();
				}
				break;
			case RESULT_CANCELED:
				showMessage("您已经取消拍照");
				showImageSourceDialog();
				break;
			default:
				showMessage("拍照失败，请重新拍照");
				showImageSourceDialog();
				break;
			}
			break;
		case REQUEST_PICK:
			switch (resultCode)
			{
			case RESULT_OK:
				// A successful pick without data sets no result and leaves the screen as it is.
				if (data != null)
				{
					Uri imageUri = data.getData();
					handleImageUri(imageUri);
				}
				break;
			case RESULT_CANCELED:
				showMessage("您已经取消了选择");
				showImageSourceDialog();
				break;
			default:
				showMessage("选择照片失败，请重新选择");
				showImageSourceDialog();
				break;
			}
			break;
		case REQUEST_CROP:
			switch (resultCode)
			{
			case RESULT_OK:
				// Data only has to be non-null, because the path reported is cropFile's and
				// nothing is read from data.
				if (data == null)
				{
					showMessage("裁剪失败，请重新裁剪");
					showImageSourceDialog();
					return;
				}
				Intent intent3 = new Intent();
				Bundle bundle3 = new Bundle();
				bundle3.putString("path", cropFile.getAbsolutePath());
				intent3.putExtras(bundle3);
				setResult(8888, intent3);
				onRetry();
				break;
			default:
				showMessage("裁剪失败，请重新裁剪");
				showImageSourceDialog();
				break;
			}
			break;
		}
		// Base handling runs after every branch except the null-data crop branch, which returns
		// early.
		super.onActivityResultData(requestCode, resultCode, data);
	}

	private void handleImageUri(Uri data)
	{
		LogUtils.logDebug(simpleName, data.getPath());
		// The path may be null when the Uri cannot be resolved, and it is still returned under
		// "path".
		String path = getPathFromUri(activity, data);
		LogUtils.logDebug(simpleName, path);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("path", path);
		intent.putExtras(bundle);
		setResult(8888, intent);
		onRetry();
	}

	private void returnCameraResult()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("path", cameraFile.getAbsolutePath());
		intent.putExtras(bundle);
		setResult(8888, intent);
		onRetry();
	}

	private Uri getCropUri()
	{
		return Uri.fromFile(cropFile);
	}

	private String createImageFileName()
	{
		Date now = new Date(System.currentTimeMillis());
		// The quoted IMG is literal, so a time of 14:05:09 yields IMG_<yyyyMMdd>_140509.jpg, with
		// one-second resolution.
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String uri = format.format(now) + ".jpg";
		return uri;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back is consumed and routed to onRetry instead of the default handling, while other keys
		// go to the base class.
		boolean result = true;

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			onRetry();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	public static String getPathFromUri(Context context, Uri uri)
	{
		String path = null;

		if (uri != null)
		{
			String scheme = uri.getScheme();

			// A Uri with no scheme or the file scheme already carries the filesystem path.
			if (scheme == null)
			{
				path = uri.getPath();
			}
			else if ("file".equals(scheme))
			{
				path = uri.getPath();
			}
			else if ("content".equals(scheme))
			{
				// For content Uris the media store DATA column is queried, and the path stays null
				// if the cursor is null, empty or lacks that column.
				String[] proj =
				{ MediaStore.Images.Media.DATA };
				Cursor cursor = context.getContentResolver().query(uri, proj,
						null, null, null);
				if (cursor != null)
				{
					if (cursor.moveToFirst())
					{
						int columnIndex = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (columnIndex > -1)
						{
							path = cursor.getString(columnIndex);
						}
					}
					// Closed whether or not a row was found.
					cursor.close();
				}
			}
		}

		return path;
	}
}
