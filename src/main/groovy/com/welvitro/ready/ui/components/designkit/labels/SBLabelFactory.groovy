/*
 * Gives label builders; build() returns the SBLabel.
 */
package com.welvitro.ready.ui.components.designkit.labels

import javax.swing.Icon

class SBLabelFactory {
    /**
     * Uppercases the text before building, so 'Port:' shows as 'PORT:'; a null text throws here.
     */
    static LabelBuilder createDefaultLabel(String text) {
        new LabelBuilder(text: text.toUpperCase())
    }

    static LabelBuilder createDefaultLabelNoUppercase(String text) {
        new LabelBuilder(text: text)
    }

    static LabelBuilder createEmptyTextLabel() {
        new LabelBuilder(text: '')
    }

    /**
     * Leaves text null, so the label shows only the icon.
     */
    static LabelBuilder createLabelWithIcon(Icon icon) {
        new LabelBuilder(icon: icon)
    }

    static class LabelBuilder {
        String text
        Icon icon

        /**
         * Each call makes a new label from the current text and icon.
         */
        SBLabel build() {
            new SBLabel(text, icon)
        }
    }
}
