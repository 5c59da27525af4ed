/*
 * Static helpers that turn the connected camera's state into menu and wheel choices. Fixed key
 * tables for white balance, picture modes, sensitivity and exposure compensation are read from two
 * sources: the record info's attributes dictionary, which gives ContentFilter objects with display
 * names, and the ContentRepository, which gives each item's enabled flag. Only enabled entries are
 * kept, packed to the front of the result in table order. Aperture and shutter-speed lists come
 * instead from ExposureTables after its limits are set. Results and loaded item lists live in
 * static fields that each call replaces, and each getter calls its own load method before reading
 * its list.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.ContentFilter;
import com.brirevio.LeicaQ.model.data.ContentItem;
import com.brirevio.LeicaQ.model.data.RecordInfo;
import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.liveview.exposure.ExposureTables;
import com.brirevio.LeicaQ.view.liveview.support.LiveViewSession;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Locale;

public class CameraMenuOptions {

    /**
     * One ContentFilter per sensitivityKeys entry at the same index, null where the attributes
     * dictionary lacks that key; stays null until a load sees camera state and record info.
     */
    private static ArrayList sensitivityItems;

    private static ArrayList exposureItems;

    private static ArrayList precModeItems;

    private static ArrayList whiteBalanceItems;

    /**
     * Parallel to whiteBalanceIcons: index i of one matches index i of the other, so both must
     * keep the same nine entries in the same order.
     */
    private static String[] whiteBalanceKeys = new String[]{
            "menu_item_id_whitebalance_auto",
            "menu_item_id_whitebalance_daylight",
            "menu_item_id_whitebalance_cloudy",
            "menu_item_id_whitebalance_shade",
            "menu_item_id_whitebalance_halogen",
            "menu_item_id_whitebalance_flash",
            "menu_item_id_whitebalance_white_set1",
            "menu_item_id_whitebalance_white_set2",
            "menu_item_id_whitebalance_color_temp"
    };

    private static int[] whiteBalanceIcons = new int[] {
            R.drawable.ic_wb_auto,
            R.drawable.ic_wb_daylight,
            R.drawable.ic_wb_cloudy,
            R.drawable.ic_wb_shade,
            R.drawable.ic_wb_halogen,
            R.drawable.ic_wb_flash,
            R.drawable.ic_wb_whiteset_1,
            R.drawable.ic_wb_whiteset_2,
            R.drawable.ic_wb_colortemp
    };

    /**
     * Parallel to precModeKeys; each name plus "_f" or "_n" is resolved as a drawable resource by
     * name.
     */
    private static String[] precModeIconNames = new String[]{
            "aperture_ae",
            "shutter_ae",
            "program_ae",
            "manual_exposure",
            "full_auto",
            "portrait",
            "sport",
            "night_portrait",
            "landscape",
            "fireworks",
            "candle_light",
            "snow_beach",
            "sunset",
            "miniature",
            "digiscoping" };


    private static String[] precModeKeys = new String[]{
            "menu_item_id_precmode_aperture_ae",
            "menu_item_id_precmode_shutter_ae",
            "menu_item_id_precmode_program_ae",
            "menu_item_id_precmode_manual_exposure",
            "menu_item_id_precmode_full_auto",
            "menu_item_id_precmode_portrait",
            "menu_item_id_precmode_sport",
            "menu_item_id_precmode_night_portrait",
            "menu_item_id_precmode_landscape",
            "menu_item_id_precmode_fireworks",
            "menu_item_id_precmode_candle_light",
            "menu_item_id_precmode_snow_beach",
            "menu_item_id_precmode_sunset",
            "menu_item_id_precmode_miniature",
            "menu_item_id_precmode_digiscoping"
    };

    private static String[] sensitivityKeys = new String[]{
            "menu_item_id_sensitivity_auto",
            "menu_item_id_sensitivity_100",
            "menu_item_id_sensitivity_200",
            "menu_item_id_sensitivity_400",
            "menu_item_id_sensitivity_800",
            "menu_item_id_sensitivity_1600",
            "menu_item_id_sensitivity_3200",
            "menu_item_id_sensitivity_6400",
            "menu_item_id_sensitivity_12500",
            "menu_item_id_sensitivity_25000",
            "menu_item_id_sensitivity_50000"
    };

    /**
     * Index i here pairs with label i produced by the step lookup in getExposureEntries, so this
     * table's nineteen entries must stay in the same order as those nineteen steps.
     */
    private static String[] exposureKeys = new String[]{
            "menu_item_id_exposure_m3",
            "menu_item_id_exposure_m8_3",
            "menu_item_id_exposure_m7_3",
            "menu_item_id_exposure_m2",
            "menu_item_id_exposure_m5_3",
            "menu_item_id_exposure_m4_3",
            "menu_item_id_exposure_m1",
            "menu_item_id_exposure_m2_3",
            "menu_item_id_exposure_m1_3",
            "menu_item_id_exposure_0",
            "menu_item_id_exposure_p1_3",
            "menu_item_id_exposure_p2_3",
            "menu_item_id_exposure_p1",
            "menu_item_id_exposure_p4_3",
            "menu_item_id_exposure_p5_3",
            "menu_item_id_exposure_p2",
            "menu_item_id_exposure_p7_3",
            "menu_item_id_exposure_p8_3",
            "menu_item_id_exposure_p3"
    };

    /**
     * Result arrays shared across calls; each getter replaces its array rather than reusing the
     * old one.
     */
    private static String[] whiteBalanceLabels;
    private static String[] precModeLabels;
    private static int[] enabledWhiteBalanceIcons;
    private static int[] exposureIcons;

    /**
     * Prefixes the value with "menu_item_id_precmode_", finds the matching key ignoring case, and
     * resolves the icon name at that index plus "_f"; for "program_ae" the match is index 2 and
     * the drawable looked up is "program_ae_f". Returns 0 for a null value, for no match, and when
     * getIdentifier finds no such drawable.
     */
    public static int getPrecModeIconId(String precModeValue, Context context){
        int ret = 0;
        if(precModeValue==null)
            return ret;

        if(precModeKeys!=null){
            for(int i=0; i< precModeKeys.length; i++){
                if(precModeKeys[i].equalsIgnoreCase("menu_item_id_precmode_"+precModeValue)) {
                    ret = context.getResources().getIdentifier(precModeIconNames[i] + "_f", "drawable", context.getPackageName());
                    return ret;
                }
            }
        }
       return ret;
    }

    /**
     * Returns without touching whiteBalanceItems when camera state or record info is null, so a
     * list from an earlier call stays in place. With a null attributes dictionary the list is left
     * empty. Otherwise nulls are added for missing keys, so position i always lines up with
     * whiteBalanceKeys[i].
     */
    private static void loadWhiteBalanceItems(){
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        if (cameraState != null) {
            RecordInfo recordInfo = cameraState.recordInfo;
            if (recordInfo != null) {
                whiteBalanceItems = new ArrayList();
                ContentFilter contentFilter;
                Dictionary dicProperties = recordInfo.attributes;
                if (dicProperties != null){
                    for(int i=0; i< whiteBalanceKeys.length; i++){
                        contentFilter = (ContentFilter)dicProperties.get(whiteBalanceKeys[i]);
                        whiteBalanceItems.add(i, contentFilter);
                    }
                }
            }
        }
    }

    /**
     * Sized for all nine icons; enabled ones are packed to the front and the tail stays 0. If only
     * auto and daylight are enabled the result is ic_wb_auto, ic_wb_daylight and then seven zeros.
     * All zeros when camera state or repository is null.
     */
    public static int[] getWhiteBalanceIcons(Context context){
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);

        enabledWhiteBalanceIcons = new int[whiteBalanceIcons.length];

        if (cameraState != null && contentRepository != null) {
            int index = 0;
            for(int i=0; i< whiteBalanceIcons.length; i++){
                ContentItem contentItem = contentRepository.getItem(whiteBalanceKeys[i]);
                    if(contentItem!=null && contentItem.enabled) {
                        enabledWhiteBalanceIcons[index++] = whiteBalanceIcons[i];
                    }
            }
        }

        return enabledWhiteBalanceIcons;
    }

    /**
     * Returns one entry per aperture step, in reverse of the order ExposureTables gives them, each
     * labelled with a one-decimal or whole number and carrying the step as its code.
     */
    public static MenuEntry[] getFocalEntries(Context context, int upperCap, int lowerCap){

        // setLimits takes the lower cap first, so the two parameters are passed in reverse of this
        // method's order.
        ExposureTables.setLimits((short)lowerCap, (short)upperCap);
        short[] apertureSteps = ExposureTables.getExposureSteps();

        MenuEntry[] entries = new MenuEntry[apertureSteps.length];
        String[] labels = new String[apertureSteps.length];
        int newAperture;
        for (int i = 0; apertureSteps.length > i; i++) {
            // Reading from the end puts the last step first, so entries[0] holds the final step of
            // apertureSteps.
            newAperture = ExposureTables.stepToCode(apertureSteps[apertureSteps.length-i-1]);
            // The code is in tenths: 56 gives "5.6", while 110 is 100 or more and gives "11" with
            // the tenths dropped.
            labels[i] = (newAperture < 100)
                    ? Integer.toString(newAperture / 10) + "." + Integer.toString(newAperture % 10)
                    : Integer.toString(newAperture / 10);

            entries[i] = new MenuEntry (labels[i], apertureSteps[apertureSteps.length - i - 1]);
        }
        return entries;
    }

    /**
     * Returns one entry per shutter step, in reverse of the order ExposureTables gives them, each
     * labelled from the table's shutter value and carrying the step as its code.
     */
    public static MenuEntry[] getShutterSpeedEntries(Context context, int camMode, int upperCap, boolean isEVActivated){

        // camMode is passed as both caps and upperCap becomes the curve mode; these calls set
        // ExposureTables state that the step and speed lookups below read.
        ExposureTables.setUpperCap((short)camMode);
        ExposureTables.setLowerCap((short)camMode);
        ExposureTables.setCurveMode((short)upperCap);
        // The flag passed is true when upperCap is 16384 or EV is not activated.
        short[] shutterSpeedSteps = ExposureTables.getIsoSteps(upperCap == 16384 || !isEVActivated);

        MenuEntry[] entries = new MenuEntry[shutterSpeedSteps.length];
        String[] labels = new String[shutterSpeedSteps.length];
        for (int i = 0; shutterSpeedSteps.length > i; i++) {
            String ss;
            // Step 16384 is shown as "T" instead of being looked up.
            if (shutterSpeedSteps[shutterSpeedSteps.length - i - 1] == 16384) {
                ss = "T";
            } else {
                int shutterSpeed = ExposureTables.getShutterSpeed(shutterSpeedSteps[shutterSpeedSteps.length - i - 1]);
                // When the BASE bit is set it is removed and the rest is read in tenths without a
                // "1/" prefix: 25 gives "2.5", 20 gives "2". Without the bit a multiple of ten
                // becomes a fraction, so 2500 gives "1/250", while 13 gives "1.3".
                if ((ExposureTables.BASE & shutterSpeed) != 0) {
                    shutterSpeed -= ExposureTables.BASE;
                    ss = (shutterSpeed % 10 == 0)
                            ? Integer.toString(shutterSpeed / 10)
                            : Integer.toString(shutterSpeed / 10) + "." + Integer.toString(shutterSpeed % 10);
                } else {
                    ss = (shutterSpeed % 10 == 0)
                            ? "1/" + Integer.toString(shutterSpeed / 10)
                            : Integer.toString(shutterSpeed / 10) + "." + Integer.toString(shutterSpeed % 10);
                }
            }

            labels[i] = ss;

            entries[i] = new MenuEntry (labels[i], shutterSpeedSteps[shutterSpeedSteps.length - i - 1]);
        }
        return entries;
    }

    /**
     * Same rules as loadWhiteBalanceItems, using sensitivityKeys.
     */
    private static void loadSensitivityItems(){
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        if (cameraState != null) {
            RecordInfo recordInfo = cameraState.recordInfo;
            if (recordInfo != null) {
                sensitivityItems = new ArrayList();
                ContentFilter contentFilter;
                Dictionary dicProperties = recordInfo.attributes;
                if (dicProperties != null){
                    for(int i=0; i< sensitivityKeys.length; i++){
                        contentFilter = (ContentFilter)dicProperties.get(sensitivityKeys[i]);
                        sensitivityItems.add(i, contentFilter);
                    }
                }
            }
        }
    }


    /**
     * Returns null only when no white-balance list has ever been loaded. The array has one slot
     * per loaded item; labels of enabled items whose filter and repository entry both exist are
     * packed to the front, and the remaining slots stay null.
     */
    public static String[] getWhiteBalanceValues(Context context){
        loadWhiteBalanceItems();
        if (whiteBalanceItems == null) return null;

        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);

        // An empty loaded list, from a null attributes dictionary, yields a zero-length array.
        whiteBalanceLabels = new String[whiteBalanceItems.size()];

        if (cameraState != null && contentRepository != null) {
            if(whiteBalanceItems!=null){
                int index = 0;
                for(int i=0; i< whiteBalanceItems.size(); i++){
                    ContentItem contentItem = contentRepository.getItem(whiteBalanceKeys[i]);
                    if(whiteBalanceItems.get(i)!=null && contentItem!=null) {
                        if (contentItem.enabled) {
                            whiteBalanceLabels[index++] = ((ContentFilter) whiteBalanceItems.get(i)).displayName;
                        }
                    }
                }
            }
        }

        return whiteBalanceLabels;
    }

    /**
     * Same rules as loadWhiteBalanceItems, using exposureKeys.
     */
    private static void loadExposureItems(){
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        if (cameraState != null) {
            RecordInfo recordInfo = cameraState.recordInfo;
            if (recordInfo != null) {
                exposureItems = new ArrayList();
                ContentFilter contentFilter;
                Dictionary dicProperties = recordInfo.attributes;
                if (dicProperties != null){
                    for(int i=0; i< exposureKeys.length; i++){
                        contentFilter = (ContentFilter)dicProperties.get(exposureKeys[i]);
                        exposureItems.add(i, contentFilter);
                    }
                }
            }
        }
    }

    /**
     * Builds entries whose value is the filter's display name and whose label is the record info
     * property stored under the filter's key. The array length is always the loaded list size:
     * with 11 keys and 4 enabled, 4 entries are filled and 7 have null label and value.
     */
    public static MenuEntry[] getIsoEntries(Context context){
        loadSensitivityItems();
        if (sensitivityItems == null) return null;

        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);

        String[] entryValues = new String[sensitivityItems.size()];
        String[] entryDisplay = new String[sensitivityItems.size()];

        if (cameraState != null && contentRepository != null) {
            if(sensitivityItems!=null){
                int index = 0;
                for(int i=0; i< sensitivityItems.size(); i++){
                    ContentItem contentItem = contentRepository.getItem(sensitivityKeys[i]);
                    if(sensitivityItems.get(i)!=null && contentItem!=null) {
                        if (contentItem.enabled) {
                            entryValues[index] = ((ContentFilter) sensitivityItems.get(i)).displayName;
                            // The property is cast to String, so a non-String value under that key
                            // throws ClassCastException.
                            entryDisplay[index] = (String) cameraState.recordInfo.properties.get(((ContentFilter) sensitivityItems.get(i)).key);
                            index++;
                        }
                    }
                }
            }
        }

        MenuEntry[] entries = new MenuEntry[entryValues.length];
        for (int i = 0; entryValues.length > i; i++) {
            entries[i] = new MenuEntry(entryDisplay[i], entryValues[i]);
        }

        return entries;
    }

    /**
     * Same rules as loadWhiteBalanceItems, using precModeKeys.
     */
    private static void loadPrecModeItems(){
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        if (cameraState != null) {
            RecordInfo recordInfo = cameraState.recordInfo;
            if (recordInfo != null) {
                precModeItems = new ArrayList();
                ContentFilter contentFilter;
                Dictionary dicProperties = recordInfo.attributes;
                if (dicProperties != null){
                    for(int i=0; i< precModeKeys.length; i++){
                        contentFilter = (ContentFilter)dicProperties.get(precModeKeys[i]);
                        precModeItems.add(i, contentFilter);
                    }
                }
            }
        }
    }

    /**
     * Step labels come from a lookup keyed by an item id, and values come from the filters;
     * entries for enabled keys are packed in table order, and the trailing entries carry null
     * label and value.
     */
    public static MenuEntry[] getExposureEntries(Context context){

        loadExposureItems();
        if (exposureItems == null) return null;

        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);

        String[] entryValues = new String[exposureItems.size()];
        String[] entryDisplay = new String[exposureItems.size()];
        String[] stepDisplay = new String[exposureKeys.length];

        // Formatted with %02d, 0x21 becomes "33", so the ids run from "item_33_6" to "item_33_24".
        int groupId = 0x21;
        int idx = 0;
        // evValue runs from 6 through 24, nineteen ids, which matches the length of exposureKeys
        // and fills stepDisplay[0..18].
        for (int evValue = 6; evValue < 0x19; evValue++) {
            String itemid = String.format(Locale.getDefault(), "%s%d", String.format(Locale.getDefault(), "item_%02d_", groupId), evValue);

            // Labels are collected by position for all 19 steps and packed below together with
            // the values of enabled items.
            stepDisplay[idx++] = LiveViewSession.lookup(context.getClass(), true, itemid).text;
        }

        if (cameraState != null && contentRepository != null) {
            //this function used for list the labels in exposure correction menu
            if(exposureItems!=null){
                int index = 0;
                for(int i=0; i< exposureItems.size(); i++){
                    ContentItem contentItem = contentRepository.getItem(exposureKeys[i]);
                    if(exposureItems.get(i)!=null && contentItem!=null) {
                        if (contentItem.enabled) {
                            // The label is taken at i, the key's position, not at index, so each
                            // label stays with its own key while enabled entries are packed.
                            entryDisplay[index] = stepDisplay[i];
                            entryValues[index++] = ((ContentFilter) exposureItems.get(i)).displayName;
                        }
                    }
                }
            }
        }

        MenuEntry[] entries = new MenuEntry[entryValues.length];
        for (int i = 0; entryValues.length > i; i++) {
            entries[i] = new MenuEntry(entryDisplay[i], entryValues[i]);
        }

        return entries;
    }

    /**
     * Unlike the other getters it reads no ContentFilter list; it only checks enabled flags and
     * resolves each enabled mode's "_n" drawable. The result is trimmed to the number of enabled
     * modes. When camera state or repository is null, exposureIcons is not reassigned, so the
     * array from an earlier call, or null, is returned.
     */
    public static int[] getPictureModeIcons(Context context){
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);

        int[] iconValues = new int[precModeIconNames.length];

        if (cameraState != null && contentRepository != null) {
            int index = 0;
            for(int i=0; i< precModeIconNames.length; i++){
                ContentItem contentItem = contentRepository.getItem(precModeKeys[i]);
                if(contentItem!=null) {
                    if (contentItem.enabled) {
                        iconValues[index++] = context.getResources().getIdentifier(precModeIconNames[i] + "_n", "drawable", context.getPackageName());
                    }
                }
            }

            exposureIcons = new int[index];
            for (int i = 0; exposureIcons.length > i; i++) {
                // A 0 id from a missing drawable is skipped, but the slot is 0 by default anyway,
                // so the copy is unchanged.
                if(iconValues[i] != 0)
                    exposureIcons[i] = iconValues[i];
            }
        }

        return exposureIcons;
    }

    /**
     * Same packing as getWhiteBalanceValues over precModeKeys: display names of enabled modes in
     * table order, with null in unused slots.
     */
    public static String[] getPictureModeValues(Context context){
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);

        loadPrecModeItems();
        if (precModeItems == null) return null;
        precModeLabels = new String[precModeItems.size()];
        if (precModeLabels == null) return null;

        if (cameraState != null && contentRepository != null) {
            if(precModeItems!=null){
                int index = 0;
                for(int i=0; i< precModeItems.size(); i++){
                    ContentItem contentItem = contentRepository.getItem(precModeKeys[i]);
                    if(precModeItems.get(i)!=null && contentItem!=null) {
                        if (contentItem.enabled) {
                            precModeLabels[index++] = ((ContentFilter) precModeItems.get(i)).displayName;
                        }
                    }
                }
            }
        }

        return precModeLabels;
    }

    /**
     * Returns the enabled flag of the repository item "menu_item_id_aperture", and false when the
     * repository or the item is missing.
     */
    public static boolean isApertureEnabled(Context context) {
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_aperture");
            if (contentItem != null) {
                return contentItem.enabled;
            }
        }
        return false;
    }

    /**
     * Same pattern as isApertureEnabled for the shutter-speed item.
     */
    public static boolean isShutterSpeedEnabled(Context context) {
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_shutter_speed");
            if (contentItem != null) {
                return contentItem.enabled;
            }
        }
        return false;
    }

    /**
     * Reads the precmode item's value, not its enabled flag, and matches "program_ae" ignoring
     * case; false when the repository or item is missing.
     */
    public static boolean isProgramAeSelected(Context context){
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_precmode");
            if (contentItem != null) {
                return contentItem.value.equalsIgnoreCase("program_ae");
            }
        }

        return false;
    }

    /**
     * Same pattern as isApertureEnabled for the sensitivity item.
     */
    public static boolean isSensitivityEnabled(Context context) {
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_sensitivity");
            if (contentItem != null) {
                return contentItem.enabled;
            }
        }
        return false;
    }

    /**
     * Checks the item "menu_item_id_exposure2", which differs from the per-step exposureKeys
     * prefix.
     */
    public static boolean isExposureEnabled(Context context) {
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_exposure2");
            if (contentItem != null) {
                return contentItem.enabled;
            }
        }
        return false;
    }

    /**
     * Same pattern as isApertureEnabled for the white-balance item.
     */
    public static boolean isWhiteBalanceEnabled(Context context) {
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_whitebalance");
            if (contentItem != null) {
                return contentItem.enabled;
            }
        }
        return false;
    }

    /**
     * Same item as isProgramAeSelected, but this returns its enabled flag.
     */
    public static boolean isPrecModeEnabled(Context context) {
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_precmode");
            if (contentItem != null) {
                return contentItem.enabled;
            }
        }
        return false;
    }

    /**
     * Same pattern as isApertureEnabled for the "menu_item_id_digital_tri" item.
     */
    public static boolean isDigitalTeleEnabled(Context context) {
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(context, cameraState);
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_digital_tri");
            if (contentItem != null) {
                return contentItem.enabled;
            }
        }
        return false;
    }

}
