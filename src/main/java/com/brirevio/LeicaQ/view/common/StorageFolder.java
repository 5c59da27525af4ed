package com.brirevio.LeicaQ.view.common;

/**
 * Where copied contents go on the phone: the camera folder (DCIM) or the temporary share folder.
 */
public enum StorageFolder {
    DCIM,
    TEMP
}
