package com.garsarix.paysdk.g.b.payparams;

import com.garsarix.paysdk.net.request.RequestInfo;

/**
 * Param of GetPayListRequest ("get_pay_type_list"): the common request info only.
 */
public class EmptyParam extends RequestInfo {
}
