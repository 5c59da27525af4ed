/*
 * Capability rules in which only type code 131073 records and has a format, "liveview". Codes
 * 65537 and 131073 preview and snapshot, and 65537, 131073, 131074 and 131075 stream. Items that
 * are not MediaItems get false or "".
 */
package com.brirevio.LeicaQ.model.policy;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.MediaItem;

public class LiveviewFormatPolicy extends FormatPolicy
{
    @Override
    public boolean isRecordable(BaseItem item)
    {
        boolean recordable = false;

        // Short-circuit order keeps null away from isIdle. An idle or non-category-two item is
        // refused before its type code is looked at.
        if (item != null && !item.isIdle() && item.isCategoryTwo()) {
            if (item instanceof MediaItem) {
                switch (((MediaItem) item).getTypeCode()) {
                case 131073:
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
        // Every code but 131073, and every non-media item, leaves the empty string in place of a
        // format.
        String format = "";

        if (item instanceof MediaItem) {
            switch (((MediaItem) item).getTypeCode()) {
            case 131073:
                format = "liveview";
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

        // Unlike recording, streaming ignores idle state and category; the type code alone
        // decides.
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
