/*
 * Starts an Android share of a subject and text, optionally with an image. When the named package
 * has a launch intent, the share goes straight to that package's first SEND activity for the
 * chosen MIME type; otherwise a text-only system chooser is shown. Caught exceptions are printed
 * and end in a false result.
 */
package com.cmcm.newssdk.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.state.FileLocator;
import com.cmcm.newssdk.state.IntentUtils;
import com.cmcm.newssdk.state.ResourceUtils;

import java.io.File;
import java.util.Iterator;

public final class ShareHelper
{

    /**
     * Returns true only when a share was started in the targeted-app branch.
     */
    public static boolean shareContent(Context context, String packageName, String subject, String text, String imagePath)
    {
        // A null context or package name ends the call before any lookup.
        if (context == null || packageName == null)
        {
            return false;
        }
        File file = FileLocator.getExistingFile(imagePath);
        try
        {
            // The image is attached only if the locator returns a file.
            boolean hasImage = file != null;
            PackageManager packageManager = context.getPackageManager();
            // A package with no launch intent, for example one that is not installed, takes the
            // chooser branch instead.
            if (packageManager.getLaunchIntentForPackage(packageName) != null)
            {
                Intent targetIntent = new Intent("android.intent.action.SEND");
                // The MIME type decides which SEND activities queryIntentActivities lists, so it
                // must match what the target package accepts.
                if (hasImage)
                {
                    targetIntent.setType("image/*");
                } else
                {
                    targetIntent.setType("text/plain");
                }
                ResolveInfo target = null;
                // 0x10000 is PackageManager.MATCH_DEFAULT_ONLY, which limits results to activities
                // that accept implicit intents.
                Iterator iterator = packageManager.queryIntentActivities(targetIntent, 0x10000).iterator();
                // Take the first activity of the target package that accepts the share
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    ResolveInfo candidate = (ResolveInfo)iterator.next();
                    // Package names compare case-insensitively; if none matches, target stays
                    // null.
                    if (candidate.activityInfo.packageName.equalsIgnoreCase(packageName))
                    {
                        target = candidate;
                        break;
                    }
                } while (true);
                if (target != null)
                {
                    targetIntent.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
                    targetIntent.putExtra("android.intent.extra.SUBJECT", subject);
                    targetIntent.putExtra("android.intent.extra.TEXT", text);
                    // The flag set includes FLAG_ACTIVITY_NEW_TASK (0x10000000), which is needed
                    // when context is not an Activity.
                    targetIntent.addFlags(0x10080000);
                    if (hasImage)
                    {
                        // The image goes as a content URI of the app's file provider, readable by the
                        // target through the granted permission; a raw file URI is refused.
                        targetIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, context.getPackageName() + ".share", file));
                        targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    // The result is whatever startActivitySafely reports.
                    return IntentUtils.startActivitySafely(context, targetIntent);
                }
                // A launchable package with no matching SEND activity returns false without
                // falling back to the chooser.
                return false;
            } else
            {
                // The chooser path always sends plain text, so any image is dropped.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                intent.putExtra("android.intent.extra.TEXT", text);
                if (android.os.Build.VERSION.SDK_INT < 23)
                {
                    // 0x40000000 is FLAG_ACTIVITY_NO_HISTORY, set only below API 23.
                    intent.setFlags(0x40000000);
                }
                // The packageName parameter is reused to hold the chooser title.
                packageName = ResourceUtils.getFormattedString(context, NewsResources.ResString.shareChooserTitle);
                try
                {
                    intent = Intent.createChooser(intent, packageName);
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity context.
                    intent.addFlags(0x10000000);
                    IntentUtils.startActivitySafely(context, intent);
                }
                catch (ActivityNotFoundException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached from the chooser branch and from every caught exception.
        return false;
    }

    public static String facebookPackage = "com.facebook.katana";
    public static String googlePlusPackage = "com.google.android.apps.plus";
    public static String hikePackage = "com.bsb.hike";
    public static String twitterPackage = "com.twitter.android";
    public static String whatsappPackage = "com.whatsapp";
}
