/*
 * Lets every item be snapshotted and streamed, and ties recording and the "standard" format to
 * category two alone, without looking at type code or idle state. Previewing keeps the base
 * answer, false.
 */
package com.brirevio.LeicaQ.model.policy;

import com.brirevio.LeicaQ.model.BaseItem;

public class PassthroughFormatPolicy extends FormatPolicy
{
    @Override
    public boolean isRecordable(BaseItem item)
    {
        return item.isCategoryTwo();
    }

    @Override
    public String getFormat(BaseItem item)
    {
        return item.isCategoryTwo() ? "standard" : "";
    }

    @Override
    public boolean isSnapshotable(BaseItem item)
    {
        return true;
    }

    @Override
    public boolean isStreamable(BaseItem item)
    {
        return true;
    }
}
