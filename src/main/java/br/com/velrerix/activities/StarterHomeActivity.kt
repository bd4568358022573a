package br.com.velrerix.activities

import br.com.velrerix.presentation.home.starter.HomeStarterActivity

/** The starter home (drawer, main tab and the church's pages) as it stands. */
class StarterHomeActivity : HomeStarterActivity()
