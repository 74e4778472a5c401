/*
 * Holds one shared QzonePayManager, created when this class is first loaded.
 */
package com.garsarix.paysdk.qzone;

public final class QzoneSdkHolder {
    public static final QzonePayManager sdk = new QzonePayManager();
}
