package com.garsarix.paysdk.util;

/**
 * Declares no members, so it carries no state or behaviour.
 */
class PlaceholderHolder {
}
