// Stand-in for Google Play's APK-expansion downloader and its licence server: not the real library.
package com.google.android.vending.expansion.downloader;

import android.content.Context;

/**
 * Attaches a client to its download service while the client's activity runs.
 */
public interface IStub
{
    void connect(Context context);

    void disconnect(Context context);
}
