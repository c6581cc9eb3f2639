/*
 * Stand-in for the host program's DocumentListenerAdapter, which is not served: a DocumentListener
 * whose three events call update(Document).
 */
package com.eviware.soapui.support

import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.Document

abstract class DocumentListenerAdapter implements DocumentListener {
    abstract void update(Document document)

    void insertUpdate(DocumentEvent event) { update(event.document) }

    void removeUpdate(DocumentEvent event) { update(event.document) }

    void changedUpdate(DocumentEvent event) { update(event.document) }

    /** Gives a listener that calls the closure with the document's whole text. */
    static DocumentListenerAdapter withUpdateClosure(Closure closure) {
        new DocumentListenerAdapter() {
            void update(Document document) {
                closure(document.getText(0, document.length))
            }
        }
    }
}
