package payment

import br.com.velrerix.presentation.paymentnew.fragments.PaymentBundleType

/** Opens the payment screen as the pro home's donation tab. */
class PaymentConfig : PaymentBundleType
