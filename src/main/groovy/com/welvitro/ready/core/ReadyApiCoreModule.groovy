package com.welvitro.ready.core

class ReadyApiCoreModule {
    /** The word a user sees for a virtual service. */
    static final String VIRT_FIELD_NAME = 'Virt'
}
