/*
 * Holds the one shared UiHelper, built when this class first loads.
 */
package com.garsarix.paysdk.util;

final class InstanceHolder {
    static final UiHelper INSTANCE = new UiHelper();
}
