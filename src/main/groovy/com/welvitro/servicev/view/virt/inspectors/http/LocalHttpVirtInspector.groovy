/*
 * Builds the settings panel for a local HTTP virtual service item through a SwingBuilder, with
 * controls for protocol, URL, port, path, route-response limit and autostart. Most controls are
 * tied to the item with bind calls, so they are disabled while the item reports running and show
 * later changes to its properties. Edits go back to the item in different ways: the radio buttons
 * set httpSecure, the port field's document listener writes validated ports later on the event
 * thread, and the path and limit fields write when their action fires. The SSL Settings button's
 * enabled state lives in a bind group that the radio listeners refresh by hand.
 */
package com.welvitro.servicev.view.virt.inspectors.http

import com.eviware.soapui.actions.SoapUIPreferencesAction
import com.eviware.soapui.impl.rest.mock.RestMockService
import com.eviware.soapui.support.DocumentListenerAdapter
import com.welvitro.ready.core.ReadyApiCoreModule
import com.welvitro.ready.ui.components.designkit.labels.SBLabel
import com.welvitro.ready.ui.components.designkit.labels.SBLabelFactory
import com.welvitro.ready.ui.components.designkit.radiobuttons.RadioButtonSize
import com.welvitro.ready.ui.components.designkit.radiobuttons.SBRadioButton
import com.welvitro.ready.ui.components.designkit.textfield.SBTextField
import com.welvitro.ready.ui.components.designkit.textfield.SBTextFieldFactory
import com.welvitro.ready.ui.components.designkit.textfield.TextFieldSize
import com.welvitro.ready.ui.validate.Validators
import com.welvitro.servicev.core.virt.http.LocalHttpVirtItem
import com.welvitro.soapui.ui.components.ButtonFactory

import groovy.swing.SwingBuilder

import java.awt.Dimension

import javax.swing.ButtonGroup
import javax.swing.SwingUtilities

/**
 * Holds no state, so every panel it builds is independent of the others.
 */
class LocalHttpVirtInspector {
    private static final String HTTP_LABEL = 'http'
    private static final String HTTPS_LABEL = 'https'

