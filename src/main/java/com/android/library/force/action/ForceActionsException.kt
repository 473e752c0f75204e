/*
 * Exception type that carries only a message.
 */
package com.android.library.force.action

class ForceActionsException(message: String) : Exception(message)
