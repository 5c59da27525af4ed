/*
 * Holds an image resource id and, on each change, sets it as the image of the owning holder's
 * button.
 */
package com.brirevio.LeicaQ.view.parts;

class ImageResourceBinding extends com.brirevio.LeicaQ.base.ValueBox {

    ImageResourceBinding(ImageButtonHolder owner, Integer initialValue) {
        super(initialValue);
        this.owner = owner;
    }

    public void applyImageResource(Integer imageResourceId) {
        if (owner.button != null) {
            // Id 0 is the start value and is skipped, so the button keeps whatever image it
            // already shows.
            if (imageResourceId != 0) {
                owner.button.setImageResource(imageResourceId);
            }
        }
    }

    @Override
    public void onChanged(Object newValue) {
        Integer integer = (Integer) newValue;
        applyImageResource(integer);
    }

    final ImageButtonHolder owner;
}
