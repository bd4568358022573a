/*
 * Shorthand checks of which case a UiState of any value type is in.
 */
package br.com.velrerix.presentation.kids.screens.notification

import state.UiState

fun UiState<*>.isLoading() = this is UiState.Loading

fun UiState<*>.isSuccess() = this is UiState.Success

fun UiState<*>.isError() = this is UiState.Error
