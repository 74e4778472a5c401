package com.garsarix.paysdk.util;

public final class FeatureFlags
{
    /**
     * Both flags return a constant false, so every branch guarded by them is skipped.
     */
    public static boolean isTestMode()
    {
        return false;
    }

    public static boolean isSandboxMode()
    {
        return false;
    }
}
