/*
 * Has no members; each CameraConnection holds its own instance as state.
 */
package com.brirevio.LeicaQ.core.camera;

public class Session {
}
