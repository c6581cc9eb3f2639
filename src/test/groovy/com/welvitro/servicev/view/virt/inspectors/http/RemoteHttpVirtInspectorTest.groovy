/*
 * Tests RemoteHttpVirtInspector against a StandInVirtServer on loopback, deploying virt-1 before
 * each test and stopping the server after it. The panel is built on the event thread as in the
 * local test, reusing its components and onEdt helpers. Server calls run off the event thread, so
 * a test that presses a control waits in awaitStatus until the status label appears, then checks
 * the label text, the item and the server's own record of the virt.
 */
package com.welvitro.servicev.view.virt.inspectors.http

import com.welvitro.ready.ui.components.designkit.textfield.SBTextField
import com.welvitro.servicev.core.virt.http.RemoteHttpVirtItem
import groovy.swing.SwingBuilder
import net.miginfocom.swing.MigLayout
import org.junit.After
import org.junit.Before
import org.junit.Test
import standin.StandInVirtServer

import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JLabel
import java.awt.Container

import static com.welvitro.servicev.view.virt.inspectors.http.LocalHttpVirtInspectorTest.components
import static com.welvitro.servicev.view.virt.inspectors.http.LocalHttpVirtInspectorTest.onEdt

class RemoteHttpVirtInspectorTest {
    StandInVirtServer server = new StandInVirtServer()
    RemoteHttpVirtItem item = new RemoteHttpVirtItem(serverUrl: server.url, virtID: 'virt-1', deploymentID: 'deployment-1',
            tags: 'orders', port: 9090, path: '/orders', url: 'http://localhost:9090/orders')
    Container panel

    @Before
    void build() {
        server.deploy('virt-1', 9090, '/orders', false, false)
        def builder = new SwingBuilder()
        onEdt { panel = builder.panel(layout: new MigLayout('wrap 2')) { RemoteHttpVirtInspector.buildWith(builder, item) } }
    }

    @After
    void stopServer() { server.stop() }

    def <T> List<T> all(Class<T> type) { components(panel).findAll { type.isInstance(it) } }

    SBTextField getPortField() { all(SBTextField)[0] }

    /**
     * The status label is the last label added, and the spinner is the one just before it.
     */
    JLabel getStatus() { all(JLabel)[-1] }

    JButton button(String text) { all(JButton).find { it.text == text } }

    /** Waits until the controller shows the outcome of its server call, and returns it. */
    String awaitStatus() {
        // Polls up to 250 times at 20 ms, about five seconds, flushing the event queue each round
        // so the controller's invokeLater has run.
        for (int i = 0; i < 250 && !status.visible; i++) {
            sleep 20
            onEdt()
        }
        assert status.visible
        status.text
    }

    @Test
    void showsDetailsThatFollowTheItem() {
        def texts = all(JLabel)*.text
        assert ['http', '/orders', 'off', 'http://localhost:9090/orders', 'deployment-1', 'virt-1', 'orders'].every { it in texts }
        assert portField.text == '9090' && !all(JCheckBox)[0].selected
        onEdt { item.path = '/other'; item.routeModeEnabled = true; item.port = 9091 }
        assert ['/other', 'on'].every { it in all(JLabel)*.text } && portField.text == '9091'
    }

    @Test
    void autostartGoesToServerAndComesBackWhenRefused() {
        JCheckBox checkBox = all(JCheckBox)[0]
        onEdt { checkBox.doClick() }
        assert awaitStatus() == 'Autostart is on' && server.virts['virt-1'].autoStart && item.autoStart
        // Pointing the item at an ID the server lacks makes the next call a 404 refusal; the check
        // box is set back and autoStart stays on.
        item.virtID = 'gone'
        onEdt { checkBox.doClick() }
        assert awaitStatus() == 'Failed: No virt with ID gone is deployed on this server'
        assert checkBox.selected && item.autoStart
        // With the server stopped the connection itself fails, so only the Failed prefix is
        // checked.
        server.stop()
        onEdt { checkBox.doClick() }
        assert awaitStatus().startsWith('Failed: ') && checkBox.selected && item.autoStart
    }

    @Test
    void changePortMovesVirtOrLeavesItemWhenPortIsTaken() {
        // Opens and closes a socket on port 0 to learn a port that is free right now.
        int free = new ServerSocket(0).withCloseable { it.localPort }
        onEdt { portField.text = 'x' }
        // A non-numeric port disables the Change port button.
        assert !button('Change port').enabled
        onEdt { portField.text = free as String; button('Change port').doClick() }
        assert awaitStatus().endsWith(":$free/orders") && item.port == free && server.virts['virt-1'].port == free
        assert all(JLabel)*.text.contains(item.url) && item.url.endsWith(":$free/orders")
        // Holding this socket open keeps its port taken, so the server answers 409 and the item
        // stays on the earlier port.
        new ServerSocket(0).withCloseable { taken ->
            onEdt { portField.text = taken.localPort as String; button('Change port').doClick() }
            assert awaitStatus() == "Failed: Port $taken.localPort is already in use" && item.port == free
        }
        onEdt { item.running = true }
        assert !portField.enabled && !button('Change port').enabled && !button('Auto-assign a free port').enabled
    }

    @Test
    void autoAssignMovesVirtToFreePort() {
        onEdt { button('Auto-assign a free port').doClick() }
        // The server picks the port, so the test checks only that it moved off 9090 and that item,
        // field and server agree.
        assert awaitStatus() == "Moved to $item.url" && item.port != 9090 && server.virts['virt-1'].port == item.port
        assert portField.text == item.port as String && item.url in all(JLabel)*.text
    }

    @Test
    void spinnerShowsWhileServerCallRunsThenStatusShowsOutcome() {
        JLabel spinner = all(JLabel)[-2]
        assert !spinner.visible && !status.visible
        // Checked inside the same event-thread task as the click, before the server's answer can
        // be handled there.
        onEdt { all(JCheckBox)[0].doClick(); assert spinner.visible && !status.visible }
        awaitStatus()
        assert !spinner.visible
    }
}
