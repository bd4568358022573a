package br.com.velrerix.models

/**
 * An error message as Result.Error carries it.
 */
data class Message(val error: MessageError?)

/**
 * The text may be null, and so may the whole error above it.
 */
data class MessageError(val message: String?)
