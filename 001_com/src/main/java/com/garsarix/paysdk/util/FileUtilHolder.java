package com.garsarix.paysdk.util;

/*
 * 持有单例
 */
class FileUtilHolder {
    /**
     * Created once, when this holder class is first loaded on the first getInstance call.
     */
    static final FileUtil instance = new FileUtil();
}
