/*
 * Logout outcomes, set through SdkManager.register_logoutListen and held until replaced.
 */
package com.mellerel.listen;

public interface LogoutListen {
    void logout_success(String msg);

    void logout_defeat(String msg);

    void defeat(String msg);
}
