package com.garsarix.paysdk.net.request;

/**
 * Holds the ImageLoaderManager, created at class initialization, that getInstance returns.
 */
final class ImageLoaderHolder {

    final static ImageLoaderManager instance  = new ImageLoaderManager() ;

}
