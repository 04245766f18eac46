/*
 * Role-upload outcomes; Dock itself calls game_info_success and game_info_defeat, not defeat.
 */
package com.mellerel.listen;

public interface GameInforListen {
    void game_info_success(String msg);

    void game_info_defeat(String msg);

    void defeat(String msg);
}
