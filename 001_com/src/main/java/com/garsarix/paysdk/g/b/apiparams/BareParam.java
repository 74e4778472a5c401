package com.garsarix.paysdk.g.b.apiparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of GuestLoginRequest ("guest_login"): the common request info only.
 */
public class BareParam extends RequestInfo {
}
