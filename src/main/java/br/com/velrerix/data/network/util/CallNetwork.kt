package br.com.velrerix.data.network.util

/**
 * Runs one backend call inside the caller's flow; inline, so the block may suspend and emit.
 */
inline fun <T> callNetwork(block: () -> T): T = block()
