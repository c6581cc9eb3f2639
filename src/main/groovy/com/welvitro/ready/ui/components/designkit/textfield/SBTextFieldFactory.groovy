/*
 * Gives text field builders; build() returns the SBTextField.
 */
package com.welvitro.ready.ui.components.designkit.textfield

class SBTextFieldFactory {
    static TextFieldBuilder createTextFieldWithText(String text) {
        new TextFieldBuilder(text: text)
    }

    static class TextFieldBuilder {
        private String text
        private TextFieldSize size
        private Closure validator

        /**
         * Each setter returns the builder itself, so calls chain before build.
         */
        TextFieldBuilder textFieldSize(TextFieldSize size) {
            this.size = size
            this
        }

        /**
         * Optional; without a validator the field never shows the invalid border.
         */
        TextFieldBuilder validator(Closure validator) {
            this.validator = validator
            this
        }

        /**
         * Needs textFieldSize called first, as the column count is read from size, which starts
         * null.
         */
        SBTextField build() {
            new SBTextField(text, size.columns, validator)
        }
    }
}
