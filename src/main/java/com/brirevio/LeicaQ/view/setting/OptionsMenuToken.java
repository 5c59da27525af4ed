/*
 * Empty marker type: a non-null instance returned by resolveState(2) triggers options-menu
 * handling.
 */
package com.brirevio.LeicaQ.view.setting;

public class OptionsMenuToken {
}
