package com.brirevio.LeicaQ.view.liveview.camera;

import com.brirevio.LeicaQ.view.liveview.support.LanguageTable;

/**
 * The label tables the live view screens load.
 */
public enum LiveViewType implements LanguageTable {
    Mirrorless
}
