/*
 * Capability rules that give code 131073 the format "standard" and let it record when the item is
 * non-null, not idle and in category two. Codes 65537 and 131073 preview and snapshot. Streaming
 * adds 131074 but, unlike the HLS and liveview policies, not 131075.
 */
package com.brirevio.LeicaQ.model.policy;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.MediaItem;

public class StandardFormatPolicy extends FormatPolicy
{
    @Override
    public boolean isRecordable(BaseItem item)
    {
        boolean recordable = false;

        // Short-circuit order keeps null away from isIdle. The idle and category checks come
        // before the type-code switch.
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
        // The base class answers "standard" for any item. Here null, non-media items and every
        // code but 131073 get "" instead.
        String format = "";

        if (item instanceof MediaItem) {
            switch (((MediaItem) item).getTypeCode()) {
            case 131073:
                format = "standard";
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

        // An item with code 131075 is not streamable under this policy and also gets no format
        // from getFormat.
        if (item instanceof MediaItem) {
            switch (((MediaItem) item).getTypeCode()) {
            case 65537:
            case 131073:
            case 131074:
                streamable = true;
                break;
            }
        }

        return streamable;
    }
}
