/*
 * Radio button that can take its button tint from the Material theme instead of a fixed color. The
 * constructor wraps the context in the Material theme overlay, applies any buttonTint set in the
 * layout and reads the useMaterialThemeColors flag. onAttachedToWindow then installs the
 * theme-derived tint, but only if the flag is set and no tint is present yet. The tint list is
 * built lazily from theme colors and cached in materialTintList, and setUseMaterialThemeColors
 * switches between that list and no tint at all.
 */
package app.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.master18.R;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * ColorStateList checks these rows in order and uses the first match, giving one color per
     * enabled/checked combination; the row order must line up with the color array built in
     * getMaterialThemeColorsTintList.
     */
    public static final int[][] STATES =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
            };
    /**
     * Filled on the first call to getMaterialThemeColorsTintList and reused on every later call.
     */
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(
                MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs);

        // Reads from the wrapped context so attributes resolve against the theme overlay rather
        // than the caller's context.
        context = getContext();
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.MaterialRadioButton,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // A tint is applied only when the layout sets one, so otherwise the default tint is kept.
        if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(
                    this, MaterialResources.getColorStateList(context, a, R.styleable.MaterialRadioButton_buttonTint));
        }

        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

        // The TypedArray must be recycled once all values are read.
        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (useMaterialThemeColors) {
            // An explicit tint, such as buttonTint from the layout, takes precedence over the
            // theme colors.
            if (CompoundButtonCompat.getButtonTintList(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false clears the tint to null rather than restoring any earlier tint.
        CompoundButtonCompat.setButtonTintList(
                this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int controlActivatedColorInt = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurfaceColorInt = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surfaceColorInt = MaterialColors.getColor(this, R.attr.colorSurface);

            // Each color is composited over the surface color: enabled checked uses the activated
            // color fully opaque, enabled unchecked uses onSurface at 54 percent, and both
            // disabled states use onSurface at 38 percent.
            int[] checkBoxColorsList =
                    new int[] {
                            MaterialColors.layer(surfaceColorInt, controlActivatedColorInt, 1f),
                            MaterialColors.layer(surfaceColorInt, onSurfaceColorInt, 0.54f),
                            MaterialColors.layer(surfaceColorInt, onSurfaceColorInt, 0.38f),
                            MaterialColors.layer(surfaceColorInt, onSurfaceColorInt, 0.38f)
                    };

            materialTintList = new ColorStateList(STATES, checkBoxColorsList);
        }

        return materialTintList;
    }
}
