/*
 * Registers and unregisters DNS-SD network services through Android's NsdManager for native code,
 * identifying each request by a caller-supplied id. Registration results go back through
 * onNativeZeroConfigStatus with that id, and the records kept in zeroConfigRecords let
 * zeroConfigUnregister find a service's listener later. Without the INTERNET permission no
 * NsdManager is obtained, so every registration reports failure at once and unregistering does
 * nothing.
 */
package com.belririo.nightmare;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import java.util.ArrayList;

class ZeroConfiguration
{
    private ArrayList<ZeroConfigRegistrationRecord> zeroConfigRecords = new ArrayList<ZeroConfigRegistrationRecord>();
    private NsdManager mNsdManager = null;

    public ZeroConfiguration(Context context)
    {
        if(canContactInternet(context))
        {
            mNsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        }
    }

    private static boolean canContactInternet(Context context)
    {
        if (context.checkCallingOrSelfPermission("android.permission.INTERNET") ==
                PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        else
        {
            // No permission - do not have Internet
            return false;
        }
    }

    public void zeroConfigRegister(int id, String serviceName, String serviceType, int port)
    {
        // With no NsdManager, failure is reported right away on the calling thread.
        if(mNsdManager == null)
        {
            onNativeZeroConfigStatus(id, false);
        }
        else
        {
            NsdServiceInfo serviceInfo = new NsdServiceInfo();
            serviceInfo.setServiceName(serviceName);
            serviceInfo.setServiceType(serviceType);
            serviceInfo.setPort(port);

            final ZeroConfigRegistrationRecord regRecord = new ZeroConfigRegistrationRecord(id, serviceInfo);

            // Callbacks report the id captured in the record; unregistration outcomes are not
            // passed to native code.
            NsdManager.RegistrationListener listener = new NsdManager.RegistrationListener()
            {
                public void onServiceRegistered(NsdServiceInfo serviceInfo)
                {
                    onNativeZeroConfigStatus(regRecord.getId(), true);
                }

                public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode)
                {
                    onNativeZeroConfigStatus(regRecord.getId(), false);
                }

                public void onServiceUnregistered(NsdServiceInfo serviceInfo)
                {
                }

                public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode)
                {
                }
            };
            regRecord.setListener(listener);

            Log.i("Nightmare", "Registering service " + serviceName + " (type=" + serviceType + ") on port " + port);
            // The record is stored after registerService is called, and it stays listed whether
            // registration later succeeds or fails.
            mNsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, listener);
            zeroConfigRecords.add(regRecord);
        }
    }

    /**
     * Unregisters and removes only the first record with a matching id; a duplicate id needs
     * another call, and an unknown id does nothing.
     */
    public void zeroConfigUnregister(int id)
    {
        if(mNsdManager != null)
        {
            for(int i = 0; i < zeroConfigRecords.size(); ++i)
            {
                ZeroConfigRegistrationRecord regRecord = zeroConfigRecords.get(i);
                if(regRecord.getId() == id)
                {
                    mNsdManager.unregisterService(regRecord.getListener());
                    zeroConfigRecords.remove(i);
                    return;
                }
            }
        }
    }

    private static native void onNativeZeroConfigStatus(int request, boolean success);
}
