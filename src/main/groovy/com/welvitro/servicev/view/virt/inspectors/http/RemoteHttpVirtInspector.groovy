/*
 * Builds the inspector panel for a remote HTTP virtual service inside a caller-supplied
 * SwingBuilder. It shows read-only labels bound to the item's properties, an autostart checkbox,
 * port editing controls and a hidden spinner and status area. A SvpServerProxy for the item's
 * server URL is passed, together with the port field, URL label, spinner and status label, to a
 * RemoteVirtInspectorController. The autostart, change-port and auto-assign actions all delegate
 * to that controller.
 */
package com.welvitro.servicev.view.virt.inspectors.http

import com.eviware.soapui.support.DocumentListenerAdapter
import com.eviware.soapui.support.UISupport
import com.welvitro.ready.ui.components.designkit.labels.SBLabel
import com.welvitro.ready.ui.components.designkit.labels.SBLabelFactory
import com.welvitro.ready.ui.components.designkit.textfield.SBTextField
import com.welvitro.ready.ui.components.designkit.textfield.SBTextFieldFactory
import com.welvitro.ready.ui.components.designkit.textfield.TextFieldSize
import com.welvitro.ready.ui.validate.Validators
import com.welvitro.servicev.core.virt.http.RemoteHttpVirtItem
import com.welvitro.servicev.server.proxy.SvpServerProxy
import com.welvitro.servicev.view.virt.inspectors.RemoteVirtInspectorController
import groovy.swing.SwingBuilder
import java.awt.Dimension
import javax.swing.JButton
import javax.swing.text.Document

