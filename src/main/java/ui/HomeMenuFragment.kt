package ui

import androidx.fragment.app.Fragment

/** A screen of the home's menu. */
abstract class HomeMenuFragment : Fragment()
