/*
 * Pairs a name with a view state for ViewStore lookups; a null name or a null target never
 * matches.
 */
package com.brirevio.LeicaQ.view.control;

public class ViewEntry {
    private String name;
    private ViewState state;

    public ViewEntry(String name, ViewState state){
        this.name = name;
        this.state = state;
    }
    public ViewState getState(){
        return state;
    }
    public boolean matches(String target){
        return target != null && name != null ? name.equals(target) : false;
    }
}
