// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// the view that shows a native ad's image or icon (empty here: no ad is ever loaded).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
