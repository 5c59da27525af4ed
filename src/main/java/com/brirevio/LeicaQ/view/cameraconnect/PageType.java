/*
 * The kinds of page in the connect pager. The CONNECTION ordinal is compared with pager positions.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

public enum PageType {
    CONNECTION,     // カメラ連携
    EXTERNAL      // 外部リンク
}
