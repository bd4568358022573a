package androidx.viewpager.widget;

import android.view.View;

/** The page a ViewPager's child shows, which ViewPager keeps in its package's LayoutParams. */
public final class ViewPagerPages {
    private ViewPagerPages() {}

    /** The child's page, or -1 for a decor view. */
    public static int pageOf(View child) {
        // Lives in ViewPager's package so it can read LayoutParams.position, which is
        // package-private.
        ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
        return params.isDecor ? -1 : params.position;
    }
}
