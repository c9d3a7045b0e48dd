// Stand-in for the Play Store's install-referrer service (com.android.vending's
// GetInstallReferrerService, which can't be had): under Robolectric, install() makes the store
// present with the version the Install Referrer library asks for and binds the library to this
// service, which answers the referrer it was given.
package shadows;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.shadows.ShadowPackageManager;

public final class PlayStoreReferrer extends IGetInstallReferrerService.Stub {
    private final String referrer;

    private PlayStoreReferrer(String referrer) {
        this.referrer = referrer;
    }

    public static void install(Application application, String referrer) {
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        packageManager.installPackage(store);
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(application).setComponentNameAndServiceForBindService(service, new PlayStoreReferrer(referrer));
    }

    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        return details;
    }
}
