/*
 * Shows a swipeable pager of photos listed in a string-array resource of asset file names, with a
 * title and caption per page. It also offers caption toggling, sharing and set-as-wallpaper from
 * the options menu or the context menu. The pager adapter builds one viewer fragment per position
 * and keeps weak references to them, so the caption state held in captionsVisible can be pushed to
 * live pages; that state is saved and restored across restarts. Wallpaper requests pass a
 * storage-permission check, then either stream the asset into WallpaperManager or export a copy to
 * public Pictures and offer an ATTACH_DATA chooser for its MediaStore URI. A receiver registered
 * in onCreate and unregistered in onDestroy shows a success toast when the system reports a
 * wallpaper change while wallpaperPending is set.
 */
package com.mivorio.dev699013.app749198;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own pager listener, so scrolling and page selection can refresh caption visibility
 * on the pages coming into view.
 */
public class Gallery129497_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * The {@link android.support.v4.view.PagerAdapter} that provides a
     * {@link PhotoViewerFragment} for each photo of the gallery.
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    PhotoViewPager pager;
    int selectedIndex = -1;
	/**
	 * When true, onCreate jumps to the page given by the launching intent's "index_position"
	 * extra.
	 */
	private boolean honorIntentIndex = true;
	/**
	 * Fixed when the activity is constructed; when false, the menu and context-menu wallpaper
	 * entries are removed and applyWallpaper returns at once.
	 */
	private boolean canSetWallpaper = !DeviceCapabilities.isWallpaperDisabled();
	private boolean canShare = true;
	/**
	 * Also decides whether the captions menu item exists at all: when false, onCreateOptionsMenu
	 * removes it.
	 */
	private boolean captionsDefault = true;
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager write and cleared on an IO failure or by the
	 * receiver, which ties the success toast to a write started here.
	 */
	private boolean wallpaperPending = false;
    private boolean captionsVisible = captionsDefault;
    /**
     * Always set to 2 before a request, and onRequestPermissionsResult matches the literal 2, so
     * the two must change together.
     */
    private int permissionRequestCode;
	/**
	 * Read once in onCreate before the adapter is built, then handed to every fragment getItem
	 * creates.
	 */
	private ViewerSettings viewerSettings = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery129497_activity_title);

        // restore caption state
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsDefault;

		viewerSettings = ViewerSettings.from(this);

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before any wallpaper write can happen, so the change broadcast triggered by
		// setStream is caught.
		registerReceiver(wallpaperChangeReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // provide a nice margin between pages when swiping
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (honorIntentIndex) {
            // check if there is an incoming intent indicating we should go to the indicated page
            Bundle extras = getIntent().getExtras();
            // A missing extras bundle or a missing key both give -1, which leaves the pager on
            // page 0.
            int requestedIndex = extras != null ? extras.getInt("index_position", -1) : -1;
            if (requestedIndex != -1) {
                // go to the requested position
                pager.setCurrentItem(requestedIndex, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The same banner load is repeated in onDelayedAdLoad.
        BannerAdLoader.loadBanner(this, adLayout, AdSettings.Placement.CONTENT);
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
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
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(wallpaperChangeReceiver);
	}

    @SuppressWarnings("MagicNumber")
    private Intent createShareIntent(int position) {
		if (!canShare) return null;

		Intent result = null;
		if (canShare) {
			result = new Intent(Intent.ACTION_SEND);
			// The MIME type is fixed to image/jpeg whatever the file's extension.
			result.setType("image/jpeg");

			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				Uri photoUri = Uri.parse("content://com.mivorio.dev699013.app749198.provider.FileAssetProvider/" + photoPath);

                result.putExtra(Intent.EXTRA_STREAM, photoUri);
			} else {
				result = null;
			}
		}

		if (result != null) {
			// Wrapping in a chooser shows the share_using title each time rather than a remembered
			// default app.
			result = Intent.createChooser(result, getString(R.string.share_using));
		}

		return result;
	}

	@Override
	public void onBackPressed() {
        super.onBackPressed();
	}

    /**
     * Maps a pager index to an asset path by putting the gallery folder in front of that entry of
     * the photo_files array. An index outside the array or an empty entry gives "", which callers
     * treat as "no photo"; for a five-entry array, index 5 gives "".
     */
    private String getPhotoPath(int index) {
        String[] photoImageArray = getResources().getStringArray(R.array.Gallery129497_photo_files);
        if (index >= 0 && index < photoImageArray.length) {
            String name = photoImageArray[index];
            if (name != "") return "Gallery129497/gallery_749198_699013_129497/" + name;
        }

        return "";
    }

        @SuppressLint("InlinedApi")
        @SuppressWarnings("unused")
        private void applyWallpaper(int position) {
            if (!canSetWallpaper) return;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.prefersSetAsChooser()) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Set before the write so that the WALLPAPER_CHANGED broadcast caused by
                        // setStream gets the success toast.
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            // Closes the asset stream even when setStream throws.
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (canSetWallpaper) {
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        // export the file so it can be offered to the "set as" chooser
                        Uri exportUri = exportPhotoToPictures(position, canSetWallpaper);
                        String filepath = new File(exportUri.getPath()).getAbsolutePath();
                        String[] projection = new String[] { MediaStore.Images.Media._ID };
                        int id = -1;
                        // Looks for an existing MediaStore row for this exact path, so an already
                        // indexed file reuses its row.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{filepath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // e.g. a row id of 42 gives EXTERNAL_CONTENT_URI followed by /42, a
                            // content URI that the chosen app can open with the granted flags.
                            exportUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            if (new File(filepath).exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filepath);
                                // If the file exists but has no row yet, because the scan
                                // requested during export may not have run, a row is inserted to
                                // obtain a content URI.
                                exportUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            } else {
                                // A null URI here means no chooser is launched.
                                exportUri = null;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (exportUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(exportUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the receiving app read and write the content URI
                            // without holding storage permission itself.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started in a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No set as wallpaper chooser available
                                if (PermissionHelper.hasWallpaperFallback()) {
                                    // Used when the platform offers its own wallpaper fallback
                                    // instead of a chooser.
                                    PermissionHelper.showWallpaperFallback(this);
                                } else {
                                    try {
                                        try {
                                            // Same direct-stream path as the old-build branch,
                                            // with the same pending flag and failure toast.
                                            wallpaperPending = true;
                                            InputStream stream = getResources().getAssets().open(photoPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            } finally {
                                                stream.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException ioe) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    } catch (NullPointerException npe) {
                                        // give up silently
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Export writes to public external storage, so applyWallpaper needs WRITE_EXTERNAL_STORAGE
         * first. If the permission is held, the current page is applied at once. Otherwise it is
         * requested, with a rationale dialog first when the system asks for one, and the answer
         * arrives in onRequestPermissionsResult.
         */
        private void checkStoragePermissionThenSet() {
            permissionRequestCode = 2;

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Do not have permission to write files
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // The wallpaper feature generates a wallpaper file then
                    // queries the system to allow the user to choose how to set that as a
                    // wallpaper

                    String message = getString(R.string.file_save_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button sends the request; cancel or dismissing the
                            // dialog leaves the wallpaper unset.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Gallery129497_Content.this,
                                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                            permissionRequestCode);
                                    break;
                            }
                        }
                    };

                    new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .create()
                    .show();
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            permissionRequestCode);
                }
            } else {
                // Permissions are there already
                applyWallpaper(pager.getCurrentItem());
            }
        }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array, from an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Applies the page that is current when the answer arrives, which is a
                    // different page if the user swiped in the meantime.
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private Uri exportPhotoToPictures(int index, boolean renameWallpaper) {
        String photoPath = getPhotoPath(index);
        if (photoPath == "") return null;

        Uri assetUri = Uri.parse(photoPath);
        if (assetUri == null) return null;

        String sourceFileName = assetUri.getLastPathSegment();
        String baseName = sourceFileName;
        // The extension keeps its dot, e.g. ".png".
        String extension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
        if (renameWallpaper) {
            String newName = "wallpaper";
            if (sourceFileName != null && !"".equals(sourceFileName)) {
                // Derive extension from original file name
                baseName = newName;
                extension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
            } else {
                // Use defaults
                baseName = newName;
                extension = ".jpg";
            }
        } else  {
            if (sourceFileName == null || "".equals(sourceFileName)) {
                baseName = "image";
                extension = ".jpg";
            }
        }

        File storageDirectory;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // From Froyo on, the system's public Pictures directory is used; older builds build
            // the same path from the storage root by hand.
            storageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "AOV Wallpaper");
        } else {
            storageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "AOV Wallpaper");
        }

        // If the target directory does not exist - then create it
        if (!storageDirectory.exists()) {
            // Created on demand, so the first export has a folder to write into.
            storageDirectory.mkdirs();
        }

        String exportedFilePath = storageDirectory.getAbsolutePath();
        if (exportedFilePath != null) {
            // Picks the first free file name, so earlier exports are never overwritten.
            exportedFilePath = uniqueFileUri(exportedFilePath, baseName, extension);
        }

        Uri result = null;
        File exportedFile = null;
        if (exportedFilePath != null) {
            result = Uri.parse(exportedFilePath);
            if (result != null) {
                exportedFile = new File(result.getPath());
            }
        }

        if (exportedFile != null) {
            try {
                AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(photoPath);
                copyAssetToFile(fileDescriptor, exportedFile);
                // Asks the media scanner to index the file, so it appears in galleries and can
                // later be found by the MediaStore lookup in applyWallpaper.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so the caller finds no file and offers nothing.
                exportedFile.delete();
            }
        }

        return result;
    }

    private static String uniqueFileUri(String exportedDirectory, String baseName, String extension) {
        String targetName = baseName + extension;
        File file = new File(exportedDirectory, targetName);
        int index = 0;
        while (file.exists()) {
            index++;
            targetName = baseName + index + extension;
            file = new File(exportedDirectory, targetName);
        }
        return "file://" + exportedDirectory + File.separator + targetName;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Any IOException is logged and
     * rethrown to the caller, and both streams are closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File targetFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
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
                // Closing the buffered output flushes its last bytes, so the file is only complete
                // once this close returns.
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

	/**
	 * An inner class, so it can read and clear the activity's wallpaperPending; each pending write
	 * gets one toast, and wallpaper changes arriving with no write pending are ignored.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery129497_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.captions:
                // toggle caption state
                captionsVisible = !captionsVisible;
                // set caption state in current item
                int currentPosition = pager.getCurrentItem();
                // The visible page animates its change; the other pages switch without animation.
                setFragmentCaptions(currentPosition, captionsVisible, true);
                // set caption state in all fragments
                for (int index = 0; index < pagerAdapter.getCount(); ++index) {
                    Fragment storedFragment = null;
                    // Pages that were destroyed have a missing or cleared reference and are
                    // skipped; getItem gives them the current captionsVisible when they are
                    // rebuilt.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(index);
                    if (ref != null) storedFragment = ref.get();
                    PhotoViewerFragment fragment = (PhotoViewerFragment) storedFragment;
                    if (index != currentPosition && fragment != null) fragment.setCaptionsVisible(captionsVisible, false);
                }
                return true;
            case R.id.set_as_wallpaper:
                // Wallpaper always goes through the permission check, because export needs storage
                // access.
                checkStoragePermissionThenSet();
                return true;
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Each entry is added only when its feature is enabled.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// The group id tells the actions apart, and onContextItemSelected switches on these
		// values: Menu.FIRST is wallpaper, Menu.FIRST + 2 is share. Every item id is Menu.NONE.
		if (canSetWallpaper) menu.add(Menu.FIRST, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		if (canShare) menu.add(Menu.FIRST + 2, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
	}

    /**
     * Silently ignores positions outside the adapter, such as position + 1 on the last page.
     * instantiateItem hands back the fragment already held for that position or creates one, and
     * either way refreshes its weak reference.
     */
    private void setFragmentCaptions(int index, boolean captionsVisible, boolean animate) {
        if (index < 0 || index >= pagerAdapter.getCount()) return;

        PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
        if (photoViewerFragment != null) {
            photoViewerFragment.setCaptionsVisible(captionsVisible, animate);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context menu items are told apart by the group they belong to.

        int selectedImageIndex = pager.getCurrentItem();
        if (selectedImageIndex != -1) {
            // The group ids match those added in onCreateContextMenu; group Menu.FIRST + 1 is
            // accepted but does nothing, and unknown groups go to the superclass.
            switch (item.getGroupId()) {
                case Menu.FIRST:
                    // The feature flags are checked again here, so a context item never runs a
                    // disabled action.
                    if (canSetWallpaper) checkStoragePermissionThenSet();
                    break;

                case Menu.FIRST + 1:
                    break;

                case Menu.FIRST + 2:
                    if (canShare) {
                        Intent shareIntent = createShareIntent(selectedImageIndex);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (state != null) {
            // Uses the "CaptionState" key that onCreate and onRestoreInstanceState read back.
            state.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // restore caption state
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent class names come from a resource array rather than code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

		@Override
		protected boolean isToolbarEnabled() {
			return true;
		}

		@Override
		protected boolean isDetailActivity() {
			return true;
		}

		/**
		 * One static helper is shared by every instance of this activity.
		 */
		private static MivorioActivity.NavigationHelper navigationHelper = new MivorioActivity.NavigationHelper();
		@Override
		protected boolean isParentReachable() {
			return navigationHelper.isParentReachable(this, "material");
		}

	@Override
	protected int getDetailOverridesResId() {
		// Swaps each unpinned detail style for its pinned counterpart, e.g. UnpinnedNoImage
		// becomes PinnedNoImage; any other style is returned unchanged.
		int currentValue = super.getDetailOverridesResId();
		if (currentValue == R.style.DetailOverrides_UnpinnedWithBackgroundImage) return R.style.DetailOverrides_PinnedWithBackgroundImage;
		if (currentValue == R.style.DetailOverrides_UnpinnedNoImage) return R.style.DetailOverrides_PinnedNoImage;
		return currentValue;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Repeats the banner load from onCreate into the same layout.
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		BannerAdLoader.loadBanner(this, adLayout, AdSettings.Placement.CONTENT);
	}

	@Override
	protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

	/**
	 * Weak references let the activity reach live fragments without keeping destroyed ones in
	 * memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		@Override
		public final int getCount() {
            // Re-read from resources on each call; the titles and captions arrays must be at least
            // this long, since getItem indexes them with the same position.
            return getResources().getStringArray(R.array.Gallery129497_photo_files).length;
		}

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			// Clearing the reference on destroy makes the caption loop in onOptionsItemSelected
			// skip this page.
			WeakReference<Fragment> weakRef = fragmentRefs.get(position);
			if (weakRef != null) weakRef.clear();
		}

		@Override
		public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] photoImageArray = resources.getStringArray(R.array.Gallery129497_photo_files);
                String[] photoTitleArray = resources.getStringArray(R.array.Gallery129497_photo_titles);
                String[] photoCaptionArray = resources.getStringArray(R.array.Gallery129497_photo_captions);
                if (photoImageArray != null && photoTitleArray != null && photoCaptionArray != null) {
                    // Builds the same folder prefix as getPhotoPath, so the two must change
                    // together.
                    String photoPath = "Gallery129497/gallery_749198_699013_129497/" + photoImageArray[position];
                    // The fragment starts with whatever captionsVisible holds at creation time.
                    return PhotoViewerFragment.newInstance(photoPath, photoTitleArray[position], photoCaptionArray[position], captionsVisible, viewerSettings);
                }
            }

			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// store a reference to each fragment
			Object result = super.instantiateItem(container, position);
			if (result != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)result;
				WeakReference<Fragment> weakRef = fragmentRefs.get(position);
				// Any older reference for this position is cleared before it is replaced.
				if (weakRef != null) weakRef.clear();
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return result;
		}
	}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // keep captions of the visible pages in sync while scrolling
        setFragmentCaptions(position, captionsVisible, false);
        setFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Resyncs the newly selected page without animation in case it was created before the last
        // toggle.
        setFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
