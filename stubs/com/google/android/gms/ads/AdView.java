// Stand-in for the Google Mobile Ads banner view (ad services are not rebuilt): a plain grey box
// that says it is an ad place, and says so again once an ad request is loaded into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    public void loadAd(AdRequest request) {
        setText("Ad (test banner)");
    }
}
