package com.garsarix.paysdk;

/**
 * Holder class for the {@link InitManager} singleton.
 */
final class InitManagerHolder {
    /**
     * Created once, when getInstance() first loads this holder class.
     */
    static final InitManager instance = new InitManager();
}
