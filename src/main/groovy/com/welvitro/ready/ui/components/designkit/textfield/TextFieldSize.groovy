/*
 * Widths for text fields, as the column count each field gets.
 */
package com.welvitro.ready.ui.components.designkit.textfield

enum TextFieldSize {
    SMALL(10)

    final int columns

    TextFieldSize(int columns) {
        this.columns = columns
    }
}
