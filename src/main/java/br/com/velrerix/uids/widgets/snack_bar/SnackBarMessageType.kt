package br.com.velrerix.uids.widgets.snack_bar

/**
 * Defines Types that options the Snack Bar can handle
 */
public sealed class SnackBarMessageType {
    /**
     * Data objects give readable toString and equality by type, so callers can compare or use them
     * as keys without instances differing.
     */
    public data object Error : SnackBarMessageType()
    public data object Info : SnackBarMessageType()
    public data object Success : SnackBarMessageType()
    public data object Warning : SnackBarMessageType()
}
