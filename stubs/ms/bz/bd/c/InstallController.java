/* Stand-in for the install SDK's installer interface (stubs/, not the real SDK). */
package ms.bz.bd.c;

import android.app.Application;

import app.install.InstallConfig;
import app.install.InstallListener;
import app.install.InstallRecord;

public interface InstallController {
    void registerLifeCycle(Application application);

    void start(InstallConfig config, InstallListener listener);

    void removeListener(InstallListener listener);

    InstallRecord getInstallInfo();

    void stop();
}
