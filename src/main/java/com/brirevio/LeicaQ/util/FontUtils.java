/*
 * Walks a view tree and gives each TextView, Buttons included, the asset font whose file-name stem
 * begins that view's resource entry name. setContext must be called first; until then applyFonts
 * does nothing. Views with no id, or whose name matches no stem, keep their current font.
 */
package com.brirevio.LeicaQ.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class FontUtils {
    private static Context appContext = null;

    /**
     * The match is a case-insensitive prefix test, so the entry name "lg1050_regular_title"
     * matches the stem "lg1050_regular". The first matching enum constant wins, and its typeface
     * is loaded from assets again on every match.
     */
    private static Typeface findTypeface(String resourceKey){
        Typeface typeface = null;
        if( resourceKey != null ){
            String key = resourceKey.toLowerCase();
            FontFace[] faces = FontFace.values();
            for( FontFace face : faces  ){
                String bodyName = face.fileName.toLowerCase();
                int n = bodyName.indexOf(".");
                // A non-negative indexOf result is always below the length, so only the n >= 0
                // test has effect.
                if( n >= 0 && n < bodyName.length() ){
                    if( key.startsWith( bodyName.substring(0, n) ) ){
                        typeface =  Typeface.createFromAsset(appContext.getAssets(), face.fileName );
                        break;
                    }
                }
            }
        }
        
        return typeface;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void applyFonts(View rootView) {
        if ( appContext != null ){
            try {
                String key = null;
                int id = rootView.getId();
                // Containers may also have ids, but the key is only used when the view is a leaf
                // text view.
                if( id != View.NO_ID ){
                    key = rootView.getResources().getResourceEntryName(id);
                }
                if (rootView instanceof ViewGroup) {
                    ViewGroup tappedView = (ViewGroup) rootView;
                    for (int i = 0; i < tappedView.getChildCount(); i++) {
                        applyFonts(tappedView.getChildAt(i));
                    }
                } else if (rootView instanceof TextView || rootView instanceof Button) {
                    applyTypeface((TextView) rootView, findTypeface(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void applyTypeface(TextView textView, Typeface typeface) {
        if( textView != null && typeface != null ){
            textView.setTypeface( typeface );
        }

    }

}
