/*
 * Purchase outcomes; SdkManager.pay replaces the held listener on every call.
 */
package com.mellerel.listen;

public interface PayListen {
    void pay_success(String msg);

    void pay_defeat(String msg);

    void defeat(String msg);
}
