/*
 * Carries a numeric state code and a message to the failure callbacks of the listener interfaces.
 */
package com.garsarix.paysdk.cpapi;

public final class ErrorInfoBean {
	private int stateCode;
	private String errorMessage;

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		// 1001 becomes 40001 and 1002 becomes 40002. Any other code is stored unchanged.
		switch(stateCode) {
		case 1001:
			stateCode = 40001;
			break;
		case 1002:
			stateCode = 40002;
		}

		this.stateCode = stateCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
