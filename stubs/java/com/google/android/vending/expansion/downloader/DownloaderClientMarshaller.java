// Stand-in for Google Play's APK-expansion downloader and its licence server: not the real library.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloaderClientMarshaller
{
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    /**
     * The caller has found its expansion file missing; the service asks the licence server
     * whether it may be downloaded, so a download is always required here.
     */
    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
                                                     Class<?> serviceClass)
            throws PackageManager.NameNotFoundException
    {
        context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        Log.i("Downloader", "Starting " + serviceClass.getName());
        context.startService(new Intent(context, serviceClass));
        // The library may return NO_DOWNLOAD_REQUIRED instead; this stub never does.
        return DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass)
    {
        return new IStub()
        {
            @Override
            public void connect(Context context)
            {
                DownloaderService.connectClient(serviceClass, client);
            }

            @Override
            public void disconnect(Context context)
            {
                DownloaderService.disconnectClient(serviceClass, client);
            }
        };
    }
}
