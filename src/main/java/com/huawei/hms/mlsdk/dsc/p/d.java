/*
 * Puts the remote document skew correction delegate behind one synchronized singleton that tracks
 * whether initialization succeeded. a(Context) loads the module and requests a download if needed.
 * The detect method checks availability, initializes on first use through a(DscOptionsParcel),
 * then forwards the frame to the delegate. b(Context) destroys the delegate if it was initialized,
 * then releases the adapter manager and the loader. Each remote call catches exceptions and logs
 * them, falling back to -1 or an empty parcel.
 */
package com.huawei.hms.mlsdk.dsc.p;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.dsc.common.DscFrameParcel;
import com.huawei.hms.mlkit.dsc.common.DscOptionsParcel;
import com.huawei.hms.mlkit.dsc.common.DscParcel;
import com.huawei.hms.mlkit.dsc.common.IRemoteDscDelegate;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;

public class d {
    // Whether the remote delegate has been initialized
    private boolean a_4 = false;

    d(c ignored) {

    }

    /**
     * Returns the one shared instance, created when the holder class is first initialized.
     */
    public static d b() {
        return a.a;
    }

    // Initializes the remote delegate; returns a non-negative code on success, -1 on failure
    public synchronized int a(DscOptionsParcel option) {
        // Once initialized, returns 0 without calling the delegate again, not the code the first
        // call returned.
        if (a_4) {
            return 0;
        }
        IInitializer loader = b.a();
        IInterface iInterface = loader.getDynamicDelegate();
        if (iInterface == null) {
            return -1;
        }

        try {
            IObjectWrapper wrapper = ObjectWrapper.wrap(loader.getDynamicContext());
            // Stays -1 when the delegate is not an IRemoteDscDelegate, so such a delegate counts
            // as a failure.
            int errorCode = -1;
            if (iInterface instanceof IRemoteDscDelegate) {
                errorCode = ((IRemoteDscDelegate) iInterface).initialize(wrapper, option);
            }
            // Any code of 0 or more counts as success: 3 sets the flag and is returned as 3, while
            // -2 is returned as -1.
            if (errorCode >= 0) {
                a_4 = true;
                return errorCode;
            }
            return -1;
        } catch (Exception e) {
            SmartLog.e("remoteOnDeviceDocumentSkewCorrection", "initialize Exception e: " + e);
        }
        return -1;
    }

    // Destroys the remote delegate and releases the module
    public synchronized void b(Context context) {
        if (a_4) {
            // Destroys the delegate before clearing the flag, so a later detect call initializes
            // it again.
            a();
            a_4 = false;
        }
        // Releases adapter state and the loader even if initialization never succeeded.
        AvailableAdapterManager.getInstance().release(context);
        b.a().release();
    }

    // Runs detection, initializing the remote delegate first if needed; returns an empty parcel on failure
    public synchronized DscParcel a(Context context, Bundle bundle, DscFrameParcel frame, DscOptionsParcel option) {
        DscParcel result = new DscParcel();
        // If the module is unavailable, returns the empty parcel without trying to initialize.
        if (!AvailableAdapterManager.getInstance().isAvailable(context, b.a())) {
            return result;
        }
        if (!a_4) {
            int errorCode = a(option);
            if (errorCode >= 0) {
                a_4 = true;
            }
        }
        // Covers a failed initialization and a loader that has no delegate.
        if (!a_4) {
            return result;
        }
        IInterface iInterface = b.a().getDynamicDelegate();
        if (iInterface == null) {
            return result;
        }
        try {
            if (iInterface instanceof IRemoteDscDelegate) {
                return ((IRemoteDscDelegate) iInterface).detect(bundle, frame, option);
            }
        } catch (Exception e) {
            SmartLog.e("remoteOnDeviceDocumentSkewCorrection", "detect Exception e: " + e);
        }
        return result;
    }

    // Destroys the remote delegate
    public synchronized void a() {
        // Neither checks nor changes the initialized flag; b(Context) clears it.
        IInterface iInterface = b.a().getDynamicDelegate();
        if (iInterface == null) {
            return;
        }
        try {
            if (iInterface instanceof IRemoteDscDelegate) {
                ((IRemoteDscDelegate) iInterface).destroy();
            }
        } catch (Exception e) {
            SmartLog.e("remoteOnDeviceDocumentSkewCorrection", "destroy Exception e: " + e);
        }
    }

    // Loads the module and requests its download if it is not yet available
    public synchronized void a(Context context) {
        b.a().initial(context);
        // Detection only checks availability and never asks for a download, so this call must come
        // first.
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, b.a());
    }

    // Lazily created singleton holder
    private static final class a {
        static final d a = new d(null);
    }
}
