/*
 * Stand-in for the SegmentedControl library
 * (segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl), which no
 * registry serves. The app names it only as a field type, so it is a plain LinearLayout.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SegmentedControl extends LinearLayout {

    public SegmentedControl(Context context) {
        super(context);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
