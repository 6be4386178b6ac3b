/*
 * Works out a directory path for cached icons and makes sure it exists. It prefers the
 * app-specific external files directory, then a folder named by cacheName under the external
 * storage root. When external storage is not mounted, it uses the app's internal files directory.
 * init must run first, because the internal path and the named folder read the stored context and
 * name. A directory created in the final step gets a .nomedia marker file.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class ImageCacheDir {

	private static ImageCacheDir  instance = null;
	private static Context        appContext;
	private static String         cacheName;
    private static final String   ICONCACHE_PATH = "/iconcache/";

	private static final String NOMEDIA    = ".nomedia";

    static boolean initialized = false;

	public static String getIconCacheDir() {
		return resolveDir(ICONCACHE_PATH, NOMEDIA);
	}
    
    /**
     * Returns null when no directory can be made or creating the marker throws IOException; the
     * result ends with the given path suffix.
     */
    private static String resolveDir(String path, String nomedia) {
		String pathName = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String extsdcard = getExternalDir();
			Log.e("project", "extsdcard==" + extsdcard);
			if (extsdcard != null) {
				pathName = extsdcard + path;
				File cD = new File(pathName);
				// Handles both a missing path and a regular file sitting at that path; if delete
				// and mkdirs still leave no directory, the next check drops the external path and
				// the method returns null.
				if (!cD.exists() || cD.isFile()) {
					cD.delete();
					cD.mkdirs();
				}
				if (!cD.exists() || !cD.isDirectory())
					pathName = null;
			}
		}
        else {
            pathName = Environment.getDataDirectory() + "/data/" + appContext.getPackageName() + "/files" + path;
        }
		// The external branch has already created its directory or cleared pathName by this point,
		// so only the internal path can still be missing here, and only that newly made directory
		// gets the .nomedia file.
		if (pathName != null && !TextUtils.isEmpty(pathName)) {
			try {
				File cD = new File(pathName);
				if (!cD.exists()) {
					if (cD.mkdirs()) {
						File nomediaPath = new File(pathName, nomedia);
						if (!nomediaPath.exists())
							(new File(pathName, nomedia)).createNewFile();
					} else
						pathName = null;
				}
			} catch (IOException e) {
				pathName = null;
			}
		}
		return pathName;
	}
    
    
    public static void init( Context context, String cacheName)
    {
        ImageCacheDir.initialized = true;
        appContext = context.getApplicationContext();
        ImageCacheDir.cacheName = cacheName;
    }
    
	/**
	 * Returns the app's external files directory if it exists, otherwise a cacheName folder under
	 * the external storage root, and tries to create it; exceptions are caught and printed, so the
	 * result may be null.
	 */
	private static String getExternalDir()
	{
		String ret = null;
		File parent = null;
		try {
			parent = getAppFilesDir();
		} catch (NullPointerException e) {

		}
		if (null != parent && parent.exists())
			ret = parent.getAbsolutePath();
        
		try {
			if (null == ret && null != Environment.getExternalStorageDirectory())
				ret = new File(Environment.getExternalStorageDirectory(), cacheName).getAbsolutePath();
            new File(ret+"/").mkdirs();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Swallows the listed runtime exceptions, including the one from a null appContext when init
	 * has not run, and returns null in those cases.
	 */
	private static File getAppFilesDir() {
		File ret = null;
		try {
			ret = appContext.getExternalFilesDir(null);
		} catch (NullPointerException exc) {

		} catch (SecurityException exc) {

		} catch (ArrayIndexOutOfBoundsException exc) {

		}
		return ret;
	}
    
}
