package com.brirevio.LeicaQ.core.camera;

/**
 * Whether the live view currently drives an operation; Off when it does not.
 */
public enum OperationMode {
  Off
}
