// Stand-in for the ads SDK's MobileAds, which is not served: only the member that the app calls.
// It serves no ads and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing, unlike the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
