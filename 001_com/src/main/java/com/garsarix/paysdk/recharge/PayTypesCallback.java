/*
 * Receives the loaded payment firms and the map from pay mode to icon.
 */
package com.garsarix.paysdk.recharge;

import java.util.HashMap;
import java.util.List;

public interface PayTypesCallback {
	public void onPayTypesLoaded(List firms, HashMap iconMap);
}
