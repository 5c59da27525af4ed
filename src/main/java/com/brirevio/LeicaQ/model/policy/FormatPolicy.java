/*
 * Base capability policy for media items: all four boolean queries answer false and getFormat
 * answers "standard", for any argument including null; the subclasses override these per mode.
 */
package com.brirevio.LeicaQ.model.policy;

import com.brirevio.LeicaQ.model.BaseItem;

public class FormatPolicy
{
    public boolean isRecordable(BaseItem item) { return false; }
    public String  getFormat(BaseItem item) { return "standard"; }
    public boolean isPreviewable(BaseItem item) { return false; }
    public boolean isSnapshotable(BaseItem item) { return false; }
    public boolean isStreamable(BaseItem item) { return false; }
}
