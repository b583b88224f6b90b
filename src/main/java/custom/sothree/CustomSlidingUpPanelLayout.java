package custom.sothree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Sliding layout of the map screen. Adds what the map screen asks for beyond the library: the
 * current slide offset and collapsing the panel back down.
 */
public class CustomSlidingUpPanelLayout extends SlidingUpPanelLayout {

    /**
     * Offset last reported by the layout: 0 collapsed, 1 expanded.
     */
    private float slideOffset = 0;

    public CustomSlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float offset) {
                slideOffset = offset;
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
            }
        });
    }

    public float getSlideOffset() {
        return slideOffset;
    }

    /**
     * Slides the panel back to its collapsed height; with a panel height of 0 nothing of it shows.
     */
    public void hidePanel() {
        setPanelState(PanelState.COLLAPSED);
    }
}
