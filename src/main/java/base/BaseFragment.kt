package base

import androidx.fragment.app.Fragment

/**
 * Base of the home tabs' fragments.
 */
open class BaseFragment : Fragment()
