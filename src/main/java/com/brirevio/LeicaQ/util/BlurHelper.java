/*
 * Produces a blurred copy of a bitmap with RenderScript's intrinsic blur, optionally shrinking it
 * first so its longer side fits the scale value. It can also save a bitmap as a PNG in the app's
 * cache directory. The constructor sets radius 25 and scale 400, and the setters may change them
 * before blur is called; blur reads both on each call.
 */
package com.brirevio.LeicaQ.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BlurHelper {
    private int radius;
    private float scale;
    private final int defaultRadius = 25;
    private final float defaultScale = 400.f;
    private Context context;

    public BlurHelper(Context context){
        this.context = context;
        this.setRadius(defaultRadius);
        this.setScale(defaultScale);
    }

    public int getRadius() {
        return radius;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public Bitmap scaleBitmap(Bitmap bitmap){
        // The smaller of the two ratios makes the longer side land on scale. For example,
        // 1600x1200 with scale 400 gives min(0.25, 0.333) = 0.25 and a 400x300 result. A bitmap
        // smaller than scale is enlarged, because the factor is then above 1.
        float factor = Math.min(this.getScale() / bitmap.getWidth(), this.getScale() / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor), Math.round(bitmap.getHeight() * factor), true);
    }

    @SuppressLint("NewApi")
    public Bitmap blur(Bitmap bitmap, boolean scaleWhileBlur) {
        // A new RenderScript context is created for each call and destroyed before returning, so
        // no state carries over between blurs.
        RenderScript rs = RenderScript.create(context);
        if(scaleWhileBlur){
            bitmap = this.scaleBitmap(bitmap);
        }

        // The output is ARGB_8888 at the input size after any scaling, which matches the U8_4
        // element used by the blur script.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_GRAPHICS_TEXTURE);
        Allocation output2 = Allocation.createFromBitmap(rs, output);

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // ScriptIntrinsicBlur accepts radii in the range (0, 25]; the default of 25 is the
        // maximum.
        script.setRadius(getRadius());
        script.setInput(input);
        script.forEach(output2);

        // copyTo moves the result from the allocation back into the Java bitmap; without it the
        // returned bitmap stays blank.
        output2.copyTo(output);

        rs.destroy();
        return output;
    }

    /**
     * Always writes the same file name, so each call overwrites the previous image. The path is
     * returned even if compressing or writing fails, and is null only when building the path
     * itself throws.
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap){
        String returePath = null;
        try {
            String path = context.getCacheDir().getAbsolutePath();
            // stored as background_connect.png in the app's cache directory
            returePath = path + "/background_connect.png";
            File pictureFile = new File(returePath);
            FileOutputStream fileOutputStream = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*quality*/, fileOutputStream);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returePath;
    }

}