    static void buildWith(SwingBuilder builder, LocalHttpVirtItem item) {
        // Inside with, unqualified calls such as widget, panel and bind resolve against the
        // builder, so components go into whatever container the builder is currently filling.
        builder.with {
            widget(SBLabelFactory.createDefaultLabel('Protocol:').build())
            panel(LocalHttpVirtStyles.protocolStyle()) {
                // The SSL button's binding below listens only to 'running', so a protocol change
                // alone would not re-evaluate it; grouping it lets each radio listener call
                // update() to recompute it.
                def sslSettingsGroup = bindGroup(id: 'sslSettings')
                ButtonGroup group = new ButtonGroup()
                SBRadioButton httpRadio = ButtonFactory.createRadioButton(HTTP_LABEL,
                        RadioButtonSize.S)
                // The converter inverts running, so the radio can be used only while the item is
                // stopped; the binding targets the radio itself, as does the one for httpsRadio.
                bind(source: item, sourceProperty: 'running', target: httpRadio, targetProperty: 'enabled', converter: { running -> !running })
                // Exactly one of the two radios starts selected, because the https radio takes the
                // opposite value.
                httpRadio.selected = !item.httpSecure
                httpRadio.addActionListener({
                    item.httpSecure = false
                    sslSettingsGroup.update()
                })
                group.add(httpRadio)
                widget(httpRadio)

                SBRadioButton httpsRadio = ButtonFactory.createRadioButton(HTTPS_LABEL,
                        RadioButtonSize.S)
                bind(source: item, sourceProperty: 'running', target: httpsRadio, targetProperty: 'enabled', converter: { running -> !running })
                httpsRadio.selected = item.httpSecure
                httpsRadio.addActionListener({ item.httpSecure = true; sslSettingsGroup.update() })
                group.add(httpsRadio)
                widget(httpsRadio)

                // sourceValue combines both properties: a stopped item on https gives true, while
                // a stopped item on http or any running item gives false.
                button(text: 'SSL Settings',
                        enabled: bind(source: item,
                                sourceProperty: 'running',
                                group: sslSettingsGroup,
                                sourceValue: { !item.running && item.httpSecure }),
                        actionPerformed: { SoapUIPreferencesAction.getInstance().show(SoapUIPreferencesAction.SSL_SETTINGS) })
            }

            widget(SBLabelFactory.createDefaultLabel("${ReadyApiCoreModule.VIRT_FIELD_NAME} URL:").build())
            SBLabel label = SBLabelFactory.createDefaultLabelNoUppercase(item.url).build()
            widget(label)
            // Maps a null or empty url to '', so the label never shows the text "null".
            bind(source: item, sourceProperty: 'url', target: label, targetProperty: 'text', converter: { it ? it : '' })

            widget(constraints: 'gaptop 15', SBLabelFactory.createDefaultLabel('Port:').build())
            SBTextField portField = SBTextFieldFactory.createTextFieldWithText(item.port.toString())
                    .textFieldSize(TextFieldSize.SMALL)
                    .validator({ value ->
                Validators.nonEmpty('port', value) && Validators.validPort(value)
            }).build()
            widget(constraints: 'w 100:300:', portField)
            // With mutual false, this binding runs only from the item to the field; changes from
            // the field to the item go through the document listener below.
            bind(source: item, sourceProperty: 'port', target: portField, targetProperty: 'text', mutual: false, converter: { it as String })
            bind(source: item, sourceProperty: 'running', target: portField, targetProperty: 'enabled', converter: { running -> !running })
            // only the most recent valid port edit is applied to the item
            int[] portSeq = [0]
            portField.document.addDocumentListener(DocumentListenerAdapter.withUpdateClosure { String text ->
                if (Validators.nonEmpty('port', text) && Validators.validPort(text)) {
                    Integer newPort = text as Integer
                    // Skipping an equal port means text set by the binding above from item.port
                    // triggers no further write.
                    if (item.port != newPort) {
                        // Each valid change increments the shared counter and captures its value.
                        // If someone types 80 and then 808 quickly, seq 1 and seq 2 are queued,
                        // and only the seq 2 task still matches the counter when it runs.
                        Integer seq = ++portSeq[0]
                        // Deferring the write keeps the port change, and the text update that the
                        // binding pushes back, out of the document's own change notification.
                        SwingUtilities.invokeLater {
                            if (seq == portSeq[0]) {
                                item.port = newPort
                            }
                        }
                    }
                }
            })
            portField.minimumSize = [100, 0] as Dimension

            widget(constraints: 'gaptop 15', SBLabelFactory.createDefaultLabel('Path:').build())

            SBTextField pathField = SBTextFieldFactory.createTextFieldWithText(item.path)
                    .textFieldSize(TextFieldSize.SMALL)
                    .build()
            widget(constraints: 'w 100:300:', pathField)
            // This binding is two-way, and the converter shows a null path as an empty field.
            bind(source: item, sourceProperty: 'path', target: pathField, targetProperty: "text", mutual: true, converter: {it ? it : ''})
            bind(source: item, sourceProperty: 'running', target: pathField, targetProperty: 'enabled', converter: { running -> !running })

            pathField.actionPerformed = {
                item.path = it.source.text
            }
            pathField.minimumSize = [180, 0] as Dimension

            bind(
                    source: item, sourceProperty: 'path',
                    target: pathField, targetProperty: 'toolTipText'
            )

            widget(constraints: 'gaptop 15', SBLabelFactory.createDefaultLabel("Max route and response recorded per virt ${getOperationTypeName(item)}:").build())

            SBTextField maxRoutedResponsesField = SBTextFieldFactory.createTextFieldWithText(item.maxNumberOfRoutedResponses.toString())
                    .textFieldSize(TextFieldSize.SMALL)
                    .validator({ value ->
                Validators.nonEmpty('maxNumberOfRoutedResponses', value) && Validators.validInteger(value) && Validators.positive(value)
            })
                    .build()
            widget(constraints: 'w 100:300:', maxRoutedResponsesField)
            bind(source: item, sourceProperty: 'maxNumberOfRoutedResponses', target: maxRoutedResponsesField, targetProperty: "text", converter: { it?.toString() })
            // The limit field is editable only while route mode is enabled on the item.
            bind(source: item, sourceProperty: 'routeModeEnabled', target: maxRoutedResponsesField, targetProperty: 'enabled')

            // Unlike the port, a positive integer limit reaches the item only when the field's
            // action fires, for example on Enter.
            maxRoutedResponsesField.actionPerformed = {
                if (Validators.validInteger(it.source.text) && Validators.positive(it.source.text)) {
                    item.maxNumberOfRoutedResponses = it.source.text as Integer
                }
            }
            maxRoutedResponsesField.minimumSize = [100, 0] as Dimension

            // The checkbox reads its initial state from the item once and writes back on each
            // click, with no binding to reflect later changes.
            checkBox(selected: item.autoStart, actionPerformed: { event ->
                item.autoStart = event.source.selected
            }, constraints: 'gaptop 15, split 2, aligny center')

            widget(constraints: 'aligny center, gaptop: 15', SBLabelFactory.createDefaultLabelNoUppercase('Autostart on server').build())
            widget(constraints: 'gaptop: 15', SBLabelFactory.createEmptyTextLabel().build())
        }
    }

    /**
     * Returns 'Action' when the item's mock service is a RestMockService and 'Operation'
     * otherwise; buildWith uses the result in the label for the route-response limit.
     */
    static String getOperationTypeName(LocalHttpVirtItem item) {
        item.mockService instanceof RestMockService ? 'Action' : 'Operation'
    }
}
