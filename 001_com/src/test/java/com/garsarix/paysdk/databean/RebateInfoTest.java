package com.garsarix.paysdk.databean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RebateInfoTest {

    @Test
    public void rebateFromServerSurvivesParcelBetweenScreens() throws Exception {
        RebateInfo info = RebateInfo.fromJson(new JSONObject("{\"default_price\":\"6|30|98\","
                + "\"card\":{\"id\":3,\"title\":\"t\",\"description\":\"d\",\"percentage\":10,\"count\":1}}"));
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RebateInfo copy = (RebateInfo) RebateInfo.CREATOR.createFromParcel(parcel);
        assertEquals("6|30|98", copy.getDefaultPrice());
        assertEquals(3, copy.getCard().getId());
        assertNull(copy.getActivity());
    }
}