class RemoteHttpVirtInspector {
    /**
     * Widgets are added in label/value pairs, so the order of the calls below decides where each
     * control lands in the builder's current container.
     */
    static void buildWith ( SwingBuilder builder, RemoteHttpVirtItem item ) {
        SvpServerProxy proxy = new SvpServerProxy(item.serverUrl, false )
        // These locals are declared outside builder.with so the closures below capture the
        // variables themselves. Values assigned later, such as the controller at the end of the
        // block, are what those closures see when they run.
        RemoteVirtInspectorController inspectorController = null
        SBTextField portField = null
        SBLabel statusLabel = null
        JButton changePortButton = null
        SBLabel waitingSpinner = null
        SBLabel urlValueLabel = null
        builder.with {
            widget( SBLabelFactory.createDefaultLabel( "Protocol:" ).build() )
            SBLabel protocolLabel = SBLabelFactory.createDefaultLabelNoUppercase( "" ).build()
            widget protocolLabel
            // The converter uses Groovy truth: true gives "https", while false or null gives
            // "http".
            bind(
                    source: item,
                    sourceProperty: "httpSecure",
                    target: protocolLabel,
                    targetProperty: "text",
                    converter: { v -> v? "https" : "http" }
            )
            widget( SBLabelFactory.createDefaultLabel( "Path:" ).build() )
            SBLabel pathLabel = SBLabelFactory.createDefaultLabelNoUppercase( "" ).build()
            widget pathLabel
            bind(
                    source: item,
                    sourceProperty: "path",
                    target: pathLabel,
                    targetProperty: "text"
            )
            widget( SBLabelFactory.createDefaultLabel( "Route mode:" ).build() )
            SBLabel routeModeLabel = SBLabelFactory.createDefaultLabelNoUppercase( "" ).build()
            widget routeModeLabel
            // With Groovy truth, true shows "on" and false or null shows "off".
            bind(
                    source: item,
                    sourceProperty: "routeModeEnabled",
                    target: routeModeLabel,
                    targetProperty: "text",
                    converter : { v -> v? "on":"off" }
            )
            widget( SBLabelFactory.createDefaultLabel( "URL:" ).build() )
            urlValueLabel = SBLabelFactory.createDefaultLabelNoUppercase( "" ).build()
            widget urlValueLabel
            bind(
                    source: item,
                    sourceProperty: "url",
                    target: urlValueLabel,
                    targetProperty: "text"
            )
            widget( SBLabelFactory.createDefaultLabel( "Deployment ID:" ).build() )
            SBLabel deploymentIdLabel = SBLabelFactory.createDefaultLabelNoUppercase( "" ).build()
            widget deploymentIdLabel
            bind(
                    source: item,
                    sourceProperty: "deploymentID",
                    target: deploymentIdLabel,
                    targetProperty: "text"
            )
            widget( SBLabelFactory.createDefaultLabel( "Virt ID:" ).build() )
            SBLabel virtIdLabel = SBLabelFactory.createDefaultLabelNoUppercase( "" ).build()
            widget virtIdLabel
            bind(
                    source: item,
                    sourceProperty: "virtID",
                    target: virtIdLabel,
                    targetProperty: "text"
            )
            widget( SBLabelFactory.createDefaultLabel( "Tags:" ).build() )
            SBLabel tagsLabel = SBLabelFactory.createDefaultLabelNoUppercase( "" ).build()
            widget tagsLabel
            bind(
                    source: item,
                    sourceProperty: "tags",
                    target: tagsLabel,
                    targetProperty: "text"
            )
            widget( SBLabelFactory.createDefaultLabel( "Autostart:" ).build() )
            // The initial state is read once from item.autoStart and is not bound. Each toggle
            // passes the new selection and the checkbox itself to the controller.
            checkBox(
                    selected: item.autoStart,
                    actionPerformed: { event -> inspectorController.setAutostart( event.source.selected, event.source ) }
            )
            widget( SBLabelFactory.createDefaultLabel( "Port:" ).build() )
            // The initial text comes from item.port converted to a string; the binding below keeps
            // it in step afterwards.
            portField = SBTextFieldFactory.createTextFieldWithText( item.port.toString() ).textFieldSize( TextFieldSize.SMALL).build()
            widget portField
            // Because mutual is false, data flows only from item to field. Typed text reaches
            // item.port only through the Enter handler below.
            bind(
                    source: item,
                    sourceProperty: "port",
                    target: portField,
                    targetProperty: "text",
                    mutual: false
            )
            // The field is editable only while the service is not running.
            bind( source: item, sourceProperty: "running", target: portField, targetProperty: "enabled", converter: { v -> !v } )
            // Pressing Enter in the field converts a valid port with Groovy's "as Integer" and
            // writes it to item.port.
            portField.actionPerformed  = {
                if ( Validators.validPort( it.source.text ) ) {
                    item.port = it.source.text as Integer
                }
            }
            portField.minimumSize = [ 60, 32 ] as Dimension
            // Every edit to the field's text recomputes whether the change-port button is enabled.
            // The binding above was made before this listener, so its initial update does not
            // reach the still-unassigned button.
            portField.getDocument().addDocumentListener( new DocumentListenerAdapter() {
                @Override
                void update( Document document ) {
                    // For example, while the service is stopped, typed text accepted by
                    // Validators.validPort enables the button.
                    changePortButton.enabled = (!item.running && Validators.validPort( portField.text )  )
                }
            })
            widget( SBLabelFactory.createDefaultLabel( "" ).build() )
            // The binding fires on changes to "running", but the converter ignores its argument
            // and re-reads item.running and the field text. Text edits are covered by the document
            // listener above.
            changePortButton = button(
                            text: "Change port",
                            enabled: bind( source: item, sourceProperty: "running", converter: { ( !item.running && Validators.validPort( portField.text ) ) } ),
                            actionPerformed: { inspectorController.changePort() }
                    )
            widget( SBLabelFactory.createDefaultLabel( "" ).build() )
            // The button is enabled only while the service is stopped.
            button(
                    text: "Auto-assign a free port",
                    enabled: bind(source: item, sourceProperty: "running", converter: { v -> !v } ),
                    actionPerformed: { inspectorController.autoAssignPort() }
            )
            //..and some space
            widget( SBLabelFactory.createDefaultLabel( "" ).build() )

            // Both the spinner and the status label start hidden in this panel. They are passed to
            // the controller below, which shows and hides them.
            panel {
                waitingSpinner = SBLabelFactory.createLabelWithIcon( UISupport.createImageIcon( "/waiting-spinner.gif" )  ).build()
                //Invisible by default
                waitingSpinner.setVisible( false )
                widget waitingSpinner
                statusLabel = SBLabelFactory.createDefaultLabel("..." ).build()
                //Initially invisible
                statusLabel.setVisible( false )
                widget statusLabel
            }

            // The controller is created last because it needs the components built above. Earlier
            // action closures read this variable only when they are invoked, after the assignment.
            inspectorController = new RemoteVirtInspectorController( statusLabel, waitingSpinner, portField, urlValueLabel, proxy, item )
        }
    }
}
