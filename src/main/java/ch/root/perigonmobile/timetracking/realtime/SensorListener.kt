/*
 * Holds at most one customer callback, which subclasses fire when a customer sensor is passed;
 * passing null removes it.
 */
package ch.root.perigonmobile.timetracking.realtime

import ch.root.perigonmobile.domain.timetracking.vos.Customer

open class SensorListener {

    private var _customerSensorPassedCallback: ((Customer) -> Unit)? = null

    fun setCustomerSensorPassedCallback(callbackFun: ((Customer) -> Unit)?) {
        if (_customerSensorPassedCallback != callbackFun)
            _customerSensorPassedCallback = callbackFun
    }

    fun isCallbackRegistered(): Boolean {
        return _customerSensorPassedCallback != null
    }

    /**
     * With no callback registered, the safe call does nothing.
     */
    protected open fun triggerCustomerSensorPassedCallback(customer : Customer) {
        _customerSensorPassedCallback?.invoke(customer)
    }
}
