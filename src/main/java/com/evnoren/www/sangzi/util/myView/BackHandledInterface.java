/*
 * Declares a callback with one method for handling a back press, named onBackPrass.
 */
package com.evnoren.www.sangzi.util.myView;

public interface BackHandledInterface {
    public void onBackPrass();
}
