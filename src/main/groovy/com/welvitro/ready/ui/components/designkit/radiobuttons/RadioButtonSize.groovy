/*
 * Sizes for radio buttons, each carrying the font point size to apply.
 */
package com.welvitro.ready.ui.components.designkit.radiobuttons

enum RadioButtonSize {
    S(11f)

    final float fontSize

    RadioButtonSize(float fontSize) {
        this.fontSize = fontSize
    }
}
