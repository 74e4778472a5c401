/*
 * Holds one public static string key that other code can reference by name.
 */
package com.garsarix.paysdk.constants;

public class NotifyConstants {
	public static String showSecurityNotifyDialog = "show_security_notify_dialog";
}
