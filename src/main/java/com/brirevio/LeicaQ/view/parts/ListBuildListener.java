/*
 * ListRebuilder calls onBuilt and then onFinished after a completed rebuild.
 */
package com.brirevio.LeicaQ.view.parts;

public interface ListBuildListener {
    void onBuilt();

    void onFinished();
}
