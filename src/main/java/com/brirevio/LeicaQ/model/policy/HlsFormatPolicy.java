/*
 * Capability rules that give type code 131075 the format "hls" and 131073 the format "standard",
 * and let both record. Each method looks only at the MediaItem type code; an item that is not a
 * MediaItem, or null, gets false or an empty format.
 */
package com.brirevio.LeicaQ.model.policy;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.MediaItem;

public class HlsFormatPolicy extends FormatPolicy
{
    @Override
    public boolean isRecordable(BaseItem item)
    {
        boolean recordable = false;

        // The guards run left to right, so a null item never reaches isIdle. The type code is read
        // only for a non-idle, category-two item, so an idle item with code 131073 still gives
        // false.
        if (item != null && !item.isIdle() && item.isCategoryTwo()) {
            if (item instanceof MediaItem) {
                switch (((MediaItem) item).getTypeCode()) {
                case 131073:
                case 131075:
                    recordable = true;
                    break;
                }
            }
        }

        return recordable;
    }

    @Override
    public String getFormat(BaseItem item)
    {
        // Anything that is not a MediaItem, null included since instanceof is false for null,
        // keeps this empty string.
        String format = "";

        if (item instanceof MediaItem) {
            switch (((MediaItem) item).getTypeCode()) {
            case 131073:
                format = "standard";
                break;

            case 131075:
                format = "hls";
                break;

            default:
                format = "";
                break;
            }
        }

        return format;
    }

    @Override
    public boolean isPreviewable(BaseItem item)
    {
        boolean previewable = false;

        if (item instanceof MediaItem) {
            switch (((MediaItem) item).getTypeCode()) {
            case 65537:
            case 131073:
                previewable = true;
                break;
            }
        }

        return previewable;
    }

    @Override
    public boolean isSnapshotable(BaseItem item)
    {
        boolean snapshotable = false;

        if (item instanceof MediaItem) {
            switch (((MediaItem) item).getTypeCode()) {
            case 65537:
            case 131073:
                snapshotable = true;
                break;
            }
        }

        return snapshotable;
    }

    @Override
    public boolean isStreamable(BaseItem item)
    {
        boolean streamable = false;

        // Streaming accepts four codes, more than previewing and snapshotting. An item with code
        // 131075 therefore streams, records and has a format, but is neither previewable nor
        // snapshotable.
        if (item instanceof MediaItem) {
            switch (((MediaItem) item).getTypeCode()) {
            case 65537:
            case 131073:
            case 131074:
            case 131075:
                streamable = true;
                break;
            }
        }

        return streamable;
    }
}
