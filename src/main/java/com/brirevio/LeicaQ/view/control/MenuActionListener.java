/*
 * Callback run just before the menu controller opens a submenu.
 */
package com.brirevio.LeicaQ.view.control;

public interface MenuActionListener {
    void onMenuAction();
}
