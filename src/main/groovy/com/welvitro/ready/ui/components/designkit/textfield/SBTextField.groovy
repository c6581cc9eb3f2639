/*
 * A text field that runs its validator on its text at each edit and shows a red border while the
 * validator says no.
 */
package com.welvitro.ready.ui.components.designkit.textfield

import com.eviware.soapui.support.DocumentListenerAdapter

import javax.swing.BorderFactory
import javax.swing.JTextField
import javax.swing.border.Border
import java.awt.Color

class SBTextField extends JTextField {
    static final Border INVALID_BORDER = BorderFactory.createLineBorder(Color.RED, 2)

    SBTextField(String text, int columns, Closure validator) {
        super(text, columns)
        if (validator) {
            Border validBorder = border
            Closure check = { String value -> border = validator(value) ? validBorder : INVALID_BORDER }
            check(text)
            document.addDocumentListener(DocumentListenerAdapter.withUpdateClosure(check))
        }
    }
}
