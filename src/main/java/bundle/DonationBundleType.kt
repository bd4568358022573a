package bundle

import br.com.velrerix.presentation.paymentnew.fragments.PaymentBundleType

/** Opens the payment screen for a donation (DonationsActivity). */
class DonationBundleType : PaymentBundleType
