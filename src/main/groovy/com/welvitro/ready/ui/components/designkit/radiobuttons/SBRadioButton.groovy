/*
 * A radio button whose font is resized to the point size its RadioButtonSize gives.
 */
package com.welvitro.ready.ui.components.designkit.radiobuttons

import javax.swing.JRadioButton

class SBRadioButton extends JRadioButton {
    SBRadioButton(String text, RadioButtonSize size) {
        super(text)
        font = font.deriveFont(size.fontSize)
    }
}
