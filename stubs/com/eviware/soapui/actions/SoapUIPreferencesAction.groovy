/*
 * Stand-in for the host program's preferences dialog, which is not rebuilt: show(page) keeps and
 * prints the page it was asked for.
 */
package com.eviware.soapui.actions

class SoapUIPreferencesAction {
    static final String SSL_SETTINGS = 'SSL Settings'
    static final SoapUIPreferencesAction instance = new SoapUIPreferencesAction()

    String shownPage

    void show(String page) {
        shownPage = page
        println "Preferences page asked for: $page"
    }
}
