package com.brirevio.LeicaQ.view.common;

/**
 * What a copy of the selected contents is for: a plain copy, a share to another app, or a
 * wallpaper.
 */
public enum ActionType {
    COPY_ONLY,
    SHARE,
    WALLPAPER
}
