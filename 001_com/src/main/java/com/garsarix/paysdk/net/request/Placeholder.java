/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garsarix.paysdk.net.request;

class Placeholder {
}
