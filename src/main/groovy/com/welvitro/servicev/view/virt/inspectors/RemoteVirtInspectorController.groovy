/*
 * Carries the remote inspector's actions to the virt server. Each runs its server call off the
 * Swing event thread with the spinner shown, then, on the event thread, hides the spinner, updates
 * the item on success and shows the outcome in the status label.
 */
package com.welvitro.servicev.view.virt.inspectors

import com.welvitro.ready.ui.components.designkit.labels.SBLabel
import com.welvitro.ready.ui.components.designkit.textfield.SBTextField
import com.welvitro.servicev.core.virt.http.RemoteHttpVirtItem
import com.welvitro.servicev.server.proxy.SvpServerProxy

import javax.swing.AbstractButton
import javax.swing.SwingUtilities

class RemoteVirtInspectorController {
    private final SBLabel statusLabel
    private final SBLabel waitingSpinner
    private final SBTextField portField
    private final SBLabel urlValueLabel
    private final SvpServerProxy proxy
    private final RemoteHttpVirtItem item

    RemoteVirtInspectorController(SBLabel statusLabel, SBLabel waitingSpinner, SBTextField portField,
                                  SBLabel urlValueLabel, SvpServerProxy proxy, RemoteHttpVirtItem item) {
        this.statusLabel = statusLabel
        this.waitingSpinner = waitingSpinner
        this.portField = portField
        this.urlValueLabel = urlValueLabel
        this.proxy = proxy
        this.item = item
    }

    void setAutostart(Boolean autoStart, AbstractButton source) {
        callServer({ proxy.setAutostart(item.virtID, autoStart) }, {
            item.autoStart = autoStart
            "Autostart is ${autoStart ? 'on' : 'off'}"
        }, { source.selected = !autoStart })
    }

    void changePort() {
        int port = portField.text as Integer
        callServer({ proxy.changePort(item.virtID, port) }, this.&moved)
    }

    void autoAssignPort() {
        callServer({ proxy.autoAssignPort(item.virtID) }, this.&moved)
    }

    private String moved(String url) {
        item.port = new URL(url).port
        item.url = url
        "Moved to $url"
    }

    /** onSuccess gets the call's answer and returns the status to show. */
    private void callServer(Closure call, Closure onSuccess, Closure onFailure = {}) {
        statusLabel.visible = false
        waitingSpinner.visible = true
        Thread.start {
            def answer = null
            Exception failure = null
            try {
                answer = call()
            } catch (Exception e) {
                failure = e
            }
            SwingUtilities.invokeLater {
                waitingSpinner.visible = false
                if (failure) {
                    onFailure()
                    statusLabel.text = "Failed: ${failure.message}"
                } else {
                    statusLabel.text = onSuccess(answer)
                }
                statusLabel.visible = true
            }
        }
    }
}
