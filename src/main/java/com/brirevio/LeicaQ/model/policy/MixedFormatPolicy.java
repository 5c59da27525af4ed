/*
 * Capability rules that map three type codes, 131073, 131075 and 131076, to the single format
 * "liveview_av_mix", while only 131073 records. Four codes preview (65537, 65538, 65539, 131073),
 * two snapshot (65537, 131073) and five stream.
 */
package com.brirevio.LeicaQ.model.policy;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.MediaItem;

public class MixedFormatPolicy extends FormatPolicy
{
    @Override
    public boolean isRecordable(BaseItem item)
    {
        boolean recordable = false;

        // A code can have a format without being recordable. Codes 131075 and 131076 get
        // "liveview_av_mix" from getFormat, yet return false here even for a non-idle,
        // category-two item.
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
        String format = "";

        if (item instanceof MediaItem) {
            switch (((MediaItem) item).getTypeCode()) {
            case 131073:
            case 131075:
            case 131076:
                format = "liveview_av_mix";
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
            case 65538:
            case 65539:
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

        // Code 131076 streams and has a format, but it is not previewable, snapshotable or
        // recordable under this policy.
        if (item instanceof MediaItem) {
            switch (((MediaItem) item).getTypeCode()) {
            case 65537:
            case 131073:
            case 131074:
            case 131075:
            case 131076:
                streamable = true;
                break;
            }
        }

        return streamable;
    }
}
