/*
 * Builds design-kit radio buttons; each call gives a new SBRadioButton with its text and font
 * size.
 */
package com.welvitro.soapui.ui.components

import com.welvitro.ready.ui.components.designkit.radiobuttons.RadioButtonSize
import com.welvitro.ready.ui.components.designkit.radiobuttons.SBRadioButton

class ButtonFactory {
    static SBRadioButton createRadioButton(String text, RadioButtonSize size) {
        new SBRadioButton(text, size)
    }
}
