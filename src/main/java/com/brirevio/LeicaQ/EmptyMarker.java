/*
 * Declares an empty final class with no fields or methods.
 */
package com.brirevio.LeicaQ;

public final class EmptyMarker {
}
