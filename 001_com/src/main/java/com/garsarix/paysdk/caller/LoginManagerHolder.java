/*
 * Holds the YouxiaLoginManager that getInstance returns, created when this class initializes.
 */
package com.garsarix.paysdk.caller;

class LoginManagerHolder {
    static YouxiaLoginManager instance = new YouxiaLoginManager();
}
