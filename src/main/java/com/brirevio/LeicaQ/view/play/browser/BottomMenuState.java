/*
 * Three states for the bottom button region; the toggler changes neither the region nor the state
 * in NONE.
 */
package com.brirevio.LeicaQ.view.play.browser;

enum BottomMenuState {
    NONE,
    BTN_OFF,
    BTN_ON
}
