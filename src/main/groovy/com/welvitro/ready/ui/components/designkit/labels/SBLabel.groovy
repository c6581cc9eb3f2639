/*
 * A JLabel with text and icon, aligned to the leading edge.
 */
package com.welvitro.ready.ui.components.designkit.labels

import javax.swing.Icon
import javax.swing.JLabel

class SBLabel extends JLabel {
    SBLabel(String text, Icon icon) {
        super(text, icon, LEADING)
    }
}
