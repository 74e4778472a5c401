/*
 * Integer result codes used across the callback API, grouped as update-check and login/logout
 * results (2xxxx), error types (4xxxx), and request and order-verification outcomes (5xxxx).
 */
package com.garsarix.paysdk.cpapi;

public class CPConstants {
	public static final int CHECK_UPDATE_SUCCESS = 20000;

	public static final int COMMON_LOGIN_SUCCESS = 20002;
	public static final int TOURIST_LOGIN_SUCCESS = 20004;
	public static final int THIRD_LOGIN_SUCCESS = 20006;
	public static final int REGISTER_LOGIN_SUCCESS = 20008;
	public static final int LOGOUT_SUCCESS = 20010;

	/**
	 * ErrorInfoBean.setStateCode turns incoming 1001 into 40001 and 1002 into 40002, so listeners
	 * see these values rather than the raw codes.
	 */
	public static final int BUSINESS_ERROR_CODE = 40001;
	public static final int SERVER_ERROR_CODE = 40002;

	public static final int REQUEST_FAIL = 50001;

	public static final int VERIFY_ORDER_FAIL = 50002;
	public static final int VERIFY_ORDER_NOT_PAID = 50011;
	public static final int VERIFY_ORDER_PAID = 50012;
	public static final int VERIFY_ORDER_NON_EXISTENT = 50005;
	public static final int VERIFY_ORDER_ID_IS_NULL = 50003;

	public static final int USER_NOT_LOGIN = 50004;
}
