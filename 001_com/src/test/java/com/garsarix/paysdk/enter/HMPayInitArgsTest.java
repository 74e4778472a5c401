package com.garsarix.paysdk.enter;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.garsarix.paysdk.cpapi.ErrorInfoBean;
import com.garsarix.paysdk.cpapi.OnCheckUpdateListener;
import com.garsarix.paysdk.exception.HMPayException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HMPayInitArgsTest {

    private final OnCheckUpdateListener listener = new OnCheckUpdateListener() {
        @Override
        public void onCheckUpdateSuccess(boolean hasUpdated, boolean mustUpdated) {
        }

        @Override
        public void onCheckUpdateFail(ErrorInfoBean errorInfoBean) {
        }
    };

    @Test(expected = HMPayException.class)
    public void initRejectsNullActivity() {
        HMPay.init(null, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, listener, false, 0);
    }

    @Test(expected = HMPayException.class)
    public void initRejectsOrientationOtherThanLandscapeOrPortrait() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HMPay.init(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR, listener, false, 0);
    }
}
