// Stand-in for Google Play's APK-expansion downloader and its licence server: not the real library.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads the expansion file once the licence server allows it. The licence server cannot be
 * reached from here and its stand-in refuses every request, so each start ends by telling the
 * connected clients that the download failed as unlicensed.
 */
public abstract class DownloaderService extends Service
{
    private static final String TAG = "DownloaderService";
    private static final Map<Class<?>, List<IDownloaderClient>> sClients =
            new HashMap<Class<?>, List<IDownloaderClient>>();

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    public static synchronized void connectClient(Class<?> serviceClass, IDownloaderClient client)
    {
        if (!sClients.containsKey(serviceClass))
        {
            sClients.put(serviceClass, new ArrayList<IDownloaderClient>());
        }
        sClients.get(serviceClass).add(client);
    }

    public static synchronized void disconnectClient(Class<?> serviceClass, IDownloaderClient client)
    {
        if (sClients.containsKey(serviceClass))
        {
            sClients.get(serviceClass).remove(client);
        }
    }

    private static synchronized List<IDownloaderClient> clientsOf(Class<?> serviceClass)
    {
        List<IDownloaderClient> clients = sClients.get(serviceClass);
        return clients == null ? new ArrayList<IDownloaderClient>() : new ArrayList<IDownloaderClient>(clients);
    }

    /** The licence server's stand-in: it refuses every request. */
    private static boolean isLicensed(String packageName, String publicKey, byte[] salt)
    {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Null in this stub, so binding gives no channel; the library's service returns its
        // messenger's binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (!isLicensed(getPackageName(), getPublicKey(), getSALT()))
        {
            Log.w(TAG, "The licence server refused " + getPackageName() + ": download failed, unlicensed");
            for (IDownloaderClient client : clientsOf(getClass()))
            {
                client.onDownloadStateChanged(IDownloaderClient.STATE_FAILED_UNLICENSED);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
