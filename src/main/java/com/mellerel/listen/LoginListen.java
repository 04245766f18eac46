/*
 * Login outcomes; login_user reports success as a JSON string.
 */
package com.mellerel.listen;

public interface LoginListen {
    void login_success(String msg);

    void login_defeat(String msg);

    void defeat(String msg);
}
