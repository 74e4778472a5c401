/*
 * Holds the single MessageReadNotifier, created when this class is first accessed through
 * getInstance.
 */
package com.garsarix.paysdk.g.e.account;

final class InstanceHolder {
    static final MessageReadNotifier INSTANCE = new MessageReadNotifier();
}
