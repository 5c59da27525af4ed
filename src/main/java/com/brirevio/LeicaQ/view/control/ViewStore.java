/*
 * Static registry of view states by name, kept in a list and searched in order. Until init runs,
 * put calls are dropped and get returns null; clear releases every stored state and returns to
 * that state. Keys are unique: a second put with the same key is logged and ignored.
 */
package com.brirevio.LeicaQ.view.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.brirevio.LeicaQ.util.AppLog;

public class ViewStore {

    private static List entries = null;

    public static ViewState get(String key){
        ViewEntry entry;
        if(entries != null){
            entry = find(key);
            if(entry != null){
                return entry.getState();
            }
        }
        return null;
    }
    public static void init(){
        clear();
        // Any earlier states are released before the new empty list is set up.
        entries = new ArrayList();

    }
    public static void put(String key, ViewState value){
        if (entries != null){
            if( find(key) != null){
                AppLog.error("ViewModelStore", String.format("Store Error!!! \"%s\" is already exist!!!", key));
                return;
            }
            entries.add(new ViewEntry(key, value));
        }
    }

    public static void clear(){
        if (entries != null) {
            Iterator it  = entries.iterator();
            while (it.hasNext()){
                ViewEntry entry = (ViewEntry) it.next();
                // Each state is released before the list is discarded; remove, by contrast, drops
                // an entry without releasing it.
                entry.getState().release();
            }
            entries.clear();
        }
        entries = null;
    }

    public static void remove(String key){
        if(entries != null){
            ViewEntry entry = find(key);
            if(entry != null){
                entries.remove(entry);
            }
        }
    }

    /**
     * Linear search that returns the first match; a null key never matches.
     */
    private static ViewEntry find(String key){
        if(entries != null){
            Iterator it  = entries.iterator();
            ViewEntry entry;
            while (it.hasNext()){
                entry = (ViewEntry) it.next();
                if(entry.matches(key)){
                    return entry;
                }
            }
        }
        return null;
    }
}
