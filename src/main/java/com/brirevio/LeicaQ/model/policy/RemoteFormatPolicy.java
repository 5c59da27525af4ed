/*
 * Reads the current CameraState from ModelManager's device holder on every call and forwards each
 * query to its ModeRules. When there is no state, or the state has no rules, the base FormatPolicy
 * answers instead: false, or "standard" for the format.
 */
package com.brirevio.LeicaQ.model.policy;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.ModeRules;

public class RemoteFormatPolicy extends FormatPolicy
{
    private ModeRules getModeRules()
    {
        // The rules are fetched anew on each call, so every answer follows the camera state held
        // at that moment.
        CameraState state = ModelManager.getDeviceHolder().getCameraState();
        return (state == null) ? null : state.modeRules;
    }

    @Override
    public boolean isRecordable(BaseItem item)
    {
        ModeRules rules = getModeRules();
        // When rules are present, a null or non-category-two item is refused without consulting
        // them. When there are no rules, the base class answers false.
        return (rules != null) ? (item != null && item.isCategoryTwo()) ? rules.isRecordable((MediaItem) item) : false : super.isRecordable(item);
    }

    @Override
    public String getFormat(BaseItem item)
    {
        ModeRules rules = getModeRules();
        return (rules != null) ? rules.getFormat((MediaItem) item) : super.getFormat(item);
    }

    @Override
    public boolean isPreviewable(BaseItem item)
    {
        ModeRules rules = getModeRules();
        return (rules != null) ? rules.isPreviewable((MediaItem) item) : super.isPreviewable(item);
    }

    @Override
    public boolean isSnapshotable(BaseItem item)
    {
        ModeRules rules = getModeRules();
        return (rules != null) ? rules.isSnapshotable((MediaItem) item) : super.isSnapshotable(item);
    }

    @Override
    public boolean isStreamable(BaseItem item)
    {
        ModeRules rules = getModeRules();
        return (rules != null) ? rules.isStreamable((MediaItem) item) : super.isStreamable(item);
    }
}
