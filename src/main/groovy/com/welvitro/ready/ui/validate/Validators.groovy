/*
 * Boolean rules on the text of a field.
 */
package com.welvitro.ready.ui.validate

class Validators {
    /** The name tells which field the text belongs to; the rule holds for any text but null or blank. */
    static boolean nonEmpty(String name, String value) {
        value?.trim()
    }

    static boolean validInteger(String value) {
        value?.isInteger()
    }

    static boolean validPort(String value) {
        validInteger(value) && (value as Integer) in 1..65535
    }

    static boolean positive(String value) {
        value?.isNumber() && (value as BigDecimal) > 0
    }
}
