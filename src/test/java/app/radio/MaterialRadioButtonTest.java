/*
 * Checks how MaterialRadioButton picks its button tint when theme colors are on: a buttonTint from
 * the layout must win, and without one each state gets its own color.
 */
package app.radio;

import static org.junit.Assert.assertEquals;

import android.R.attr;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.core.widget.CompoundButtonCompat;

import com.evveza.androidmatkaa.group_jodi;
import com.master18.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialRadioButtonTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up group_jodi
     * activity as its context.
     */
    final Activity activity = Robolectric.buildActivity(group_jodi.class).setup().get();

    /** The attributes of a layout's app.radio.MaterialRadioButton element, as the README shows it. */
    MaterialRadioButton attach(String buttonTint) {
        // useMaterialThemeColors is always on, and only the tint attribute varies.
        Robolectric.AttributeSetBuilder layout = Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true");
        if (buttonTint != null) {
            layout.addAttribute(R.attr.buttonTint, buttonTint);
        }
        MaterialRadioButton radio = new MaterialRadioButton(activity, layout.build());
        // Set as the content, so the view is attached the way an inflated one would be.
        activity.setContentView(radio);
        return radio;
    }

    @Test
    public void layoutTintIsKeptOverThemeColors() {
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(attach("@color/md_red_600"));
        assertEquals(0xFFE53935, tint.getDefaultColor());
    }

    @Test
    public void withoutTintThemeColorsTintEachState() {
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(attach(null));
        // getColorForState returns the default 0 when no entry matches, so each nonzero
        // expectation shows a matching state; the two states without enabled share one color.
        assertEquals(0xFF03DAC6, tint.getColorForState(new int[] {attr.state_enabled, attr.state_checked}, 0));
        assertEquals(0xFF757575, tint.getColorForState(new int[] {attr.state_enabled}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[] {attr.state_checked}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[] {}, 0));
    }
}
