/*
 * Builds per-frame focus data from a Frame and normalises level codes in place. The first non-null
 * block among exposure, extExposure, afInfo, advanced and focus supplies count and channels. Each
 * channel's level is kept if it is -124 or 1 to 4, and set to 0 otherwise. A focus block instead
 * exchanges area bounds with the owning ImageProcessor: a resized frame stores its bounds there,
 * and an unresized frame copies the stored bounds back. Tile left codes are then normalised with a
 * wider set of accepted values.
 */
package com.brirevio.LeicaQ.model;

import android.graphics.Rect;

import com.brirevio.LeicaQ.core.camera.Frame;
import com.brirevio.LeicaQ.core.camera.FocusArea;
import com.brirevio.LeicaQ.core.camera.ZoneInfo;

public class ImageAdjuster {

    /**
     * Shared with every adjuster built by the same processor; its cached rects carry bounds from
     * one focus frame to the next.
     */
    final ImageProcessor processor;
	/**
	 * Assigned only by the focus branch; the other blocks leave it null.
	 */
	public ZoneInfo[] tiles;
	public FocusArea[] channels;
	/**
	 * Number of valid entries in channels (and in tiles for a focus block); arrays may be longer.
	 */
	public byte count;
	
	public ImageAdjuster(ImageProcessor processor, Frame frame) {
        this.processor = processor;
		// Starts at 0, so a frame with none of the five blocks leaves count at 0 and both arrays
		// null.
		count = 0;
		// The order sets precedence: if exposure is present, it is used even when later blocks
		// also exist.
		if (frame.exposure != null) {
			count = frame.exposure.count;
			channels = frame.exposure.channels;
			if (channels != null && count > 0) {
				// The loop runs to the block's count, not to channels.length, so count must not
				// exceed the array size.
				for (int i = 0; i < frame.exposure.count; i++) {
					FocusArea area = channels[i];
					// For example, level 3 is written back as 3, while level 7 or -1 becomes 0.
					switch (area.getLevel()) {
					case -124:
						area.setLevel((byte) -124);
						break;
					case 1:
						area.setLevel((byte) 1);
						break;
					case 2:
						area.setLevel((byte) 2);
						break;
					case 3:
						area.setLevel((byte) 3);
						break;
					case 4:
						area.setLevel((byte) 4);
						break;
					default:
						area.setLevel((byte) 0);
						break;
					}
				}
			}
		} else if (frame.extExposure != null) {
			count = frame.extExposure.count;
			channels = frame.extExposure.channels;
			if (channels != null && count > 0) {
				for (int i = 0; i < frame.extExposure.count; i++) {
					FocusArea area = channels[i];
					switch (area.getLevel()) {
					case -124:
						area.setLevel((byte) -124);
						break;
					case 1:
						area.setLevel((byte) 1);
						break;
					case 2:
						area.setLevel((byte) 2);
						break;
					case 3:
						area.setLevel((byte) 3);
						break;
					case 4:
						area.setLevel((byte) 4);
						break;
					default:
						area.setLevel((byte) 0);
						break;
					}
				}
			}
		} else if (frame.afInfo != null) {
			count = frame.afInfo.count;
			channels = frame.afInfo.channels;
			if (channels != null && count > 0) {
				for (int i = 0; i < frame.afInfo.count; i++) {
					FocusArea area = channels[i];
					switch (area.getLevel()) {
					case -124:
						area.setLevel((byte) -124);
						break;
					case 1:
						area.setLevel((byte) 1);
						break;
					case 2:
						area.setLevel((byte) 2);
						break;
					case 3:
						area.setLevel((byte) 3);
						break;
					case 4:
						area.setLevel((byte) 4);
						break;
					default:
						area.setLevel((byte) 0);
						break;
					}
				}
			}
		} else if (frame.advanced != null) {
			count = frame.advanced.count;
			channels = frame.advanced.channels;
			if (channels != null && count > 0) {
				for (int i = 0; i < frame.advanced.count; i++) {
					FocusArea area = channels[i];
					switch (area.getLevel()) {
					case -124:
						area.setLevel((byte) -124);
						break;
					case 1:
						area.setLevel((byte) 1);
						break;
					case 2:
						area.setLevel((byte) 2);
						break;
					case 3:
						area.setLevel((byte) 3);
						break;
					case 4:
						area.setLevel((byte) 4);
						break;
					default:
						area.setLevel((byte) 0);
						break;
					}
				}
			}
		} else if (frame.focus != null) {
			// an unresized focus frame takes the bounds cached on the processor,
			// a resized one refreshes that cache
			if (!frame.focus.resized) {
				// The count comes from the processor cache, so an earlier resized frame must have
				// filled targetRects and sourceRects; before that, frameCount is 0 and nothing is
				// copied. The frame's tiles and channels need at least that many entries.
				count = processor.frameCount;
				tiles = null;
				channels = null;
				for (int i = 0; i < count; i++) {
					// A new Rect is built for each area, so the frame never holds the cached Rect
					// objects themselves. Tiles receive the target bounds, channels the source bounds.
					Rect targetBounds = new Rect();
					targetBounds.top = processor.targetRects[i].top;
					targetBounds.bottom = processor.targetRects[i].bottom;
					targetBounds.left = processor.targetRects[i].left;
					targetBounds.right = processor.targetRects[i].right;
					frame.focus.tiles[i].setBounds(targetBounds);
					Rect sourceBounds = new Rect();
					sourceBounds.top = processor.sourceRects[i].top;
					sourceBounds.bottom = processor.sourceRects[i].bottom;
					sourceBounds.left = processor.sourceRects[i].left;
					sourceBounds.right = processor.sourceRects[i].right;
					frame.focus.channels[i].setBounds(sourceBounds);
				}
				channels = frame.focus.channels;
				tiles = frame.focus.tiles;
			} else {
				// A resized frame replaces the cache: frameCount takes the frame's count, and new
				// arrays of that length receive each channel's and tile's bounds.
				count = frame.focus.count;
				tiles = frame.focus.tiles;
				channels = frame.focus.channels;
				processor.sourceTiles = null;
				processor.targetTiles = null;
				processor.frameCount = count;
				processor.sourceRects = new Rect[processor.frameCount];
				processor.targetRects = new Rect[processor.frameCount];
				for (int i = 0; i < count; i++) {
					// Stores whatever getBounds returns; the unresized branch later copies the
					// fields out of these into new Rects.
					processor.sourceRects[i] = channels[i].getBounds();
					processor.targetRects[i] = tiles[i].getBounds();
				}
				processor.sourceTiles = channels;
				processor.targetTiles = tiles;
			}
			// Cleared after either branch, so a later adjuster built from this same Frame takes
			// the cached bounds unless the flag is set again.
			frame.focus.resized = false;
			if (tiles != null && count > 0 && channels != null) {
				for (int i = 0; i < frame.focus.count; i++) {
					ZoneInfo tile = tiles[i];
					// Left codes -124, 1 to 9, 11 and 12 are kept; anything else, including 10,
					// becomes 0.
					switch (tile.getLeft()) {
					case -124:
						tile.setLeft((byte) -124);
						break;
					case 1:
						tile.setLeft((byte) 1);
						break;
					case 2:
						tile.setLeft((byte) 2);
						break;
					case 3:
						tile.setLeft((byte) 3);
						break;
					case 4:
						tile.setLeft((byte) 4);
						break;
					case 5:
						tile.setLeft((byte) 5);
						break;
					case 6:
						tile.setLeft((byte) 6);
						break;
					case 7:
						tile.setLeft((byte) 7);
						break;
					case 8:
						tile.setLeft((byte) 8);
						break;
					case 9:
						tile.setLeft((byte) 9);
						break;
					case 11:
						tile.setLeft((byte) 11);
						break;
					case 12:
						tile.setLeft((byte) 12);
						break;
					default:
						tile.setLeft((byte) 0);
						break;
					}
				}
			}
		}
	}

}
