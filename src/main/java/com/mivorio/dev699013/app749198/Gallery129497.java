/*
 * Shows a grid of photo thumbnails read from the app's assets, opens a detail screen on tap, and
 * offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes square
 * thumbnails from the display and attaches the nested PhotoGridAdapter, whose holders report taps
 * back to onPhotoClick and build the context menu using the adapter position as each item id.
 * onContextItemSelected sends wallpaper requests through a storage permission check and stores the
 * position in pendingItemId, so onRequestPermissionsResult can resume setWallpaper when request
 * code 2 is granted. setWallpaper either streams the asset to WallpaperManager or copies it to
 * external pictures storage, registers it with MediaStore and hands it to a chooser.
 * wallpaperPending connects the direct writes to the receiver that confirms a wallpaper change.
 */
package com.mivorio.dev699013.app749198;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery129497 extends MivorioActivity implements PhotoClickListener {

	/**
	 * Static flags read by the holders when they build the context menu and by
	 * onContextItemSelected when it runs an action; wallpaperEnabled is computed once, when the
	 * class loads.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	/**
	 * Stays -1 until onCreate fetches it, so the lookup happens only once per instance.
	 */
	int analyticsId = -1;
	
	PhotoGridAdapter photoAdapter;
	/**
	 * Request code handed to requestPermissions; the wallpaper branch always sets it to 2, which
	 * is the case onRequestPermissionsResult handles.
	 */
	int pendingPermissionRequest;
    /**
     * Adapter position of the photo waiting on the permission answer, kept so the asynchronous
     * result can still find it.
     */
    private int pendingItemId;
    
    private static MivorioActivity.NavigationHelper helper = new MivorioActivity.NavigationHelper();
    private int unusedIndex = -1;

    @Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * Set true just before a direct WallpaperManager write and cleared on IOException or by the
	 * receiver; the chooser route never sets it, so no success toast follows that route.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery129497_activity_title);
	}

	/**
	 * Binds file names from the photoArrayId string array to square thumbnails; the item count is
	 * that array's length.
	 */
	public static final class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.ThumbnailHolder>  {
		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		public PhotoGridAdapter(Context context, int thumbSize, PhotoClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			// photoArrayId is set by its field initializer, which runs before this constructor
			// body, so it already holds the index array here.
			photoFiles = resources.getStringArray(this.photoArrayId);
			thumbnailSize = thumbSize;
			clickListener = listener;
		}

		@Override
		public ThumbnailHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, thumbnailSize, clickListener);
		}

		@Override
		public void onBindViewHolder(ThumbnailHolder holder, int position) {
			if ((holder != null) && (holder.thumbnail != null)) {
				// The asset-relative path serves as the cache key and the view tag.
				String asset = "Gallery129497/gallery_749198_699013_129497/" + photoFiles[position];
				ThumbnailTarget loader = new ThumbnailTarget(holder.thumbnail, asset);
				holder.thumbnail.setTag(asset);
				// A non-null drawable from the cache is shown immediately and the tag is cleared.
				BitmapDrawable drawable = imageLoader.getDrawable(asset, loader);
				if (drawable != null) {
					holder.thumbnail.setImageDrawable(drawable);
					holder.thumbnail.setTag(null);
				}
			}
		}

		/**
		 * Sizes each thumbnail as a thumbnailSize square and registers for a context menu only
		 * when wallpaper or share is enabled.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private PhotoClickListener clickListener;
			ImageView thumbnail=null;
			public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					int position = getAdapterPosition();
					clickListener.onPhotoClick(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id so onContextItemSelected can find the
				// photo; the group id picks the action, Menu.FIRST for wallpaper and Menu.FIRST +
				// 2 for share.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(Menu.FIRST + 2, position, Menu.NONE, R.string.photo_context_menu_share);          
				}
			}
		}
		PhotoClickListener clickListener;
		private final LayoutInflater inflater;
		private int thumbnailSize = 0;
		private ImageCache imageLoader = null;
		Resources resources;
		int photoArrayId = R.array.Gallery129497_photo_index_files;
		String[] photoFiles;
	}
	
	private int thumbnailSize = 0;
	private int spanCount = 0;

	private int layoutType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		if (analyticsId == -1) {
			analyticsId = AnalyticsConfig.getId(this);
		}
		setToolbarTitle(R.string.Gallery129497_activity_title);
		// Look up the RecyclerView in the layout
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			// Example on a 1080x1920 display: min(360, 640) gives 360, spanCount 1080/360 is 3
			// with no remainder, and the size stays 360. On 1920x1080: min(640, 360) gives 360,
			// 1920/360 truncates to 5 but 5 is less than 5.33, so spanCount becomes 6 and the size
			// becomes 1920/6 = 320, filling the width with no leftover gap.
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			// Fit at least three thumbnails across the smaller screen dimension.
			int maxThumbSize = display.getWidth() / 3;
			int maxThumbSizeHeight = display.getHeight() / 3;
			thumbnailSize = Math.min(maxThumbSize, maxThumbSizeHeight);
			spanCount = display.getWidth() / thumbnailSize;
			if (spanCount < ((double)display.getWidth()) / thumbnailSize) {
				spanCount += 1;
			}
			thumbnailSize = display.getWidth() / spanCount;
			// Use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
			recyclerView.setHasFixedSize(true);

			// layoutType is fixed at 1, so a grid with spanCount columns is used and the spacing
			// decoration below is added.
			switch(layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			
			recyclerView.setLayoutManager(layoutManager);
			photoAdapter = new PhotoGridAdapter(this, thumbnailSize, this);
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
			}
			recyclerView.setAdapter(photoAdapter);
		}
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		// The banner is requested here and again from onDelayedAdLoad.
		BannerAdLoader.loadBanner(this, layout, AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		BannerAdLoader.loadBanner(this, layout, AdSettings.Placement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int selectedItem = item.getItemId();
		// An item id of NO_POSITION is what getAdapterPosition returns when the holder is no longer
		// bound, so there is no photo to act on.
		if (selectedItem == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		// The group id set in ThumbnailHolder.onCreateContextMenu selects the action; the item id
		// is the photo position.
		switch(item.getGroupId())
		{
		case Menu.FIRST:
			if (wallpaperEnabled) {
				pendingPermissionRequest = 2;
				pendingItemId = selectedItem;
				boolean needsPermission = false;
				// When permission is missing, the code shows a rationale dialog or asks directly,
				// returns, and leaves onRequestPermissionsResult to call setWallpaper.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Show an expanation to the user *asynchronously* -- don't block
						// this thread waiting for the user's response! After the user
						// sees the explanation, try again to request the permission.
						String explanationMessage = getString(R.string.file_save_permission_request);
						AlertDialog.Builder explanationDialog = new AlertDialog.Builder(this);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Gallery129497.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											pendingPermissionRequest);
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									break;
								}
								
							}
						};
						// Only the positive button issues the request; cancel does nothing, so the
						// wallpaper is not set.
						explanationDialog.setMessage(explanationMessage).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						return true;
					} else {
						needsPermission = true;
					}
					if (needsPermission) {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								pendingPermissionRequest);
						return true;
					}
				}
				// Reached only when the permission is already granted.
				setWallpaper(pendingItemId);
			}
			return true;
		// No holder adds items in this group, so it is consumed with no action.
		case Menu.FIRST+1:
			return true;
		case Menu.FIRST+2:
			if (shareEnabled) {
				Intent shareIntent = shareEnabled ? new Intent(Intent.ACTION_SEND) : null;
				if (shareIntent != null) {
					shareIntent.setType("image/jpeg");
					String photoPath = photoPath(selectedItem);
					if (photoPath != "") {
						// Builds a content URI from the provider authority plus the asset-relative
						// path, so the receiving app reads the image through that provider.
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev699013.app749198.provider.FileAssetProvider" + "/" + photoPath));
						shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
					} else {
						shareIntent = null;
					}
				}
				if (shareIntent != null) {
					startActivity(shareIntent);
					return true;
				}
			}
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, "material");
	}
	
	/**
	 * Chooses between writing the asset directly with WallpaperManager and handing a MediaStore
	 * copy of it to an ATTACH_DATA chooser.
	 */
	private void setWallpaper(int itemId) {
		if (wallpaperEnabled) {
			// The direct stream route is used only below Gingerbread, and only when
			// PermissionHelper does not prefer the chooser.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !PermissionHelper.prefersSetAsChooser()) {
				///LEGACY WALLPAPER HANDLING
				String assetSource = photoPath(itemId);
				if (assetSource != "") {
					try {
						wallpaperPending = true;
						InputStream bitmapData;
						bitmapData = getResources().getAssets().open(assetSource);
						try {
							WallpaperManager.getInstance(this).setStream(bitmapData);
						} finally {
							bitmapData.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return ;
					}
					getActivityTitleForAnalytics();
				}
			} else if (wallpaperEnabled) {
				///New wallpaper handling for android 2.3+
				String wallpaperSource = photoPath(itemId);
				if (wallpaperSource != "") {
					Uri imageUri = prepareWallpaperUri(itemId, wallpaperEnabled);
					File imageFile = new File(imageUri.getPath());
					String filePath = imageFile.getAbsolutePath();
					// Reuses an existing MediaStore row whose DATA column equals the copied file
					// path; otherwise a row is inserted if the file exists.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ",
							new String[] { filePath }, null);
					Uri photoUri = null;
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (imageFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}
					// When neither lookup nor insert produced a URI, no chooser is shown.
					if (photoUri != null) {
						Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						wallpaperIntent.setDataAndType(photoUri, "image/*");
						wallpaperIntent.putExtra("mimeType", "image/*");
						// The read and write grants let the chosen app open the MediaStore URI.
						wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException e) {
							if (PermissionHelper.hasWallpaperFallback()) {
								PermissionHelper.showWallpaperFallback(this);
							} else try {
								///LEGACY WALLPAPER HANDLING
								String assetSource = wallpaperSource;
								if (assetSource != "") {
									try {
										wallpaperPending = true;
										InputStream bitmapData;
										bitmapData = getResources().getAssets().open(assetSource);
										try {
											WallpaperManager.getInstance(this).setStream(bitmapData);
										} finally {
											bitmapData.close();
										}
									} catch (IOException e1) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										return ;
									}
									getActivityTitleForAnalytics();
								}
							} catch (NullPointerException e2) {
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy; it shows a toast only when
	 * wallpaperPending marks a direct write.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onPhotoClick(int position)  {
		try {
			Class<?> c = Class.forName("com.mivorio.dev699013.app749198.Gallery129497_Content");
			Intent intent = new Intent(this, c);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityStarter.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}
	
	/**
	 * itemId is a grid position taken from R.array.Gallery129497_photo_index_files, while the file
	 * name here comes from R.array.Gallery129497_photo_files at the same index.
	 */
	private String photoPath(int itemId) {
		String path = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery129497_photo_files);
		if (photoFiles[itemId] != "") {
			path = "Gallery129497/gallery_749198_699013_129497" + "/" + photoFiles[itemId];
		}
		return path;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		// Matches the code stored in pendingPermissionRequest, and resumes with the position saved
		// in pendingItemId.
		case 2:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingItemId);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	private Uri prepareWallpaperUri(int itemId, boolean wallpaper) {
		Uri result = null;
		// Open the file.
		String path = photoPath(itemId);
		if (path != "") {
			Uri assetUri = Uri.parse(path);
			File wallpaperFile = null;
			if (assetUri != null) {
				// The last path segment supplies the extension; in wallpaper mode the base name is
				// always replaced by "wallpaper".
				String fileName = assetUri.getLastPathSegment();
				String fileExtension = fileName.substring(fileName.lastIndexOf("."));
				if (wallpaper) {
					if ((fileName != null) && !("".equals(fileName))) {
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					}
				} else {
					if ((fileName == null) || ("".equals(fileName))) {
						fileName = "image";
						fileExtension = ".jpg";
					}
				}
				File folder = null;
				// Froyo and later use the public pictures directory API; older builds join the
				// external storage root and the pictures name by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					folder = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "AOV Wallpaper");
				} else {
					folder = new File(Environment.getExternalStorageDirectory() +
							File.separator + Environment.DIRECTORY_PICTURES
							+ File.separator + "AOV Wallpaper");
				}
				if (!folder.exists()) {
					folder.mkdirs();
				}
				String destFilePath = folder.getAbsolutePath();
				if (destFilePath != null) {
					destFilePath = uniqueFilePath(destFilePath, fileName, fileExtension);
				}
				if (destFilePath != null) {
					result = Uri.parse(destFilePath);
					if (result != null) {
						wallpaperFile = new File(result.getPath());
					}
				}

				if (wallpaperFile != null) {
					try {
						AssetFileDescriptor afd = getResources().getAssets().openFd(path);
						copyAsset(afd, wallpaperFile);
						// The scan broadcast lets MediaStore index the new file, which is what
						// setWallpaper's query looks for.
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so the caller finds no file and offers nothing.
						wallpaperFile.delete();
					}
				}
			}
		}
		return result;
	}

	private static String uniqueFilePath(String folderPath, String fileName, String fileExtension) {
		String destFilePath = fileName + fileExtension;
		File destFile = new File(folderPath, destFilePath);
		int index = 0;
		while (destFile.exists()) {
			index++;
			destFilePath = fileName + index + fileExtension;
			destFile = new File(folderPath, destFilePath);
		}
		return "file://"  + folderPath + File.separator + destFilePath;
	}

	/**
	 * Streams the asset through an 8 KB buffer and closes both streams in finally; read or write
	 * errors are logged and rethrown so prepareWallpaperUri can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File destFile) throws IOException {
		byte[] buf = new byte[8192];
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
	    }
	}
}
