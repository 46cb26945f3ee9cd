/*
 * Callback contract: implementers supply one no-argument, no-result listener method.
 */
package com.syrerio.view.interfaces

interface CallbackListener {

    fun listener()

}
