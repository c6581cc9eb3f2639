/*
 * Tests LocalHttpVirtInspector by building it into a MigLayout panel on the event thread for a
 * fresh LocalHttpVirtItem before each test, then finding its components by type in add order.
 * Every change, whether a click, an edit or a write to the item, goes through onEdt, so bindings
 * and the updates they queue have run before an assertion reads the components or the item back.
 * The tests check that labels follow the item, that fields write back only valid values, and that
 * controls lock while the virt runs.
 */
package com.welvitro.servicev.view.virt.inspectors.http

import com.eviware.soapui.actions.SoapUIPreferencesAction
import com.eviware.soapui.impl.rest.mock.RestMockService
import com.welvitro.ready.ui.components.designkit.textfield.SBTextField
import com.welvitro.servicev.core.virt.http.LocalHttpVirtItem
import groovy.swing.SwingBuilder
import net.miginfocom.swing.MigLayout
import org.junit.Before
import org.junit.Test

import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.JRadioButton
import javax.swing.SwingUtilities
import java.awt.Component
import java.awt.Container

class LocalHttpVirtInspectorTest {
    LocalHttpVirtItem item = new LocalHttpVirtItem(port: 8080, path: '/a', maxNumberOfRoutedResponses: 5,
            routeModeEnabled: true, mockService: new RestMockService())
    Container panel

    /** Every component under the container, in the order they were added. */
    static List<Component> components(Container container) {
        // Depth first: each child comes before its own children, so indexes like [0] match the
        // order the inspector added them.
        container.components.collectMany { [it] + (it instanceof Container ? components(it) : []) }
    }

    /** Runs the closure on the event thread, then waits for the tasks it queued there. */
    static void onEdt(Closure action = {}) {
        SwingUtilities.invokeAndWait(action)
        // The second, empty call returns only after any tasks the first one queued, such as
        // invokeLater updates from listeners.
        SwingUtilities.invokeAndWait {}
    }

    @Before
    void build() {
        def builder = new SwingBuilder()
        onEdt { panel = builder.panel(layout: new MigLayout('wrap 1')) { LocalHttpVirtInspector.buildWith(builder, item) } }
    }

    /**
     * Filters by isInstance, so subclasses count too, and the list keeps the add order from
     * components.
     */
    def <T> List<T> all(Class<T> type) { components(panel).findAll { type.isInstance(it) } }

    @Test
    void showsSettingsAndUrlFollowsItem() {
        def texts = all(JLabel)*.text
        assert ['PROTOCOL:', 'PORT:', 'PATH:', 'http://localhost:8080/a'].every { it in texts }
        assert 'MAX ROUTE AND RESPONSE RECORDED PER VIRT ACTION:' in texts
        assert LocalHttpVirtInspector.getOperationTypeName(new LocalHttpVirtItem()) == 'Operation'
        // Fields in add order are port, path, then the route limit; the tests below index them
        // this way.
        assert all(SBTextField)*.text == ['8080', '/a', '5']
        assert all(SBTextField)[1].toolTipText == '/a'
        onEdt { item.httpSecure = true; item.port = 9000; item.path = '/b' }
        assert 'https://localhost:9000/b' in all(JLabel)*.text
        assert all(SBTextField)[0].text == '9000'
    }

    @Test
    void radiosSetProtocolAndAreDisabledWhileRunning() {
        // The first radio button is HTTP, the second HTTPS; SSL Settings is enabled only while
        // HTTPS is selected and the virt is not running.
        def (http, https) = all(JRadioButton)
        JButton ssl = all(JButton).find { it.text == 'SSL Settings' }
        assert http.selected && !https.selected && !ssl.enabled
        onEdt { https.doClick() }
        assert item.httpSecure && ssl.enabled
        onEdt { item.running = true }
        assert !http.enabled && !https.enabled && !ssl.enabled
        onEdt { item.running = false; http.doClick() }
        assert !item.httpSecure && http.enabled && !ssl.enabled
    }

    @Test
    void sslSettingsButtonOpensHostSslPage() {
        onEdt { all(JRadioButton)[1].doClick(); all(JButton).find { it.text == 'SSL Settings' }.doClick() }
        assert SoapUIPreferencesAction.instance.shownPage == SoapUIPreferencesAction.SSL_SETTINGS
    }

    @Test
    void lastValidPortReachesItemAndInvalidPortIsMarked() {
        SBTextField port = all(SBTextField)[0]
        // Two edits in a row, '80' then '808'; each valid text reaches the item, so the last one
        // wins.
        onEdt { port.text = '80'; port.text = '808' }
        assert item.port == 808 && port.border != SBTextField.INVALID_BORDER
        // Empty, above 65535 and non-numeric texts all get the red border and leave the item's
        // port at 808.
        ['', '70000', 'abc'].each { text ->
            onEdt { port.text = text }
            assert port.border == SBTextField.INVALID_BORDER && item.port == 808
        }
        onEdt { item.running = true }
        assert !port.enabled
    }

    @Test
    void enterWritesPathAndTooltipShowsItAndFieldLocksWhileRunning() {
        SBTextField path = all(SBTextField)[1]
        // The path reaches the item on Enter, through postActionEvent.
        onEdt { path.text = '/c'; path.postActionEvent() }
        assert item.path == '/c' && path.toolTipText == '/c'
        onEdt { item.running = true }
        assert !path.enabled
    }

    @Test
    void enterWritesLimitWhichIsEditableOnlyInRouteMode() {
        SBTextField limit = all(SBTextField)[2]
        onEdt { limit.text = '7'; limit.postActionEvent() }
        assert item.maxNumberOfRoutedResponses == 7 && limit.border != SBTextField.INVALID_BORDER
        // Zero and non-numbers are marked invalid, since the limit must be a positive number.
        ['0', 'x'].each { text ->
            onEdt { limit.text = text }
            assert limit.border == SBTextField.INVALID_BORDER
        }
        onEdt { item.routeModeEnabled = false }
        assert !limit.enabled
    }

    @Test
    void checkBoxWritesAutoStart() {
        onEdt { all(JCheckBox)[0].doClick() }
        assert item.autoStart
    }
}
