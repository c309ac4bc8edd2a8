/*
 * Callback for the start of an image load, its success with the loaded File, or its failure.
 */
package com.evnoren.www.baselibrary.images;

import java.io.File;

public interface ImageLoadListener {

    void onLoadStart();

    void onLoadSuccess(File resource);

    void onLoadFailed();
}
