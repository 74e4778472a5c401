/*
 * Declares an empty package-private class that has only a no-argument constructor.
 */
package com.garsarix.paysdk.databean;

class EmptyMarker {
    EmptyMarker() {
    }
}
