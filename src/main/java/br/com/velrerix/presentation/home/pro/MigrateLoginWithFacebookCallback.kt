/*
 * Shows the migrate-account dialog on the host activity's fragment manager when invoked with true;
 * false or null does nothing.
 */
package br.com.velrerix.presentation.home.pro

import br.com.velrerix.presentation.user.migrate_account.MigrateAccountDialogFragment

internal class MigrateLoginWithFacebookCallback(
    private val activity: HomeProActivity,
) : (Boolean?) -> Unit {
    override fun invoke(showDialog: Boolean?) {
        if (showDialog == true) {
            MigrateAccountDialogFragment
                .newInstance()
                .show(activity.supportFragmentManager, "migrate_account")
        }
    }
}
