// Stand-in for Google Play's APK-expansion downloader and its licence server: not the real library.
package com.google.android.vending.expansion.downloader;

/**
 * What a download service tells the activity that waits for the expansion file.
 */
public interface IDownloaderClient
{
    int STATE_FAILED_UNLICENSED = 15;

    void onDownloadStateChanged(int newState);
}
