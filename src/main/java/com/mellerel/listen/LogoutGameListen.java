/*
 * Exit prompt answer: confirm on the positive button, cancel on the negative.
 */
package com.mellerel.listen;

public interface LogoutGameListen {
    void confirm();

    void cancel();
}
