package br.com.velrerix.activities

import br.com.velrerix.presentation.home.pro.HomeProActivity

/** The home the splash and a login open: the pro home with its five tabs. */
class HomeActivity : HomeProActivity()
