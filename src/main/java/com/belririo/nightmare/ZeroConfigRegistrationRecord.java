/*
 * Holds the caller's id, the service info and the registration listener for one registered
 * service, so ZeroConfiguration can find the listener again when unregistering by id.
 */
package com.belririo.nightmare;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

class ZeroConfigRegistrationRecord
{
    private int id = -1;
    private NsdServiceInfo info = null;
    private NsdManager.RegistrationListener listener = null;

    public ZeroConfigRegistrationRecord(int id, NsdServiceInfo info)
    {
        this.id = id;
        this.info = info;
        this.listener = null;
    }

    public int getId()
    {
        return id;
    }
    public NsdServiceInfo getInfo()
    {
        return info;
    }
    public NsdManager.RegistrationListener getListener()
    {
        return listener;
    }
    /**
     * The listener is set after construction because the listener itself captures this record.
     */
    public void setListener(NsdManager.RegistrationListener listener)
    {
        this.listener = listener;
    }
}
