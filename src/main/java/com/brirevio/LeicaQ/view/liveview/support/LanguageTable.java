package com.brirevio.LeicaQ.view.liveview.support;

/**
 * A label table of one camera family, read from the raw resource the live view names. Each table
 * is loaded once per session.
 */
public interface LanguageTable {
}
