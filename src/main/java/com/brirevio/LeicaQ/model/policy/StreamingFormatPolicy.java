/*
 * Widens streaming to every item, null included; all other queries keep the base answers.
 */
package com.brirevio.LeicaQ.model.policy;

import com.brirevio.LeicaQ.model.BaseItem;

public class StreamingFormatPolicy extends FormatPolicy
{
    @Override
    public boolean isStreamable(BaseItem item)
    {
        return true;
    }
}
