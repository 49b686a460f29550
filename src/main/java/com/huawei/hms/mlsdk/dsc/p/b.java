/*
 * Supplies one shared loader for the document skew correction dynamic module. It names the module,
 * its creator class and a minimum APK version, and turns the binder it receives into a remote
 * delegate through IRemoteDscCreator. d reaches it only through a() and asks it for that delegate.
 */
package com.huawei.hms.mlsdk.dsc.p;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.mlkit.dsc.common.IRemoteDscCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * Initializer that loads the document skew correction dynamic module.
 */
public class b extends AbstractInitializer {

    static {
        b.class.getSimpleName();
    }

    private b() {
    }

    b(com.huawei.hms.mlsdk.dsc.p.a ignored) {
    }

    /**
     * Returns the one shared instance, built the first time the holder class is initialized.
     */
    public static b a() {
        return a.a;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception {
        // Binds the IBinder to the creator interface, then asks it for a new skew correction
        // delegate.
        return IRemoteDscCreator.Stub.asInterface(iBinder).newRemoteDocumentSkewCorrectionDelegate();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_dsc";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public String getCreatorClass() {
        return "com.huawei.hms.mlkit.dsc.DocumentSkewCorrectionCreator";
    }

    /**
     * Left empty, so d's call to release on this loader does nothing here.
     */
    @Override
    public void release() {
    }

    /**
     * Synchronized, so concurrent callers on the shared instance take turns fetching the delegate.
     */
    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    // Lazily created singleton holder
    private static final class a {
        static final b a = new b(null);
    }
}
