package com.belririo.nightmare;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Supplies the expansion downloader library with the key and salt it needs, plus the receiver that
 * restarts it.
 */
public class InfinitapDownloaderService extends DownloaderService
{
	// You must use the public key belonging to your publisher account
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    
    // You should also modify this salt
    public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public String getPublicKey() 
    {
        return BASE64_PUBLIC_KEY;
    }
    
    @Override
    public byte[] getSALT()
    {
        return SALT;
    }

    /**
     * Must name the receiver class registered for alarms, or scheduled download retries never
     * reach the service.
     */
    @Override
    public String getAlarmReceiverClassName() 
    {
        return InfinitapDownloadAlarmReceiver.class.getName();
    }
}
