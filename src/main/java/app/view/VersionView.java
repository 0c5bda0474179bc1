/*
 * Callbacks for version checks: version info, an update prompt flagged by needForce, an error, and
 * a login callback of its own.
 */
package app.view;

import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.VersionInfo;

public interface VersionView extends BaseView {

    void showVersion(VersionInfo data);

    void showVersionUpdate(boolean needForce, VersionInfo data);

    void showVersionError(int code, String message);

    void onVersionLogin(LoginData loginData);

}
